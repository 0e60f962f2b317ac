package hojo.playhojo.forU.movies.player;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;

/**
 * Plays a title that is a YouTube video.
 */
public class Youtube extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
