/*
 * Plays one video, whose address arrives in the launching Intent's extras, in a full-screen
 * ExoPlayer view, but first gives a rewarded video or interstitial ad a chance to show. onCreate
 * copies the extras into fields, shows a progress dialog, creates the ad objects from ids cached
 * in SharedPreferences (or fetches the ids from Firebase), starts a 12-second fallback timer and
 * attaches the ad listeners in FirstadManage. The timer finishing, or an ad closing or failing,
 * calls playVideoIfAdNotShow, which cancels the timer and dialog and builds the player; ad-open
 * callbacks cancel the timer so it cannot cut into an ad. Once the first playback has started, the
 * lifecycle methods pause the player (saving its position) and resume it, at points that depend on
 * the API level. The first onStart also posts a recently-watched record to a backend from a
 * background task.
 */
package hojo.playhojo.forU.movies.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.playerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Implements RewardedVideoAdListener so that the activity itself receives the rewarded video
 * callbacks, which take part in the same hand-off to playback as the interstitial listeners.
 */
public class VideoPlayer extends AppCompatActivity implements RewardedVideoAdListener {


    private static final String TAG = "PlayerActivity";
    public static final String VIDEO_URI = "video_uri";
    public static final String SUBTITLE_URI = "subtitle_uri";
    public static final String VIDEO_URI_LIST = "video_uri_list";
    /**
     * Intent extra read by initializePlayer, defaulting to SIMPLE_VIDEO; getMediaSource builds the
     * same single extractor source whatever type code it receives.
     */
    public static final String VIDEO_TYPE = "video_type";
    public static final int SIMPLE_VIDEO = 101;
    public static final int VIDEO_WITH_SUBTITLE = 102;
    public static final int LOOPING_VIDEO = 103;
    public static final int SEQUENTIAL_VIDEO = 104;
    /**
     * Shared by every instance; passed to the adaptive track selection factory so track choice
     * follows measured bandwidth.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Static, so the value stays from the last launch until onCreate overwrites it from the
     * extras; getMediaSource parses it when the player is built.
     */
    private static String url;
    /**
     * Also static and set from the extras; a value of 1 makes onBackPressed open playerActivity
     * instead of doing the default back action.
     */
    private static int flag = 0;
    /**
     * Stays true until the backend request's onPostExecute runs, so every onStart before then
     * posts the recent entry again.
     */
    private boolean firstTimeCall = true;
    /**
     * True until initializePlayer first runs; while true, onStart and onResume leave the player
     * alone and onRestart restarts the fallback timer.
     */
    private boolean firstTimeVideoPlayOrNot = true;
    /* Ads variable*/
    private InterstitialAd FirstInterstitialAd;
    /**
     * Created in onCreate and loaded in FirstadManage, but only shown from the AdMob
     * interstitial's failure callback, and only if it has loaded by then.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Stays null when neither a cached nor a fetched ad id exists, which is why onStop and
     * onDestroy check it before destroy.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set once playback has been started, so that a later ad close or error callback does not
     * build the player a second time.
     */
    private boolean videoShowOrNot = false;
    private String movieName, key, path, episode;

    private SimpleExoPlayer player;

    /**
     * Written by releasePlayer and used by initializePlayer's seekTo; it starts at 0, so the first
     * playback begins at the start.
     */
    private long playbackPosition;

    private SimpleExoPlayerView playerView;
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;
    private ProgressBar bar;
    private String horizontalImage;
    private String verticalImage;
    private String driveHorizontalImage;
    private String driveVerticalImage;
    private String catergory;
    private String activity;
    private String rating;
    private String industry, latest, latestCatergory;
    private String htmlFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and the layout, so the window is full screen from its first
        // frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // A failure to inflate the layout is only logged and onCreate goes on.
        try {
            setContentView(R.layout.hplib_activity_video_player);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Hides the status bar and the navigation bar together; the controller listener below
        // restores this each time the controls hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // Each key falls back to a default when missing; latest and latestCatergory
                // default to the text "false", which recentListAdd treats as absent.
                url = bundle.getString("url", "");
                flag = bundle.getInt("flag", 0);
                movieName = bundle.getString("movieName", "");
                key = bundle.getString("key", "");
                path = bundle.getString("path", "");
                episode = bundle.getString("episode", "");
                horizontalImage = bundle.getString("imageHorizontalPoster", "");
                verticalImage = bundle.getString("imageVericalPoster", "");
                driveHorizontalImage = bundle.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = bundle.getString("driveImageVerticalPoster", "");
                catergory = bundle.getString("Catergory", "");
                activity = bundle.getString("activity", "");
                rating = bundle.getString("rating", "");
                industry = bundle.getString("industry", "");
                htmlFile = bundle.getString("htmlFile", "");
                latest = bundle.getString("latest", "false");
                latestCatergory = bundle.getString("latestCatergory", "false");

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        // Covers the screen until an ad opens, the fallback timer ends, or playback starts;
        // touches outside do not dismiss it.
        progressDialog = new ProgressDialog(VideoPlayer.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait Video Fetching...");
        progressDialog.show();

        bar = (ProgressBar) findViewById(R.id.progressBar);
        bar.getIndeterminateDrawable().setColorFilter((getResources().getColor(R.color.white_light)), PorterDuff.Mode.MULTIPLY);
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {

                // While the controller shows, the fullscreen flag is cleared;
                // when it hides, fullscreen and hidden navigation are restored.
                if (visibility == View.VISIBLE)
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    try {
                        if (hasNavigationBar())
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Records playVideoFirstTime as true in the same AllValues preferences that hold the
        // cached ad ids.
        SharedPreferences preferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("playVideoFirstTime", true);
        editor.apply();
        interstitialAd = new com.facebook.ads.InterstitialAd(VideoPlayer.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // These ids are cached by getAdmobId; with no cached interstitial id the ads are built
        // only after the Firebase read, and videoId falls back to an empty string.
        String interstitialId = preferences.getString("admobinterstitialId", null);
        String videoId = preferences.getString("admobvideoId", "");
        if (interstitialId != null) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(VideoPlayer.this);
            mRewardedVideoAd.setRewardedVideoAdListener(VideoPlayer.this);
            mRewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
            FirstInterstitialAd = new InterstitialAd(VideoPlayer.this);
            FirstInterstitialAd.setAdUnitId(interstitialId);
        } else
            getAdmobId();


        // Fallback of 12000 ms with 1000 ms ticks that do nothing: if no ad has opened by the end,
        // the dialog is dismissed and playback starts. Any ad-open callback cancels it first.
        countDownTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                progressDialog.cancel();
                playVideoIfAdNotShow();
            }

        }.start();

        // Runs after the ad objects above exist, so it only attaches listeners to ads created by
        // this point; ads built later in getAdmobId's callback do not pass through here.
        FirstadManage();
    }

    /**
     * Reaches the hidden window manager by reflection: ServiceManager.getService("window") gives
     * its binder, IWindowManager.Stub.asInterface wraps it, and hasNavigationBar is called on the
     * result. Any of the listed reflection failures is logged and the method returns null rather
     * than false.
     */
    @SuppressLint("PrivateApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Boolean hasNavigationBar() {
        try {
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            // getService and asInterface are static, so the class object passed as receiver is
            // ignored by invoke.
            IBinder retbinder = (IBinder) getServiceMethod.invoke(serviceManagerClass, "window");
            Class wmStubClass = Class.forName("android.view.IWindowManager$Stub");
            Method asInterface = wmStubClass.getMethod("asInterface", IBinder.class);
            Object wm = asInterface.invoke(wmStubClass, new Object[]{retbinder});
            Method hasNavBar = wm.getClass().getMethod("hasNavigationBar");
            return (Boolean) hasNavBar.invoke(wm);
        } catch (ClassNotFoundException | ClassCastException | NoSuchMethodException | SecurityException
                | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            Log.w("YOUR_TAG_HERE", "Couldn't determine whether the device has a navigation bar", e);
        }
        return null;
    }


    /**
     * Reads a Firebase base address cached under mixData; if it is absent or the text "false",
     * nothing happens. Otherwise the "admob" node under it is read once, its InterstitialId and
     * videoId children are cached in AllValues for the next launch, and the rewarded and
     * interstitial ads are built from them.
     */
    private void getAdmobId() {
        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String mixUrl;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            // A missing key yields "false", the same value the check below treats as having no
            // address.
            mixUrl = sharedPreferences.getString("mixData", "false");
        } catch (NullPointerException e) {
            mixUrl = "false";
            e.printStackTrace();
        }
        if (!mixUrl.equalsIgnoreCase("false")) {
            // The node path is formed by plain concatenation, so the cached address must already
            // end where "admob" can be appended.
            Firebase firebase = new Firebase(mixUrl + "admob");
            firebase.keepSynced(true);
            // The ids are read once, so a later change neither rebuilds the ads on this screen
            // nor keeps the listener, and the finished screen, alive.
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A missing child makes getValue return null and toString throw; the catch
                        // below then skips caching and building the ads.
                        String interstitialId = dataSnapshot.child("InterstitialId").getValue().toString();
                        String videoId = dataSnapshot.child("videoId").getValue().toString();
                        SharedPreferences sharedpreferences = VideoPlayer.this.getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("admobinterstitialId", interstitialId);
                        editor.putString("admobvideoId", videoId);
                        editor.apply();
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(VideoPlayer.this);
                        mRewardedVideoAd.setRewardedVideoAdListener(VideoPlayer.this);
                        mRewardedVideoAd.loadAd(videoId, new AdRequest.Builder().build());
                        FirstInterstitialAd = new InterstitialAd(VideoPlayer.this);
                        FirstInterstitialAd.setAdUnitId(interstitialId);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Only the playback state change does work, by showing the spinner while buffering; every
     * other callback only logs.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.i("Dorian", "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.i("Dorian", "onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i("Dorian", "onLoadingChanged :: " + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Buffering shows the progress bar, ready and ended hide it, and idle leaves it as it
            // was.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    Log.i("Dorian", "ended");
                    bar.setVisibility(View.GONE);

                    break;

                case Player.STATE_BUFFERING:
                    Log.i("Dorian", "buffering");
                    bar.setVisibility(View.VISIBLE);

                    break;

                case Player.STATE_READY:
                    Log.i("Dorian", "ready");
                    bar.setVisibility(View.GONE);
                    break;

                case Player.STATE_IDLE:
                    Log.i("Dorian", "idel");
                    break;

                default:
                    break;
            }
        }


        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.i("Dorian", "onRepeatModeChanged");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.i("Dorian", "onShuffleModeEnabledChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.i("Dorian", "onPlayerError");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.i("Dorian", "onPositionDiscontinuity");
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.i("Dorian", "onPlaybackParametersChanged");
        }

        @Override
        public void onSeekProcessed() {
            Log.i("Dorian", "onSeekProcessed");
        }
    }


    /**
     * On the very first start, and on any start before the backend request has finished, the
     * recent entry is posted. After the first playback, API levels above M restart the player
     * here, matching onStop where it was paused.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (firstTimeCall) {
            recentListAdd();
        }
        if (!firstTimeVideoPlayOrNot) {
            if (Util.SDK_INT > Build.VERSION_CODES.M) {
                initializePlayer();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancels the fallback timer; while no video has started yet, it runs again here.
        if (firstTimeVideoPlayOrNot && countDownTimer != null)
            countDownTimer.start();
    }

    /**
     * On API levels up to M the player is resumed here and paused in onPause; higher levels use
     * onStart and onStop instead.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (!firstTimeVideoPlayOrNot) {
            if (Util.SDK_INT <= Build.VERSION_CODES.M) {
                initializePlayer();
            }
        }
    }


    /**
     * Pauses and saves the position only on API level M and lower; above M the player keeps
     * running until onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    /**
     * With flag 1, playerActivity is brought to the front with CLEAR_TOP and this activity
     * finishes, leaving the player to onStop and onDestroy. Otherwise the player is fully released
     * before the default back action.
     */
    @Override
    public void onBackPressed()
    {
        if (flag == 1) {
            Intent intent = new Intent(VideoPlayer.this, playerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            if (player != null) {
                player.release();
                player = null;
            }
            super.onBackPressed();
        }
    }

    /**
     * On API levels above M this pauses the player and saves its position, then destroys the
     * rewarded ad and cancels the fallback timer so it cannot start playback while the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        try {

            super.onStop();
            if (Util.SDK_INT > Build.VERSION_CODES.M) {
                releasePlayer();
            }
            if (mRewardedVideoAd != null)
                mRewardedVideoAd.destroy();
            try {
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }

        }catch (IllegalArgumentException e)
        {
            super.onStop();
        }
    }

    /**
     * The only place besides onBackPressed that truly releases the player; releasePlayer itself
     * only pauses it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy();
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
            if (player != null)
            {
                player.release();
                player = null;
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Normalises the category and the latest value, then posts the recently-watched entry on a
     * background task. The POST carries the stored referral number and the extras read in
     * onCreate.
     */
    private void recentListAdd() {


        // A catergory equal to "false" in any case becomes webSeries; otherwise an industry of
        // "short movie" replaces it. Example: catergory "FALSE" with industry "drama" gives
        // "webSeries"; catergory "Action" with industry "Short Movie" gives "short movie".
        if (catergory.equalsIgnoreCase("FALSE") && catergory.equalsIgnoreCase("FALSE")) {
            catergory = "webSeries";
        } else if (catergory.equalsIgnoreCase("FALSE") && industry.equalsIgnoreCase("webSeries")) {
            catergory = "webSeries";
        } else if (industry.equalsIgnoreCase("short movie")) {
            catergory = "short movie";
        }

        // The default "false" is replaced by the episode extra, so the backend receives the
        // episode instead.
        if (latest.equalsIgnoreCase("FALSE"))
            latest = episode;

        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // Without a stored myRefer value, the fixed default shown here is sent.
        String referNo = sharedPreferences.getString("myRefer", "PRI98036");
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {


                // Only the updateRecentData action is handled; any other first argument returns
                // null at once.
                if (params[0].equals("updateRecentData")) {
                    HttpURLConnection httpURLConnection = null;
                    try {

                        // Indexes follow the argument order of the execute call at the end of
                        // recentListAdd; changing either side means changing both.
                        String referNo = params[1];
                        String activity = params[2];
                        String catergory = params[3];
                        String horizontalposter = params[4];
                        String verticalposter = params[5];
                        String driveimageHorizontalPoster = params[6];
                        String driveimageVeriticalPoster = params[7];
                        String movieName = params[8];
                        String rating = params[9];
                        String videourl = params[10];
                        String htmlfile = params[11];
                        String industry = params[12];
                        String latest = params[13];
                        String latestCatergory = params[14];
                        String keyvalue = params[15];
                        String pathvalue = params[16];


                        URL mURL = new URL("https://media-sync.example/EPurse/recentData.php");

                        httpURLConnection = (HttpURLConnection) mURL.openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setDoInput(true);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedwriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                        // Builds an application/x-www-form-urlencoded body with every name and
                        // value encoded as UTF-8, e.g. a movieName of "Tom & Jerry" is sent as
                        // Tom+%26+Jerry. A null value makes URLEncoder throw a
                        // NullPointerException, which the catch below absorbs and the task returns
                        // null.
                        String data = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8") + "&" +
                                URLEncoder.encode("ImageUrlHorizontal", "UTF-8") + "=" + URLEncoder.encode(horizontalposter, "UTF-8") + "&" +
                                URLEncoder.encode("ImageUrlVertical", "UTF-8") + "=" + URLEncoder.encode(verticalposter, "UTF-8") + "&" +
                                URLEncoder.encode("driveImageUrlHorizontal", "UTF-8") + "=" + URLEncoder.encode(driveimageHorizontalPoster, "UTF-8") + "&" +
                                URLEncoder.encode("driveImageUrlVertical", "UTF-8") + "=" + URLEncoder.encode(driveimageVeriticalPoster, "UTF-8") + "&" +
                                URLEncoder.encode("industry", "UTF-8") + "=" + URLEncoder.encode(industry, "UTF-8") + "&" +
                                URLEncoder.encode("activity", "UTF-8") + "=" + URLEncoder.encode(activity, "UTF-8") + "&" +
                                URLEncoder.encode("catergory", "UTF-8") + "=" + URLEncoder.encode(catergory, "UTF-8") + "&" +
                                URLEncoder.encode("htmlFile", "UTF-8") + "=" + URLEncoder.encode(htmlfile, "UTF-8") + "&" +
                                URLEncoder.encode("keyName", "UTF-8") + "=" + URLEncoder.encode(keyvalue, "UTF-8") + "&" +
                                URLEncoder.encode("latest", "UTF-8") + "=" + URLEncoder.encode(latest, "UTF-8") + "&" +
                                URLEncoder.encode("latestCatergory", "UTF-8") + "=" + URLEncoder.encode(latestCatergory, "UTF-8") + "&" +
                                URLEncoder.encode("movieName", "UTF-8") + "=" + URLEncoder.encode(movieName, "UTF-8") + "&" +
                                URLEncoder.encode("path", "UTF-8") + "=" + URLEncoder.encode(pathvalue, "UTF-8") + "&" +
                                URLEncoder.encode("rating", "UTF-8") + "=" + URLEncoder.encode(rating, "UTF-8") + "&" +
                                URLEncoder.encode("videoUrl", "UTF-8") + "=" + URLEncoder.encode(videourl, "UTF-8");
                        bufferedwriter.write(data);
                        bufferedwriter.flush();
                        bufferedwriter.close();
                        outputStream.close();
                        // Asking for the response stream completes the request and waits for the
                        // server's reply.
                        InputStream inputStream = httpURLConnection.getInputStream();

                        /* read the response */
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));

                        String response = "";
                        String line = "";

                        while ((line = bufferedReader.readLine()) != null) {
                            response += line;
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();

                        // The response text goes to onPostExecute, which does not read it.
                        return response;

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } finally {
                        // Also on an error, the connection and its streams are released.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
                return null;
            }

            /**
             * Runs for a reply and for a failure alike, since a failure only makes the result
             * null; either way the entry is not posted again on later starts.
             */
            @Override
            protected void onPostExecute(String response) {

                firstTimeCall = false;
            }
        }
        backendRequest request = new backendRequest();
        // Arguments in the order doInBackground reads them, with the static url sent as the video
        // address.
        request.execute("updateRecentData", referNo, activity, catergory, horizontalImage, verticalImage, driveHorizontalImage, driveVerticalImage, movieName, rating, url, htmlFile, industry, latest, latestCatergory, key, path);
    }


    //firstAds Manage


    private void FirstadManage() {

        // AdMob interstitial: shown as soon as it loads, and if it fails the Facebook interstitial
        // is shown instead when that one has already loaded. Opening cancels the dialog and
        // fallback timer; closing starts playback unless it has already started.
        if (FirstInterstitialAd != null) {
            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        FirstInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // When the Facebook ad has not loaded either, nothing is shown here and
                        // the fallback timer starts playback.
                        if (interstitialAd != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        try {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                        }catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (!videoShowOrNot) {
                            playVideoIfAdNotShow();
                        }
                    }
                });
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }

        }
        // Facebook interstitial: loading starts here, and its onAdLoaded does nothing, so it
        // appears only through the AdMob failure path. Display cancels the dialog and timer, and
        // both dismissal and an error start playback unless already started.
        if (interstitialAd != null) {
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        try {
                            if (progressDialog != null)
                                progressDialog.cancel();
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                        }catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (!videoShowOrNot) {
                            playVideoIfAdNotShow();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (!videoShowOrNot)
                            playVideoIfAdNotShow();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                interstitialAd.loadAd();
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Common entry point to playback, reached from the timer's end and from ad close or error
     * callbacks. It sets videoShowOrNot itself but does not check it; the ad callbacks check it
     * first, while the timer path calls it unconditionally.
     */
    private void playVideoIfAdNotShow() {
        videoShowOrNot = true;
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        initializePlayer();
    }

    private void initializePlayer() {

        // Cleared before anything else, so the lifecycle callbacks take over re-initialisation
        // even when no media source could be built.
        firstTimeVideoPlayOrNot = false;
        // The first call builds the player; later calls, after releasePlayer only paused it, just
        // seek back to the saved position and resume.
        if (player == null) {
            // a factory to create an AdaptiveVideoTrackSelection
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

            //using a DefaultTrackSelector with an adaptive video selection factory
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(adaptiveTrackSelectionFactory), new DefaultLoadControl());

            MediaSource mediaSource = getMediaSource(getIntent().getIntExtra(VIDEO_TYPE, SIMPLE_VIDEO));
            if (mediaSource != null) {
                // Prepared with resetPosition true and resetState false, then seekTo restores the
                // saved position: paused at 83000 ms, playback resumes at 83000 ms.
                player.prepare(mediaSource, true, false);
                player.addListener(new PlayerEventListener());
                playerView.setPlayer(player);
                playerView.setHorizontalFadingEdgeEnabled(true);
                playerView.setHorizontalScrollBarEnabled(true);
                // FILL stretches the video to the view's size, ignoring its aspect ratio.
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                player.seekTo(playbackPosition);
                player.setPlayWhenReady(true);

            } else {
                // Shown when no media source is available; the player object stays created but
                // unprepared.
                Toast.makeText(this, "Something Wrong please try again Later", Toast.LENGTH_LONG).show();
            }
        } else {
            player.seekTo(playbackPosition);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Does not release anything: it only saves the current position for initializePlayer and
     * pauses, keeping the player object for a cheap resume.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * The type argument is not consulted; the static url is parsed and handed to buildMediaSource.
     */
    public MediaSource getMediaSource(int type) {
        Uri videoUrl = Uri.parse(url);
        return buildMediaSource(videoUrl);
    }

    /**
     * Builds a progressive ExtractorMediaSource, which detects the container format from the
     * stream itself; no event handler or listener is attached.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.
        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
    }

    /**
     * Pairs the video with a SubRip subtitle track labelled "en", loaded as a single sample of
     * unknown duration (C.TIME_UNSET), and merges the two so ExoPlayer plays them together.
     */
    private MediaSource buildMergingMediaSource(Uri videoUri, Uri subtitleUri) {
        // These factories are used to construct two media sources. One for the video, and one for the subtitles.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        // This is the MediaSource representing the subtitles.
        Format format = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, -1, "en");
        SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource(subtitleUri, dataSourceFactory, format, C.TIME_UNSET);
        // The two MediaSource objects are then combined into a single MergingMediaSource to be passed to ExoPlayer.
        return new MergingMediaSource(videoSource, subtitleSource);
    }

    /**
     * The rewarded ad is shown the moment it loads, covering the progress dialog.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        mRewardedVideoAd.show();
    }

    /**
     * Opening the rewarded ad cancels the fallback timer and dialog, as the interstitial open
     * callbacks do.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
            if (progressDialog != null)
                progressDialog.cancel();
        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Closing the rewarded ad starts playback unless it has already started.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (!videoShowOrNot)
            playVideoIfAdNotShow();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * The AdMob interstitial is requested only from here, so it loads only after the rewarded ad
     * fails, and its listener from FirstadManage decides what follows.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * Required override from the activity with no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
