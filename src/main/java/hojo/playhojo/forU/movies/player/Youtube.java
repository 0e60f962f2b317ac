/*
 * Plays a YouTube video full screen. onCreate reads the video id from the "url" extra and starts
 * the player view's asynchronous initialization. The result comes back to this activity's two
 * callbacks. The success callback cues and plays the id, and the failure callback shows an error
 * dialog or a toast.
 */
package hojo.playhojo.forU.movies.player;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import hojo.playhojo.forU.R;

/**
 * Plays a title that is a YouTube video: the "url" extra is the video id. Back returns to the
 * screen that opened it.
 */
public class Youtube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Stays empty when the activity was started without extras.
     */
    private String videoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("url", "");
        }
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlayerView);
        // Initialization is asynchronous; this activity receives the result through
        // OnInitializedListener.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its video and position.
        if (!wasRestored) {
            // cueVideo only loads the video, so play() is what starts playback.
            youTubePlayer.cueVideo(videoId);
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A user-recoverable failure gets the library's own error dialog (request code 1); every
        // other failure gets the generic toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, "Something Wrong please try again Later", Toast.LENGTH_LONG).show();
        }
    }
}
