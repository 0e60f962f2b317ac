/*
 * Shows a movie page that plays a fixed preview video and, when the copy button is tapped,
 * prepares the link passed in the intent, copies it to the clipboard and opens it in a browser
 * package. A tap loads a rewarded ad and starts a ten-second timer. The link is handed out either
 * when that timer finishes or when a shown ad is closed. If the rewarded ad fails, the code falls
 * back to an AdMob interstitial and then to a Facebook interstitial. The shared flags
 * buttonClickOrNot and timeOverFlag decide whether ad callbacks show ads or release the link; each
 * tap resets both, and onStop and onDestroy clear buttonClickOrNot. The "activity" extra selects
 * how the link is prepared: a YouTube id resolved to a stream URL, a URL rewritten in place, or a
 * URL used as given.
 */
package hojo.playhojo.forU.movies.Download;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.networkError;

public class InnerDownloadActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, RewardedVideoAdListener {

    private ImageView backButton;
    private TextView movieNameText;
    /**
     * youtubeVideoId is only the preview cued in the embedded player; videoUrl starts as the "url"
     * extra and is what copyShareLink copies and opens.
     */
    private String youtubeVideoId = "gTwGQzeV8Og", movieName, videoUrl;
    private Button tapToClickButton, ucBrowserButton;
    /**
     * Set on each tap and cleared in onStop and onDestroy. The ad callbacks that show the rewarded
     * or AdMob ad, or copy the link, check it first, so ads that load before a tap or after
     * leaving the screen stay hidden.
     */
    private boolean buttonClickOrNot = false;
    private InterstitialAd FirstInterstitialAd;
    private networkError internetCheck = new networkError();
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer youTubePlayer;
    private ScrollView scrollView;
    private CountDownTimer countDownTimer;
    private boolean fullScreenFlag = false;
    private com.facebook.ads.InterstitialAd facebookIntertitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Value of the "activity" extra. "2" means the url extra is a YouTube video id, "3" means the
     * URL is rewritten in onCreate, and any other value, including the default "0", leaves the URL
     * as given.
     */
    private String ActivityOpen;
    private ProgressDialog progressDialog;
    /**
     * Starts true so that an ad closed before the timer has fired still releases the link; the
     * timer's onFinish sets it false.
     */
    private boolean timeOverFlag = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_inner_download);
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        }
        scrollView = findViewById(R.id.scrollLayout);
        youTubePlayerView = findViewById(R.id.youtubeVideo1);
        try {
            youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Two Facebook banners, each added to its own container in the layout before loadAd is
        // called.
        AdView adView1 = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        AdView adView2 = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = findViewById(R.id.ad1);
        adContainer1.addView(adView1);
        adView1.loadAd();
        LinearLayout adContainer2 = findViewById(R.id.ad2);
        adContainer2.addView(adView2);
        adView2.loadAd();
        movieNameText = findViewById(R.id.movieName);
        tapToClickButton = findViewById(R.id.taptoCopy);
        ucBrowserButton = findViewById(R.id.ucBrowserButton);
        backButton = findViewById(R.id.backButton);
        // Extras are read only when present; missing keys fall back to "" for the URL and the
        // name, and to "0" for the activity type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                videoUrl = bundle.getString("url", "");
                movieName = bundle.getString("movieName", "");
                ActivityOpen = bundle.getString("activity", "0");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!movieName.equalsIgnoreCase("")) {
            movieNameText.setText(movieName);
        }
        // The AdMob interstitial unit id comes from the "AllValues" preferences; if the key is
        // absent the id is "".
        String adIdFirstInterstitial = getSharedPreferences("AllValues", MODE_PRIVATE)
                .getString("admobinterstitialId", "");
        facebookIntertitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // The rewarded ad instance reports back to this activity through the
        // RewardedVideoAdListener methods below.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        FirstInterstitialAd = new InterstitialAd(this);
        FirstInterstitialAd.setAdUnitId(adIdFirstInterstitial);
        // Must run after facebookIntertitialAd is created, since FirstadManage sets its listener
        // and starts loading it without a null check.
        FirstadManage();
        // Replaces the five characters at indexes 25 to 29 with the export query. For example, a
        // 40-character URL keeps characters 0 to 24, gets the query, then keeps characters 30 to
        // 39. A URL shorter than 25 characters makes StringBuilder.replace throw
        // StringIndexOutOfBoundsException.
        if (ActivityOpen.equalsIgnoreCase("3")) {
            StringBuilder urlDrive = new StringBuilder(videoUrl);
            urlDrive.replace(25, 30, "uc?export=download&");
            videoUrl = urlDrive.toString();
        }

        // Each tap reloads the rewarded ad, resets both flags and shows a progress dialog. The
        // dialog stays up until an ad opens or copyShareLink runs.
        tapToClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String admobVideoId = getSharedPreferences("AllValues", MODE_PRIVATE)
                        .getString("admobvideoId", "");
                // The rewarded ad unit id is read fresh from preferences on every tap. Loading
                // ends in onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad below.
                mRewardedVideoAd.loadAd(admobVideoId, new AdRequest.Builder().build());
                buttonClickOrNot = true;
                timeOverFlag = true;
                // A timer left from an earlier tap would open the link a second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A new dialog is made per tap. The field keeps only the latest one, which is the
                // one the ad callbacks and copyShareLink cancel.
                progressDialog = new ProgressDialog(InnerDownloadActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please Wait Link Fetching...");
                progressDialog.show();

                // Type "2" must resolve the id to a stream URL first, so its timer starts only
                // inside the extractor callback, once extraction has finished.
                if (ActivityOpen.equalsIgnoreCase("2")) {
                    // Built from the raw "url" extra, so it still holds the id on later taps after
                    // videoUrl has been overwritten with a stream URL.
                    String youtubeLink = "https://www.youtube.com/watch?v=" + getIntent().getStringExtra("url");
                    // The extractor runs asynchronously through execute and calls onUrisAvailable
                    // with the formats it found. When ytFiles is null no timer starts, and the
                    // dialog waits for an ad callback.
                    YouTubeUriExtractor youTubeUriExtractor = new YouTubeUriExtractor(InnerDownloadActivity.this) {
                        @Override
                        public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                            if (ytFiles != null) {
                                try {
                                    // Itag 22 is the only format tried. If ytFiles has no entry
                                    // for it, get returns null and getUrl throws
                                    // NullPointerException. That is caught, and videoUrl keeps its
                                    // earlier value: the plain video id, or an earlier tap's link.
                                    int itag = 22;
                                    videoUrl = ytFiles.get(itag).getUrl();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (null != videoUrl) {

                                    // Only values longer than 20 characters start the timer; any
                                    // shorter value, including an empty one, gets the toast
                                    // instead.
                                    if (videoUrl.length() > 20) {
                                        // Ten seconds, ticking every second with an empty onTick.
                                        // If no ad opens in that time, onFinish clears
                                        // timeOverFlag and hands out the link itself.
                                        countDownTimer = new CountDownTimer(10000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {

                                            }

                                            public void onFinish() {
                                                timeOverFlag = false;
                                                copyShareLink();
                                            }
                                        };
                                        countDownTimer.start();
                                    } else {
                                        Toast.makeText(InnerDownloadActivity.this, "This Link is Not Valid Please Download Other Video", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(InnerDownloadActivity.this, "This Link is Not Valid Please Download Other Video", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    };


                    youTubeUriExtractor.execute(youtubeLink);
                } else {

                    // Other types need no lookup, so the same ten-second fallback timer starts
                    // right away.
                    countDownTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            timeOverFlag = false;
                            copyShareLink();
                        }
                    };
                    countDownTimer.start();
                }

            }
        });

        // Launches the browser package itself, or its store page when the package is missing.
        ucBrowserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs the connection check each time the screen becomes visible and scrolls back to the top.
     */
    @Override
    protected void onStart() {
        super.onStart();
        internetCheck.checkInternet(InnerDownloadActivity.this);
        scrollView.arrowScroll(View.FOCUS_UP);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Wires the fallback chain. The AdMob interstitial is loaded only from
     * onRewardedVideoAdFailedToLoad; if it fails, the preloaded Facebook interstitial is shown
     * when it is ready. Both listeners cancel the timer and the dialog when their ad appears, and
     * release the link when it goes away.
     */
    private void FirstadManage() {
        if (FirstInterstitialAd != null) {

            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (buttonClickOrNot == true) {
                            FirstInterstitialAd.show();
                        }

                    }

                    // Shows the Facebook interstitial only if it has already loaded. Otherwise
                    // nothing happens here, and the ten-second timer is left to release the link.
                    public void onAdFailedToLoad(int error) {

                        if (facebookIntertitialAd != null) {
                            if (facebookIntertitialAd.isAdLoaded()) {
                                facebookIntertitialAd.show();
                            }
                        }
                    }


                    // Once an ad covers the screen the timer is cancelled, so the link waits for
                    // onAdClosed instead of opening behind the ad.
                    public void onAdOpened() {
                        try {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }


                    public void onAdLeftApplication() {
                    }


                    public void onAdClosed() {
                        // timeOverFlag is cleared when the 10-second timer finishes, and that path
                        // has already called copyShareLink; each tap sets it again. This check keeps
                        // closing an ad from opening the link a second time.
                        if (buttonClickOrNot == true && timeOverFlag) {
                            copyShareLink();
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        // Set unconditionally, so facebookIntertitialAd must be non-null here.
        facebookIntertitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                try {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (buttonClickOrNot == true && timeOverFlag) {
                    copyShareLink();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (buttonClickOrNot == true && timeOverFlag) {
                    copyShareLink();
                }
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
        // Loaded once per activity, from onCreate, so that it can be ready by the time the AdMob
        // interstitial fails.
        facebookIntertitialAd.loadAd();
    }

    /**
     * Called from the timer and from ad close or error callbacks. It first cancels the timer so a
     * pending countdown cannot call it again, then copies videoUrl and opens it.
     */
    private void copyShareLink() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            if (progressDialog != null) {
                // isShowing is checked before cancel, and the IllegalArgumentException catch
                // covers a dialog detached from its window.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (ActivityOpen.equalsIgnoreCase("2")) {
            // For type "2", a value of 20 characters or fewer means no stream URL was resolved, so
            // nothing is copied and the slow-connection toast is shown.
            if (videoUrl.length() > 20) {
                // Below API 11 only the older text clipboard exists; from API 11 on, the text goes
                // in as a ClipData labelled "share Link".
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(videoUrl);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("share Link", videoUrl);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(InnerDownloadActivity.this, "Link is copy", Toast.LENGTH_LONG).show();
                // The link is opened with ACTION_VIEW limited to one browser package. If no
                // activity in that package handles the intent, the second package is tried; if
                // that fails too, only the stack trace is printed.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(videoUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.UCMobile.intl");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setPackage("com.android.chrome");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(InnerDownloadActivity.this, "Your Internet Connection is Very Slow", Toast.LENGTH_LONG).show();
            }
        } else {

            // Other types skip the length check, so even an empty videoUrl is copied and opened.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(videoUrl);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("share Link", videoUrl);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(InnerDownloadActivity.this, "Link is copy", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(videoUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.UCMobile.intl");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports whether a package is installed by asking for its PackageInfo; NameNotFoundException
     * or any other runtime exception gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = null;
        boolean app_installed;
        // The package manager is queried only on API 19 and up. On older versions pm stays null
        // and the method returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                pm = this.getPackageManager();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        if (pm != null) {
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_installed = false;
            } catch (RuntimeException e) {
                e.printStackTrace();
                app_installed = false;
            }
        } else {
            app_installed = true;
        }
        return app_installed;
    }

    /**
     * If the package counts as installed, its launch intent is started. A null launch intent, as
     * on versions below API 19, leaves the tap with no effect.
     */
    private void openApp() {
        String applicationPackage = "com.UCMobile.intl";
        if (appInstalledOrNot(applicationPackage)) {
            Intent launchIntent = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        launchIntent = this.getPackageManager().getLaunchIntentForPackage(applicationPackage);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                if (launchIntent != null) {
                    try {
                        startActivity(launchIntent);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

        } else {
            // Opens the store listing with the market: scheme, and if no app handles that, the
            // same listing over https.
            try {
                Uri uri = Uri.parse("market://details?id=" + applicationPackage);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (android.content.ActivityNotFoundException anfe) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + applicationPackage);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }

        }
    }


    /**
     * While the player is full screen, Back only leaves full screen. fullScreenFlag becomes true
     * only through the listener set in onInitializationSuccess, which also stores youTubePlayer,
     * so the player is set whenever this branch runs.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenFlag) {
            fullScreenFlag = false;
            youTubePlayer.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        internetCheck.ondestory(InnerDownloadActivity.this);
        try {
            // Clearing the tap flag here keeps ad callbacks that arrive while the screen is hidden
            // from showing ads or opening the link.
            buttonClickOrNot = false;
            super.onStop();
        } catch (java.lang.IllegalArgumentException e) {
            super.onStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
    }


    /**
     * Releases both ad objects, clears the tap flag and cancels the timer so that no callback
     * copies the link after the activity is gone. Dismissing the dialog removes its window.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        if (facebookIntertitialAd != null) {
            facebookIntertitialAd.destroy();
        }
        buttonClickOrNot = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * No reward is granted; closing the rewarded ad releases the link through
     * onRewardedVideoAdClosed, whether or not the video was watched.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Shows the rewarded ad only if a tap is still current when it finishes loading.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

        if (buttonClickOrNot == true) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * Stops the ten-second fallback and removes the dialog while the ad plays.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        if (buttonClickOrNot == true) {
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (buttonClickOrNot == true && timeOverFlag) {
            copyShareLink();
        }
    }

    /**
     * A failed rewarded load moves on to the AdMob interstitial, whose listener handles the next
     * fallback.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (buttonClickOrNot == true) {
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Registers both listeners before cueing so that loading events reach them.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        // wasRestored is true when the player was restored rather than newly created. Cueing the fixed video
        // only on a fresh player keeps a restored player from restarting.
        if (!wasRestored) {
            youTubePlayer.cueVideo(youtubeVideoId);
            youTubePlayer.play();
        }
        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

            public void onFullscreen(boolean isFullscreen) {
                if (isFullscreen) {
                    fullScreenFlag = true;
                } else {
                    fullScreenFlag = false;
                }
            }
        });
        // Kept for onBackPressed, the only place that uses the stored player.
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Required by the player API; every callback is empty.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int i) {
        }

        @Override
        public void onStopped() {

        }
    };

    /**
     * Only onLoading acts: it scrolls the page back to the top when the player starts loading, as
     * onStart does.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
            scrollView.arrowScroll(View.FOCUS_UP);
            scrollView.scrollTo(0, 0);

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };


}
