/*
 * Shows the detail screen for one web series: banner, title, season and episode strips, a
 * recommendation grid, and buttons to play, download, save to the playlist, like and share.
 * Episode data comes from the cached AllDataList JSON in the AllValues preferences. When that
 * cache is empty, it comes from Firebase nodes under base paths also cached there. The series and
 * playlist readers check their base path first; when it is missing they call GetWebSeriesPath with
 * a numeric flag, so the same step runs again once the paths have been downloaded. The current
 * selection lives in fields (key, upperKey, seasonName, path, episodeNo, videoUrl, poster URLs,
 * saveMovieName). getInnerKey, getEpisodeList and the list taps write them, and playVideo, the
 * download intent and the playlist methods read them. startEpisodeList rebuilds the screen in
 * place for another episode, season or series, and interstitial ads sit in front of the download
 * screen through downloadActivityFlag.
 */
package hojo.playhojo.forU.movies.webseries;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.Fragments.MyTouchListener;
import hojo.playhojo.forU.movies.Download.InnerDownloadActivity;
import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.player.DrivePlayer;
import hojo.playhojo.forU.movies.player.VideoPlayer;
import hojo.playhojo.forU.movies.player.Youtube;
import hojo.playhojo.forU.movies.playerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns every view of the detail screen and handles their clicks itself through
 * onClick, which switches on the view id. Most fields hold the state of the episode on screen and
 * are overwritten each time a new season, episode or series opens. Asynchronous callbacks read
 * those fields when they fire, so they see the latest selection rather than the one current when
 * their request was sent.
 */
public class webDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout crossButton;
    private LinearLayout buttonLayout;
    /**
     * Banner URLs for the top image. Glide tries driveHorizontalPoster first, and horizontalPoster
     * is the Picasso fallback when that load fails. Both come from the intent or from
     * startEpisodeList, unlike horizontalImage, which is the poster of the matched episode sent to
     * the players and the playlist.
     */
    private String horizontalImage,driveHorizontalPoster;
    private String horizontalPoster;
    /**
     * Poster URLs of the matched episode (drive and plain, horizontal and vertical). getInnerKey
     * or getEpisodeList fill them, and playVideo and saveVideotoDatabase pass them on unchanged.
     */
    private String driveHorizontalImage;
    private String verticalImage;
    private String driveVerticalImage;
    /**
     * Category of the matched episode, copied from the cache or the episode node and forwarded to
     * the players and to the playlist entry.
     */
    private String catergory;
    /**
     * Player selector of the matched episode. playVideo opens VideoPlayer for "1", Youtube for "2"
     * and DrivePlayer for any other non-empty value; null or empty plays nothing. It is also
     * forwarded to the download screen.
     */
    private String activity;
    /**
     * Stream URL of the matched episode, sent to the player and the download screen. The non-"0"
     * intent route resets it to an empty string until episode data arrives.
     */
    private String videoUrl;
    private String movieName;
    /**
     * Name that identifies the episode in the playlist and on the download screen, such as key + "
     * Season-2 Episode 4" or key + " Complete". Playlist lookups compare entries' movieName with
     * it, so the saved check can only find a match once it is set.
     */
    private String saveMovieName;
    /**
     * Season node name of the requested episode, such as "S1". OtherTimeCallThisDrive compares
     * each child of the series node against it.
     */
    private String seasonName;
    /**
     * key is the series node name, and upperKey is the group node above it, found by the online
     * search in getInnerKey. The online readers build paths as webSeries/upperKey/key/season, so
     * upperKey has to be set before any of them run.
     */
    private String key,upperKey;
    /**
     * Season to open on the mode 1 route: the intent's path extra, or the season passed to
     * startEpisodeList. getCurrentVideoUrlandOtherUrl reads it at callback time.
     */
    private String path;
    /**
     * Season the current episode list was built from. It is sent to the players as "path" and
     * stored in playlist entries.
     */
    private String savePath;
    /**
     * Requested episode as text. An empty string selects the first matching cache entry and
     * "Complete" selects the whole-series entry. A number such as "4" selects the fourth cache
     * match, or the online node whose episode field equals it.
     */
    private String episodeNo;
    private LinearLayoutManager layoutManager, episodeLayoutManager, seasonLayoutManager;
    private RecyclerView recomendedList, episodeList, seasonList;
    /**
     * Most recent Firebase reference; each online reader overwrites it. Listeners registered on
     * earlier references stay attached, because only the save and delete readers remove theirs.
     */
    private Firebase ref;
    /**
     * Handles returned by addValueEventListener. Save and delete use them to detach themselves
     * after the first callback. refListener is shared by the save and the saved check, so it holds
     * whichever was registered last.
     */
    private ValueEventListener refListener,refDeleteListener;
    /**
     * Write position into the key array built by getRecommenderList. It is a field rather than a
     * local because nested listener callbacks advance it.
     */
    private int index;
    /**
     * Items behind the episode and season strips. The tap handlers look items up by adapter
     * position, so each list has to be the same list that was given to its adapter.
     */
    private List<webContact> episodeMessage, seasonMessage;
    /**
     * Items behind the recommendation grid. It is set to the exact list getRandomList gives the
     * adapter, so a tapped position maps to the right series.
     */
    private List<webContact> randomList;
    private TextView movieText, episodeText, seasonText, episodeNameText, seasonNameText;
    private RelativeLayout playButton,likeLayout;
    private ImageView saveGreyButton,saveBlueButton,shareButton,likeGreyButton,likeBlueButton,downloadButton;
    private ImageView imageView;
    private RelativeLayout loadingLayout;
    private int homeBackFlag = 1;
    /**
     * Dialog shown while a share link is created. sendInvitation or the failure branch of
     * ShortLink cancels it.
     */
    private ProgressDialog progressBar;
    private RecyclerView.Adapter adapter;
    /**
     * AdMob interstitial, created only once an ad unit id is known, either from the cached
     * admobinterstitialId preference or from getAdmobId. It stays null until then, and each method
     * that uses it checks for null first.
     */
    private InterstitialAd FirstInterstitialAd;
    /**
     * Static, so every instance shares it. It starts true and becomes false once either catalog
     * loader has cached AllDataList, after which new instances skip whichDatabaseUse.
     */
    public static boolean onlineDataLoadOnlineFirstTime = true;
    /**
     * htmlFile value of the matched episode. ShortLink encodes it into the shared link, and the
     * players receive it as an extra.
     */
    private String htmlFile;
    private ProgressBar movieProgressBar;
    /**
     * Set when the user asks for the download screen. The close handlers of both interstitials
     * start InnerDownloadActivity only while it is true, so an ad closed for any other reason
     * leads nowhere. onStart clears it.
     */
    private boolean downloadActivityFlag = false;
    private boolean touchListenersAdded = false;
    /**
     * Interstitial from the com.facebook.ads SDK, shown before the download screen. onCreate and
     * startEpisodeList create it, and onStop destroys it.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, and the fullscreen flag
        // hides the status bar for this window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An OutOfMemoryError while inflating the layout is printed and swallowed here instead of
        // ending the activity.
        try {
            setContentView(R.layout.activity_web_detail);
         }
         catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        try {
            loadingLayout = (RelativeLayout)findViewById(R.id.loadingBarLayout);
            // The loading overlay covers the screen until getRandomList hides it, which happens
            // once the recommendation grid has an adapter.
            loadingLayout.setVisibility(View.VISIBLE);
            likeLayout  =  (RelativeLayout)findViewById(R.id.likelayout);
            crossButton = (RelativeLayout)findViewById(R.id.crossButton);
         }
         catch (NullPointerException e){
            e.printStackTrace();
        }

        buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
        imageView = (ImageView)findViewById(R.id.BlurImageView);
        playButton =(RelativeLayout) findViewById(R.id.playLayout);
        movieText = (TextView) findViewById(R.id.movieNameText);
        episodeText = (TextView) findViewById(R.id.episodeTxt);
        seasonText = (TextView) findViewById(R.id.seasonTxt);
        episodeNameText = (TextView) findViewById(R.id.episodeNameText);
        seasonNameText = (TextView) findViewById(R.id.seasonNameText);
        downloadButton =(ImageView)findViewById(R.id.downloadIcon);
        movieProgressBar = (ProgressBar)findViewById(R.id.movieNameProgresBar);
        // MULTIPLY tints the spinner's indeterminate drawable with white_light. The spinner stays
        // up until episode data is bound: getInnerKey's cache path or getEpisodeList's callback
        // hides it.
        movieProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white_light),
                PorterDuff.Mode.MULTIPLY);
        movieProgressBar.setVisibility(View.VISIBLE);

        // The download button, the button row and both headings start hidden. getInnerKey's cache
        // path and getEpisodeList make the button and row visible again, and the headings depend
        // on how many seasons and episodes were found.
        downloadButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        episodeText.setVisibility(View.GONE);
        seasonText.setVisibility(View.GONE);

        saveGreyButton = (ImageView)findViewById(R.id.savegrey);
        saveBlueButton= (ImageView)findViewById(R.id.saveblue);
        shareButton = (ImageView)findViewById(R.id.shareButton);
        likeGreyButton =(ImageView)findViewById(R.id.likegrey);
        likeBlueButton=(ImageView)findViewById(R.id.likeblue);


        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // view id.
        saveGreyButton.setOnClickListener(this);
        saveBlueButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeGreyButton.setOnClickListener(this);
        likeBlueButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // Episode strip: a horizontal LinearLayoutManager with nested scrolling off, so the list
        // does not dispatch nested scrolls to its parent. Fixed size and auto-measure off mean
        // item changes do not remeasure the list.
        episodeList = (RecyclerView) findViewById(R.id.episodeList);
        episodeList.setHasFixedSize(true);
        episodeList.setNestedScrollingEnabled(false);
        episodeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        episodeList.setLayoutManager(episodeLayoutManager);
        episodeLayoutManager.setAutoMeasureEnabled(false);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);

        // Season strip, set up the same way as the episode strip.
        seasonList = (RecyclerView) findViewById(R.id.seasonList);
        seasonList.setHasFixedSize(true);
        seasonList.setNestedScrollingEnabled(false);
        seasonLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        seasonList.setLayoutManager(seasonLayoutManager);
        seasonLayoutManager.setAutoMeasureEnabled(false);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);

        recomendedList = (RecyclerView) findViewById(R.id.recommenderList);
        recomendedList.setHasFixedSize(true);
        recomendedList.setNestedScrollingEnabled(false);
        // Recommendations use a three-column grid. layoutManager is typed as LinearLayoutManager,
        // which GridLayoutManager extends.
        layoutManager = new GridLayoutManager(this, 3);
        recomendedList.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);

        // Instantiate an InterstitialAd object.
        Firebase.setAndroidContext(this);
        // The interstitial is requested right away so it may already be loaded when the download
        // icon is tapped. onClick opens the download screen directly when it is not loaded.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            // After the ad is dismissed, the download screen opens only if the ad was shown for a
            // download tap. The extras are read at dismissal, so they describe the episode on
            // screen at that moment.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Ad dismissed callback
                if (downloadActivityFlag){
                    Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                    intent.putExtra("movieName", saveMovieName);
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("activity", activity);
                    startActivity(intent);
                }
            }
        });
        interstitialAd.loadAd();


        // The AdMob unit id is cached in AllValues under admobinterstitialId. With a cached id the
        // ad is built and requested here; without one, getAdmobId reads it online, caches it and
        // builds the ad in its callback.
        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        String admobinterstitialId = sharedPreferences.getString("admobinterstitialId",null);
        if (admobinterstitialId != null){
            MobileAds.initialize(webDetailActivity.this, "YOUR_ADMOB_APP_ID");
            FirstInterstitialAd = new InterstitialAd(this);
            FirstInterstitialAd.setAdUnitId(admobinterstitialId);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());}
        else {
            getAdmobId();
        }
        // The catalog is refreshed only while no instance in this process has cached it yet.
        if (onlineDataLoadOnlineFirstTime){
            whichDatabaseUse();
        }


        //get Data from intent
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded: no key is set, no loader is scheduled and no banner is
        // requested.
        if(bundle!=null) {
            try {
                // The flag extra picks the entry route. "0" carries a season path and uses mode 1
                // of getInnerKey; any other value carries a season name and uses mode 0. A missing
                // flag makes the switch throw NullPointerException, caught below, so neither route
                // is scheduled and the banner is not loaded either.
                switch (bundle.getString("flag")) {
                    case "0":
                        horizontalPoster = bundle.getString("url", "");
                        driveHorizontalPoster = bundle.getString("DriveUrl", "");
                        key = bundle.getString("key", "");
                        episodeNo = bundle.getString("episodeNo", "");
                        activity = bundle.getString("activity","");
                        videoUrl = bundle.getString("videoUrl","");
                        homeBackFlag = bundle.getInt("recentBackFlag",1);
                        path = bundle.getString("path", "");
                        // The loaders run 200 ms later on this thread's looper, after onCreate has
                        // returned. getInnerKey builds the season and episode strips and
                        // recommenderList fills the grid.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Mode 1: if the cache lacks this series, the online search for
                                // upperKey continues with getCurrentVideoUrlandOtherUrl, which
                                // opens the season held in path.
                                getInnerKey(1,path);
                                recommenderList();
                            }
                        }, 200);
                        break;
                    default:
                        videoUrl = "";
                        horizontalPoster = bundle.getString("url", "");
                        driveHorizontalPoster = bundle.getString("DriveUrl", "");
                        key = bundle.getString("key", "");
                        episodeNo = bundle.getString("episodeNo", "");
                        seasonName = bundle.getString("season", "");
                        homeBackFlag = bundle.getInt("recentBackFlag",1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Mode 0: the season name doubles as the season path for the cache
                                // match. The online route continues with OtherTimeCallThisDrive,
                                // which compares child names with seasonName.
                                getInnerKey(0, seasonName);
                                recommenderList();
                            }
                        }, 200);

                        break;
                }
                try {
                    // Glide tries the drive banner first at 400x400, and DiskCacheStrategy.ALL
                    // keeps both the source and the resized result on disk.
                    Glide.with(this)
                            .load(driveHorizontalPoster)
                            .placeholder(R.drawable.banner_hoirzontal_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                // On a Glide failure, Picasso loads horizontalPoster if it is not
                                // empty. Returning true tells Glide the failure is handled, so
                                // Glide does not apply its own failure handling to the target.
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    if (!horizontalPoster.isEmpty()) {
                                        try {
                                            Picasso.with(webDetailActivity.this).load(horizontalPoster)
                                                    .error(R.drawable.banner_hoirzontal_image).resize(400, 400)
                                                    .placeholder(R.drawable.banner_hoirzontal_image).into(imageView);
                                        } catch (IllegalArgumentException err) {
                                            err.printStackTrace();
                                        } catch (NullPointerException err) {
                                            err.printStackTrace();
                                        }
                                    }
                                    return true;
                                }

                                // Returning false lets Glide put the loaded drawable into
                                // imageView itself.
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(imageView);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Attaches the close handler only when FirstInterstitialAd was already built above from
        // the cached id.
        FirstadManage();


    }

    /**
     * Fetches the AdMob unit ids from the admob node under the mixData base path, which
     * GetWebSeriesPath or whichDatabaseUse cache in AllValues. If mixData has not been cached yet,
     * nothing happens here and nothing retries it.
     */
    private void getAdmobId(){
        Firebase.setAndroidContext(this);
        String mixData = "false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            mixData = sharedPreferences.getString("mixData","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        if (!mixData.equalsIgnoreCase("false")){
            Firebase ref = new Firebase(mixData+"admob");
            ref.keepSynced(true);
            // The listener stays registered, so each change to the node rewrites the cached ids
            // and builds a new ad. A missing child makes toString throw NullPointerException,
            // which is caught before anything is cached.
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        String InterstitialId = dataSnapshot.child("InterstitialId").getValue().toString();
                        String videoId = dataSnapshot.child("videoId").getValue().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                        editor.putString("admobinterstitialId",InterstitialId);
                        editor.putString("admobvideoId",videoId);
                        editor.apply();
                        FirstInterstitialAd = new InterstitialAd(webDetailActivity.this);
                        FirstInterstitialAd.setAdUnitId(InterstitialId);
                        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
                        // Each successful read also counts toward the random ad threshold in
                        // adCountLogic.
                        adCountLogic();
                    }
                    catch (NullPointerException e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });

        }
    }


    private void firstTimeShowTapTarget() {
        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", MODE_PRIVATE);
        boolean value = sharedPreferences.getBoolean("movieDownloadTarget",true);
        if (value) {
            final SharedPreferences sharedPref = getSharedPreferences("AllValues",MODE_PRIVATE);
            TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.downloadIcon), "Download", "One Click to Download Any Movies & WebSeries")
                            .outerCircleColor(R.color.colorPrimaryDark)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white_light)   // Specify a color for the target circle
                            .titleTextSize(25)                  // Specify the size of the title text
                            .titleTextColor(R.color.white_light)      // Specify the color of the title text
                            .descriptionTextSize(18)            // Specify the size of the description text
                            .descriptionTextColor(R.color.light_gray)  // Specify the color of the description text
                            .textColor(R.color.white_light)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.colorPrimaryDark)            // Color to dim behind the view
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius
                    new TapTargetView.Listener() {
                        boolean doubleTapFlag = true;

                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("movieDownloadTarget",false);
                            editor.apply();
                            if (doubleTapFlag) {
                                doubleTapFlag = false;
                                downloadActivityFlag = true;
                                if (FirstInterstitialAd != null) {
                                    if (FirstInterstitialAd.isLoaded()) {
                                        FirstInterstitialAd.show();
                                    } else {
                                        Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                                        intent.putExtra("movieName", saveMovieName);
                                        intent.putExtra("url", videoUrl);
                                        intent.putExtra("activity", activity);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                                    intent.putExtra("movieName", saveMovieName);
                                    intent.putExtra("url", videoUrl);
                                    intent.putExtra("activity", activity);
                                    startActivity(intent);
                                }

                            }
                        }
                    }


            );
        }
    }

    /**
     * Attaches the AdMob listener whose close handler turns an ad shown for a download tap into
     * the download screen. It acts on the ad that exists at call time; an ad built later in
     * getAdmobId does not get this listener.
     */
    private void FirstadManage() {
        if (FirstInterstitialAd != null) {

            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.

                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    // Like the dismiss handler of the other interstitial, this opens the download
                    // screen only while downloadActivityFlag is set.
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.

                    if (downloadActivityFlag){
                        Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                        intent.putExtra("movieName", saveMovieName);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("activity", activity);
                        startActivity(intent);
                    }

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    private String firstLetterCaps(String data) {
        String firstLetter;
        String[] arr = data.split(" ");
        StringBuilder sb = new StringBuilder();
        if (arr[0].length() > 0) {
            firstLetter = Character.toUpperCase(arr[0].charAt(0)) +
                    arr[0].subSequence(1, arr[0].length()).toString().toLowerCase();
            sb.append(firstLetter);
            for (int i = 1; i < arr.length; i++) {
                firstLetter = Character.toUpperCase(arr[i].charAt(0)) +
                        arr[i].subSequence(1, arr[i].length()).toString().toLowerCase();
                sb.append(" ").append(firstLetter);
            }
        }
        return sb.toString();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag on every start means an interstitial closed after returning here, such
        // as one shown by adCountLogic, does not open the download screen.
        downloadActivityFlag = false;
        // The lists keep their touch listeners over a stop, and startEpisodeList adds them to the
        // lists it makes, so they are added here only on the first start.
        if (touchListenersAdded) {
            return;
        }
        touchListenersAdded = true;
        // Episode taps open the tapped episode of the same season: position 0 becomes episode "1"
        // and position 4 becomes "5". startEpisodeList then rebuilds the screen in place.
        episodeList.addOnItemTouchListener(new MyTouchListener(this, episodeList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                // A negative position means the touch hit no item. A list that has not loaded yet
                // throws NullPointerException, which is printed and ignored.
                if (position >= 0) {
                    try {
                        webContact message = episodeMessage.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), Integer.toString(position+1));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }
        }));
        // Season taps open episode "1" using the key and season stored on the tapped card.
        seasonList.addOnItemTouchListener(new MyTouchListener(this, seasonList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                if (position >= 0) {
                    try {
                        webContact message = seasonMessage.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), "1");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }
        }));
        // Recommendation taps open episode "1" of the tapped series, using the key and season
        // stored on its card.
        recomendedList.addOnItemTouchListener(new MyTouchListener(this, recomendedList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                if (position >= 0) {
                    try {
                        webContact message = randomList.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), "1");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }

        }));
    }

    /**
     * Switches the screen to another episode, season or series without starting a new activity. It
     * repeats onCreate's view setup, ad setup and catalog check, adds the list listeners, stores
     * the new selection, loads the banner and schedules getInnerKey in mode 1. Because the season
     * name is also written to path, the mode 1 online route opens that season.
     */
    private void startEpisodeList(String horizontalImage, String driveHorizontalPoster, String key, String seasonName, String episodeNo) {
        try {
            // Inflating again replaces the whole view tree, so every view field has to be looked
            // up again; references from before point at detached views.
            setContentView(R.layout.activity_web_detail);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        try {
            loadingLayout = (RelativeLayout) findViewById(R.id.loadingBarLayout);
            loadingLayout.setVisibility(View.VISIBLE);
            likeLayout = (RelativeLayout) findViewById(R.id.likelayout);
            crossButton = (RelativeLayout) findViewById(R.id.crossButton);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        imageView = (ImageView) findViewById(R.id.BlurImageView);
        playButton = (RelativeLayout) findViewById(R.id.playLayout);
        movieText = (TextView) findViewById(R.id.movieNameText);
        episodeText = (TextView) findViewById(R.id.episodeTxt);
        seasonText = (TextView) findViewById(R.id.seasonTxt);
        episodeNameText = (TextView) findViewById(R.id.episodeNameText);
        seasonNameText = (TextView) findViewById(R.id.seasonNameText);
        downloadButton = (ImageView) findViewById(R.id.downloadIcon);
        movieProgressBar = (ProgressBar) findViewById(R.id.movieNameProgresBar);
        movieProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white_light),
                PorterDuff.Mode.MULTIPLY);
        movieProgressBar.setVisibility(View.VISIBLE);

        downloadButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        episodeText.setVisibility(View.GONE);
        seasonText.setVisibility(View.GONE);

        saveGreyButton = (ImageView) findViewById(R.id.savegrey);
        saveBlueButton = (ImageView) findViewById(R.id.saveblue);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        likeGreyButton = (ImageView) findViewById(R.id.likegrey);
        likeBlueButton = (ImageView) findViewById(R.id.likeblue);


        saveGreyButton.setOnClickListener(this);
        saveBlueButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeGreyButton.setOnClickListener(this);
        likeBlueButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        episodeList = (RecyclerView) findViewById(R.id.episodeList);
        episodeList.setHasFixedSize(true);
        episodeList.setNestedScrollingEnabled(false);
        episodeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        episodeList.setLayoutManager(episodeLayoutManager);
        episodeLayoutManager.setAutoMeasureEnabled(false);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);

        seasonList = (RecyclerView) findViewById(R.id.seasonList);
        seasonList.setHasFixedSize(true);
        seasonList.setNestedScrollingEnabled(false);
        seasonLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        seasonList.setLayoutManager(seasonLayoutManager);
        seasonLayoutManager.setAutoMeasureEnabled(false);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);

        recomendedList = (RecyclerView) findViewById(R.id.recommenderList);
        recomendedList.setHasFixedSize(true);
        recomendedList.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(this, 3);
        recomendedList.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);



        Firebase.setAndroidContext(this);
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Ad dismissed callback
                if (downloadActivityFlag){
                    Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                    intent.putExtra("movieName", saveMovieName);
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("activity", activity);
                    startActivity(intent);
                }
            }
        });
        interstitialAd.loadAd();



        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        String admobinterstitialId = sharedPreferences.getString("admobinterstitialId",null);
        if (admobinterstitialId != null){
            MobileAds.initialize(webDetailActivity.this, "YOUR_ADMOB_APP_ID");
            FirstInterstitialAd = new InterstitialAd(this);
            FirstInterstitialAd.setAdUnitId(admobinterstitialId);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Unlike onCreate, this route calls adCountLogic when the id is cached, so each
            // in-screen navigation counts toward the next ad.
            adCountLogic();}
        else {
            getAdmobId();
        }
        if (onlineDataLoadOnlineFirstTime){
            whichDatabaseUse();
        }
        FirstadManage();


        // The RecyclerViews are new objects after setContentView, so the touch listeners from
        // the first onStart are not attached to them and must be added again.
        episodeList.addOnItemTouchListener(new MyTouchListener(this, episodeList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                if (position >= 0) {
                    try {
                        webContact message = episodeMessage.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), Integer.toString(position+1));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }
        }));
        seasonList.addOnItemTouchListener(new MyTouchListener(this, seasonList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                if (position >= 0) {
                    try {
                        webContact message = seasonMessage.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), "1");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }
        }));
        recomendedList.addOnItemTouchListener(new MyTouchListener(this, recomendedList, new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View view, final int position) {

                if (position >= 0) {
                    try {
                        webContact message = randomList.get(position);
                        if (message != null) {
                            startEpisodeList(message.getPosterHorizontalUrl(), message.getDrivePosterHorizontalUrl(), message.getKey(), message.getSeasonName(), "1");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeftSwipe(View view, int position) {
            }

            @Override
            public void onRightSwipe(View view, int position) {
            }

        }));
        // The new selection is stored here, before the delayed getInnerKey and the Glide fallback
        // read these fields at callback time.
        this.horizontalPoster = horizontalImage;
        this.driveHorizontalPoster = driveHorizontalPoster;
        this.key = key;
        this.seasonName = seasonName;
        // path follows seasonName, so getCurrentVideoUrlandOtherUrl loads this season's episodes.
        this.path = seasonName;
        this.episodeNo = episodeNo;
        try {
            Glide.with(this)
                    .load(this.driveHorizontalPoster)
                    .placeholder(R.drawable.banner_hoirzontal_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (!horizontalPoster.isEmpty()) {
                                try {
                                    Picasso.with(webDetailActivity.this).load(horizontalPoster)
                                            .error(R.drawable.banner_hoirzontal_image).resize(400, 400)
                                            .placeholder(R.drawable.banner_hoirzontal_image).into(imageView);
                                } catch (IllegalArgumentException err) {
                                    err.printStackTrace();
                                } catch (NullPointerException err) {
                                    err.printStackTrace();
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Every in-screen navigation uses mode 1, whichever route first opened the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getInnerKey(1,webDetailActivity.this.seasonName);
                recommenderList();
            }
        }, 200);

    }

    @Override
    protected void onStop() {
        // Releases the interstitial from the com.facebook.ads SDK when the screen stops. A new one
        // is created only by onCreate or startEpisodeList.
        super.onStop();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }


    /**
     * Counts screen loads in the counter shared with detailActivity and shows the AdMob ad once
     * the count reaches a threshold drawn again on every call. nextInt(3) + 3 gives 3, 4 or 5.
     * With the counter at 3 after this increment, a draw of 3 resets it to 0 and shows the ad if
     * loaded; draws of 4 or 5 wait. The counter resets even when the ad has not loaded.
     */
    private void adCountLogic() {
        detailActivity.AdCounter += 1;
        Random rand = new Random();
        int n = rand.nextInt(3) + 3;
        if (detailActivity.AdCounter >= n) {
            detailActivity.AdCounter = 0;

            if (FirstInterstitialAd != null && FirstInterstitialAd.isLoaded()) {
                FirstInterstitialAd.show();
            }

        }


    }

    /**
     * Downloads the table of base paths into AllValues and then retries the operation that needed
     * them. The flag selects the operation (1 recommendations, 2 inner key, 3 season route, 4
     * current video, 5 season list, 6 episode list, 7 save, 8 delete, 9 saved check). mode and
     * path are passed through unchanged.
     */
    private void GetWebSeriesPath(int flag,int mode,String path){
        try {
            Firebase.setAndroidContext(this);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }


        // The listener stays registered, so every change to the path table writes the preferences
        // again and repeats the flagged step.
        Firebase ref = new Firebase("https://paths-db.example/path");
        ref.keepSynced(true);
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child throws NullPointerException before apply, so nothing is cached,
                // but the dispatch below still runs.
                try {
                    String webSeriesPath = dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath = dataSnapshot.child("movie").getValue().toString();
                    String allPath = dataSnapshot.child("all").getValue().toString();
                    String recentPath = dataSnapshot.child("recent").getValue().toString();
                    String mixData = dataSnapshot.child("mixData").getValue().toString();
                    // This writes driveImageShowOrNot but not whichDataBaseUser; whichDatabaseUse
                    // writes whichDataBaseUser but not driveImageShowOrNot.
                    SharedPreferences.Editor editor = getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                    String driveImageShowOrNot = dataSnapshot.child("driveImageShowOrNot").getValue().toString();
                    editor.putString("driveImageShowOrNot",driveImageShowOrNot);
                    editor.putString("webSeriesPath",webSeriesPath);
                    editor.putString("all",allPath);
                    editor.putString("recent",recentPath);
                    editor.putString("movie",moviePath);
                    editor.putString("mixData",mixData);
                    editor.apply();

                }
                catch (NullPointerException err){
                    err.printStackTrace();
                }

                // Only getInnerKey receives mode; path reaches getInnerKey, getSeasonList,
                // getEpisodeList and deleteVideoToDatabase, and the other steps take no arguments.
                if (flag == 1){
                    getRecommenderList();
                }
                else if (flag == 2){
                    getInnerKey(mode,path);}
                else if (flag == 3){
                    OtherTimeCallThisDrive();
                }
                else if (flag == 4){
                    getCurrentVideoUrlandOtherUrl();
                }
                else if(flag == 5){
                    getSeasonList(path);
                }
                else if (flag == 6){
                    getEpisodeList(path);
                }
                else if (flag == 7){
                    saveVideotoDatabase();
                }
                else if (flag == 8){
                    deleteVideoToDatabase(path);
                }
                else if (flag == 9){
                    checkVideoSaveAlreadyORNot();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    /**
     * Builds the recommendation candidates from the online webSeries tree when no cached list
     * exists. The top node holds groups and each group holds series. One listener per group copies
     * series keys into allInnerKeys, and getAllPosterLink receives that same array right after the
     * listeners are registered.
     */
    private void getRecommenderList(){
        boolean valid = true;
        String path = "false";

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            path = sharedPreferences.getString("webSeriesPath","false");
            // Without a cached base path, the path table is fetched first, and flag 1 brings
            // control back to this method.
            if (path.equalsIgnoreCase("false")){
                GetWebSeriesPath(1,0,"false");
                valid = false;
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if (valid && !path.equalsIgnoreCase("false")){

            ref = new Firebase(path + "webSeries");
            ref.keepSynced(true);
            final String startingPath = path;
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // index restarts at 0 on every update of the top node, and len, the number of
                    // groups, sizes the key array.
                    index = 0;
                    final int len = (int) dataSnapshot.getChildrenCount();
                    final String[] allInnerKeys = new String[len];
                    for (final DataSnapshot group : dataSnapshot.getChildren()) {

                        Firebase ref2 = new Firebase(startingPath + "webSeries/" + group.getKey());
                        ref2.keepSynced(true);
                        ref2.addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                for (DataSnapshot series : dataSnapshot.getChildren()) {
                                    // Clamp for the shared index. Example with len 3: the fourth
                                    // key tries index 3, which throws
                                    // ArrayIndexOutOfBoundsException after index has already
                                    // become 4. The next series pulls index back to 3 and fails
                                    // the same way, so only the first three keys are kept.
                                    if (index > len) {
                                        index = len;
                                    }
                                    try {
                                        allInnerKeys[index++] = series.getKey();
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {

                            }
                        });
                    }

                    // getAllPosterLink pairs each group with the array slot at the same position.
                    getAllPosterLink(allInnerKeys, startingPath);

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });


        }


    }

    /**
     * Builds one recommendation card per top-level group, pairing the group at position ind with
     * innerKeys[ind]. A group with no matching entry, or with missing poster fields, is skipped
     * through the caught exceptions.
     */
    private void getAllPosterLink(final String[] innerKeys, final String startingPath) {
        // Collects cards in a local list and hands them to getRandomList once per update of the
        // webSeries node, since the listener stays attached.
        final List<webContact> recommendations = new ArrayList<>();
        ref = new Firebase(startingPath + "webSeries");
        ref.keepSynced(true);
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String lastKey = "false";
                int ind = 0;

                for (final DataSnapshot group : dataSnapshot.getChildren()) {

                    try {
                        // The series' first child key is kept as lastKey and passed into the card;
                        // the loop breaks after one child. A series with no children keeps lastKey
                        // from the previous group, or "false" for the first.
                        Iterable<DataSnapshot> seriesChildren = group.child(innerKeys[ind]).getChildren();
                        for (DataSnapshot child : seriesChildren) {
                            lastKey = child.getKey();
                            break;
                        }
                        // All poster fields are read from poster/0 of the series. The series key
                        // becomes the card's key, which getRandomList compares with the current
                        // key.
                        recommendations.add(new webContact(group.child(innerKeys[ind]).child("poster").child("0").child("ImageUrlVertical").getValue().toString(),group.child(innerKeys[ind]).child("poster").child("0").child("ImageUrlHorizontal").getValue().toString(),group.child(innerKeys[ind]).child("poster").child("0").child("driveImageUrlHorizontal").getValue().toString(),group.child(innerKeys[ind]).child("poster").child("0").child("driveImageUrlVertical").getValue().toString(), group.child(innerKeys[ind]).getKey(),lastKey,group.child(innerKeys[ind]).child("poster").child("0").child("language").getValue().toString()));


                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    // ind advances for every group, including skipped ones, so group N stays
                    // paired with innerKeys[N].
                    ind++;
                }
                getRandomList(recommendations);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Picks the recommendation source in order: the list webseriesActivity already holds, then the
     * webSeriesStartList JSON cached in AllValues, then the online tree. Gson returns null for a
     * null string, so a missing preference and an empty cached list both fall through to
     * getRecommenderList.
     */
    private void recommenderList() {

        List<webContact> list = webseriesActivity.getRecemenderList();
        if (list != null) {
            getRandomList(list);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("webSeriesStartList", null);
            Type type = new TypeToken<List<webContact>>() {
            }.getType();
            List<webContact> list2 = gson.fromJson(json, type);
            if (list2 == null) {
                getRecommenderList();
            } else if (list2.size() > 0) {
                getRandomList(list2);
            } else {
                getRecommenderList();
            }
        }
    }

    /**
     * Builds the season and episode views for the current key. It uses the cached AllDataList when
     * one exists. Otherwise it finds the key's parent node online, and mode chooses which online
     * route follows: 0 goes to OtherTimeCallThisDrive and anything else goes to
     * getCurrentVideoUrlandOtherUrl.
     */
    private void getInnerKey(final int mode, final String seasonPath) {

        // Any error while decoding AllDataList, such as bad JSON or running out of memory, leaves
        // the list null. The next step turns that into an empty list, which selects the online
        // route.
        List<justAddedMessages> AllDataList = null;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("AllDataList", null);
            Type type = new TypeToken<List<justAddedMessages>>() {
            }.getType();
            if (json != null){
                AllDataList = gson.fromJson(json, type);}
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


        if (AllDataList == null) {
            AllDataList = new ArrayList<>();
        }

        if (AllDataList.size() > 0) {

            // path of the last matching episode, used to detect a "Complete" entry
            String latest = "", matchedPath = "";
            // Each call starts both strips from empty lists, and savePath records the season the
            // episode strip is built for.
            seasonMessage = new ArrayList<>();
            savePath = seasonPath;
            episodeMessage = new ArrayList<>();
            // matchCount also selects the episode: its value at each match is that match's 1-based
            // episode number.
            short matchCount = 0;

            // The cache path binds synchronously, so the title spinner can be hidden now.
            movieProgressBar.setVisibility(View.GONE);

            for (int in = 0; in < AllDataList.size(); in++) {
                justAddedMessages message = AllDataList.get(in);
                // An entry counts as an episode of the shown season when its latest is not
                // "FALSE", its key matches, and its path equals the requested season.
                // matchCount counts these matches in order, starting at 1.
                if (!message.getLatest().equalsIgnoreCase("FALSE") && message.getKey().equalsIgnoreCase(key) && message.getPath().equalsIgnoreCase(seasonPath)) {
                    matchCount++;
                    matchedPath = seasonPath;

                    try {
                        latest = message.getLatest();
                        // Episodes are added in cache order, so strip position p is episode p+1,
                        // which is the number the episode tap handler passes on.
                        episodeMessage.add(new webContact(message.getImageUrlVertical(), message.getImageUrlHorizontal(), message.getDriveImageUrlHorizontal(),message.getDriveImageUrlVertical(), key, seasonPath));

                        // With no requested episode, the first match supplies the playback fields;
                        // otherwise the match whose count equals episodeNo does. Example:
                        // episodeNo "3" takes the third matching entry. If no count equals it, the
                        // fields keep their previous values.
                        if (episodeNo.equalsIgnoreCase("") && matchCount == 1) {
                            activity = message.getActivity();
                            videoUrl = message.getVideoUrl();
                            htmlFile = message.getHtmlFile();
                            horizontalImage = message.getImageUrlHorizontal();
                            verticalImage = message.getImageUrlVertical();
                            driveHorizontalImage = message.getDriveImageUrlHorizontal();
                            driveVerticalImage = message.getDriveImageUrlVertical();
                            catergory = message.getCatergory();

                        } else if (episodeNo.equalsIgnoreCase(Integer.toString(matchCount))) {
                            activity = message.getActivity();
                            videoUrl = message.getVideoUrl();
                            htmlFile = message.getHtmlFile();
                            horizontalImage = message.getImageUrlHorizontal();
                            verticalImage = message.getImageUrlVertical();
                            driveHorizontalImage = message.getDriveImageUrlHorizontal();
                            driveVerticalImage = message.getDriveImageUrlVertical();
                            catergory = message.getCatergory();


                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // An entry becomes a season card when it is a webSeries entry of the same key, its
                // videoUrl is "FALSE", and its path is neither the shown season nor "Complete".
                // Example: while viewing "S1", such an entry with path "S2" becomes a card.
                if (message.getIndustry().equalsIgnoreCase("webSeries") && message.getVideoUrl().equalsIgnoreCase("FALSE") && message.getKey().equalsIgnoreCase(key) && !message.getPath().equalsIgnoreCase(seasonPath) && !message.getPath().equalsIgnoreCase("Complete")) {

                    try {
                        seasonMessage.add(new webContact(message.getImageUrlVertical(), message.getImageUrlHorizontal(), message.getDriveImageUrlHorizontal(),message.getDriveImageUrlVertical(), message.getKey(), message.getPath()));

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            }
            // The episode heading is shown here and hidden again below when fewer than two
            // episodes matched.
            episodeText.setVisibility(View.VISIBLE);


            if (matchCount < 2) {
                episodeText.setVisibility(View.GONE);
                movieText.setTextSize(35);
                movieText.setText(key);
                // latest holds the value of the last match. A "Complete" value, or a season path
                // of "Complete", shows the series as one whole entry.
                if (latest.equalsIgnoreCase("Complete") || matchedPath.equalsIgnoreCase("Complete")) {

                    saveMovieName = key + " Complete";
                    episodeNameText.setText("(Complete)");
                } else {
                    try {
                        String season = seasonPath;
                        if (season.length() > 0) {
                            try {
                                StringBuilder sb = new StringBuilder(season);
                                // insert(1, ...) turns a season path such as "S2" into "Season-2",
                                // and the length check skips an empty path.
                                sb.insert(1, "eason-");
                                season = sb.toString();
                            } catch (StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        // Example: key "Abc" and path "S1" give "Abc Season-1 Episode 1".
                        saveMovieName = key + " " + season + " Episode 1";
                        seasonNameText.setText(season);
                        episodeNameText.setText("Episode-" + "1");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Raising matchCount to 2 makes the episode strip below build even for a
                    // single-episode season.
                    matchCount = 2;
                }
            } else {
                // With two or more matches, the title is set only when an episode was requested.
                // An empty episodeNo leaves the title, the season line and saveMovieName as they
                // were.
                if (!episodeNo.equalsIgnoreCase("")) {
                    movieText.setText(key);
                    StringBuilder sb = new StringBuilder(seasonPath);
                    sb.insert(1, "eason-");
                    String season = sb.toString();
                    saveMovieName = key + " " + season + " Episode " + episodeNo;
                    seasonNameText.setText(season);
                    episodeNameText.setText("Episode-" + episodeNo);
                }
            }
            // Both become visible on this path whatever matched, including when no entry matched.
            downloadButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // The episode strip is only built when there are at least two episodes, or when the
            // single-episode branch above forced matchCount to 2.
            if (matchCount>1) {
                try {
                    adapter = new episodeAdapter(webDetailActivity.this, episodeMessage, episodeNo);
                    episodeList.setAdapter(adapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                int position = 0;
                try {
                    position = Integer.parseInt(episodeNo);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Scroll target: episode numbers above 3 scroll to number - 2, and smaller numbers
                // or non-numbers scroll to 0. Example: "7" gives position 5 and "3" gives 0. The
                // second call's offset is in pixels and here equals the number of episodes.
                position = position > 3 ? position - 2 : 0;
                if (episodeMessage != null && episodeMessage.size()>0) {
                    episodeLayoutManager.scrollToPosition(position);
                    episodeLayoutManager.scrollToPositionWithOffset(position, episodeMessage.size());
                    episodeLayoutManager.setSmoothScrollbarEnabled(true);
                }
            }

            // The season heading shows only when at least one season card was found.
            if (seasonMessage != null) {
                if (seasonMessage.size() > 0) {
                    seasonText.setVisibility(View.VISIBLE);
                    try {
                        adapter = new webAdapter(this, seasonMessage, 1, false);
                        seasonList.setAdapter(adapter);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                } else {
                    seasonText.setVisibility(View.GONE);
                }
            }

                  // Runs after saveMovieName has been assigned above, so the check compares
                  // playlist entries with this episode's name where one was set.
                  checkVideoSaveAlreadyORNot();
        }
        else{
            // Online route. The key is searched for under every group to learn upperKey. savePath
            // and the episode list are reset now, although the reader that fills them runs later.
            this.savePath = seasonPath;
            this.episodeMessage = new ArrayList<>();
            boolean valid = true;
            String path = "false";

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                path = sharedPreferences.getString("webSeriesPath", "false");
                if (path.equalsIgnoreCase("false")) {
                    GetWebSeriesPath(2,mode, seasonPath);
                    valid = false;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (valid && !path.equalsIgnoreCase("false")) {

                // There are two listener levels. The outer one fires on each update of webSeries
                // and registers one listener per group. Each group listener scans its series for a
                // case-insensitive key match, records that group as upperKey and stops scanning
                // the group. All of these listeners stay attached, so later data changes can run
                // the next reader again.
                ref = new Firebase(path + "webSeries");
                ref.keepSynced(true);
                final String startingPath = path;
                ref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (final DataSnapshot group : dataSnapshot.getChildren()) {
                            Firebase ref2 = new Firebase(startingPath + "webSeries/" + group.getKey());
                            ref2.keepSynced(true);
                            ref2.addValueEventListener(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    for (DataSnapshot series : dataSnapshot.getChildren()) {
                                        if (series.getKey().equalsIgnoreCase(key)) {
                                            upperKey = group.getKey();
                                            if (mode == 0) {
                                                OtherTimeCallThisDrive();

                                            } else {
                                                getCurrentVideoUrlandOtherUrl();
                                            }
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(FirebaseError firebaseError) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });


            }


        }
    }


    /**
     * Chooses what the recommendation grid shows and binds it. Lists of 32 or more items are
     * sampled down to at most 30 series other than the current key. Smaller lists are shown whole,
     * in their original order, including the current series.
     */
    private void getRandomList(List<webContact> candidates) {
        randomList = new ArrayList<>();
        List<webContact> picked = new ArrayList<>();
        // index is size - 1, so the pool holds 0..size-2 and the last entry is never a
        // candidate. For example, 40 items give index 39 and a pool of 0..38.
        int index = candidates.size() - 1;
        int id;
        int pickedCount = 0;
        if (index > 30) {
            try {
                int i;
                // The pool holds the positions 0..index-1 as boxed integers, and remove below is
                // called with an int, so it removes by list index, not by value.
                final ArrayList<Integer> numbers = new ArrayList<Integer>(index);
                for (i = 0; i < index; i++) {
                    numbers.add(i);
                }
                final Random rand = new Random();
                // the last remaining number is never picked, so stop once only it is left
                while (numbers.size() > 1 && pickedCount != 30) {
                    int random_index = rand.nextInt(numbers.size());
                    // A draw that lands on the last slot removes nothing, and the loop draws
                    // again.
                    if (numbers.size() - 1 > random_index) {
                        // Auto-unboxing the removed Integer gives the candidate's position in the
                        // list.
                        id = numbers.remove(random_index);
                        try {
                            // Cards of the current series leave the pool but do not count toward
                            // the 30.
                            if (!candidates.get(id).getKey().equals(key)) {
                                picked.add(candidates.get(id));
                                pickedCount++;
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                // randomList has to be the adapter's own list so grid taps map to the same cards.
                randomList = picked;
                adapter = new webAdapter(webDetailActivity.this, picked, 0, false);
                recomendedList.setAdapter(adapter);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            try {
                randomList = candidates;
                adapter = new webAdapter(webDetailActivity.this, candidates, 0, false);
                recomendedList.setAdapter(adapter);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // The loading overlay is hidden on every path through here, including an empty candidate
        // list, whose size - 1 of -1 takes the whole-list branch.
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Mode 0 online reader. It lists the children of webSeries/upperKey/key and sends the child
     * named seasonName to getEpisodeList and every other child to getSeasonList, which ignores
     * "poster". seasonMessage is emptied first, and the getSeasonList callbacks append to it.
     */
    private void OtherTimeCallThisDrive() {

        seasonMessage = new ArrayList<>();
        boolean valid = true;
        String path = "false";

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            path = sharedPreferences.getString("webSeriesPath","false");
            if (path.equalsIgnoreCase("false")){
                // Flag 3 reruns this method once the path table is cached.
                GetWebSeriesPath(3,0, "false");
                valid = false;
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if (valid && !path.equalsIgnoreCase("false")){
            ref = new Firebase(path + "webSeries/" + upperKey + "/" + key);
            ref.keepSynced(true);
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot season : dataSnapshot.getChildren()) {
                        // The comparison ignores case. If no child matches seasonName, the episode
                        // list is never loaded.
                        if (seasonName.equalsIgnoreCase(season.getKey())) {
                            getEpisodeList(season.getKey());
                        } else {
                            getSeasonList(season.getKey());
                        }
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }

    }

    /**
     * Mode 1 online reader over the same node as OtherTimeCallThisDrive, but it picks the episode
     * season from path rather than seasonName. episodesLoaded makes getEpisodeList run once per
     * update of the node.
     */
    private void getCurrentVideoUrlandOtherUrl() {

        seasonMessage = new ArrayList<>();
        boolean valid = true;
        String path = "false";

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            path = sharedPreferences.getString("webSeriesPath","false");
            if (path.equalsIgnoreCase("false")){
                GetWebSeriesPath(4,0, "false");
                valid = false;
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if (valid && !path.equalsIgnoreCase("false")){
            ref = new Firebase(path + "webSeries/" + upperKey + "/" + key);
            ref.keepSynced(true);
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    boolean episodesLoaded = false;
                    for (DataSnapshot season : dataSnapshot.getChildren()) {
                        // This reads the activity's path field (the intent's, or the season that
                        // startEpisodeList opened), so it is null or empty when the screen was
                        // opened by season name.
                        String currentPath = webDetailActivity.this.path;
                        if (currentPath != null) {
                            try {

                                // With an empty path, the first child becomes the episode season
                                // and every later child goes to the season strip. Example:
                                // children "S1" and "S2" give the episodes of S1 and one card for
                                // S2.
                                if (currentPath.equalsIgnoreCase("")) {
                                    if (episodesLoaded) {
                                        getSeasonList(season.getKey());
                                        continue;
                                    }
                                    episodesLoaded = true;
                                    getEpisodeList(season.getKey());
                                    continue;
                                }
                                // With a path set, its episodes load on the first child whatever
                                // that child is named. Every child other than the path and
                                // "poster" becomes a season card. Example: path "S2" with children
                                // "S1", "S2" and "poster" gives the episodes of S2 and a card for
                                // S1.
                                if (!episodesLoaded) {
                                    episodesLoaded = true;
                                    getEpisodeList(currentPath);
                                }
                                if (!currentPath.equalsIgnoreCase(season.getKey()) && !season.getKey().equalsIgnoreCase("poster")) {
                                    getSeasonList(season.getKey());
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }

    }


    /**
     * Adds one card for another season. It reads webSeries/upperKey/key/path, uses only the first
     * child's images, then rebinds the season strip. A "poster" path is skipped before any work. A
     * "Complete" path adds no card but still refreshes the strip and heading, and a season node
     * without children changes nothing.
     */
    private void getSeasonList(final String path) {


        if (!path.equalsIgnoreCase("poster")) {
            boolean valid = true;
            String webpath = "false";

            try {
                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                webpath = sharedPreferences.getString("webSeriesPath","false");
                if (webpath.equalsIgnoreCase("false")){
                    GetWebSeriesPath(5,0, path);
                    valid = false;
                }
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (valid && !webpath.equalsIgnoreCase("false")){

                ref = new Firebase(webpath + "webSeries/" + upperKey + "/" + key + "/" + path);
                ref.keepSynced(true);
                ref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        for (DataSnapshot episode : dataSnapshot.getChildren()) {


                            if (!path.equalsIgnoreCase("Complete")) {

                                try {
                                    seasonMessage.add(new webContact(episode.child("ImageUrlVertical").getValue().toString(), episode.child("ImageUrlHorizontal").getValue().toString(), episode.child("driveImageUrlHorizontal").getValue().toString(),episode.child("driveImageUrlVertical").getValue().toString(), key, path));


                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A new adapter is built for each added card, so the strip shows every
                            // card gathered so far across calls.
                            if (seasonMessage.size() > 0) {
                                seasonText.setVisibility(View.VISIBLE);
                                try {
                                    adapter = new webAdapter(webDetailActivity.this, seasonMessage, 1, false);
                                    seasonList.setAdapter(adapter);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                seasonText.setVisibility(View.GONE);
                            }

                            // break keeps only the first child of the season node.
                            break;
                        }


                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
            }


        }
    }


    /**
     * Loads one season's episodes and fills playback fields from the entry matching episodeNo. A
     * "Complete" entry, or any entry when episodeNo is "Complete", also fills them.
     */
    private void getEpisodeList(final String path) {

        // savePath and the episode list are reset before the read, so the strip's list is empty
        // until the callback fires.
        savePath = path;
        episodeMessage = new ArrayList<>();
        boolean valid = true;
        String webpath = "false";

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            webpath = sharedPreferences.getString("webSeriesPath","false");
            if (webpath.equalsIgnoreCase("false")){
                GetWebSeriesPath(6,0, path);
                valid = false;
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if (valid && !webpath.equalsIgnoreCase("false")){

            // The listener stays attached, so an update to this season reruns the whole binding.
            ref = new Firebase(webpath + "webSeries/" + upperKey + "/" + key + "/" + path);
            ref.keepSynced(true);
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onDataChange(DataSnapshot dataSnapshot) {


                    // The spinner is hidden on the first callback, even if the season has no
                    // episodes.
                    movieProgressBar.setVisibility(View.GONE);
                    try {
                        for (DataSnapshot episode : dataSnapshot.getChildren()) {


                            // A child whose episode field is "Complete" fills the playback fields
                            // and the single-entry layout, but it is not added to the strip.
                            if (episode.child("episode").getValue().toString().equalsIgnoreCase("Complete")) {

                                episodeText.setVisibility(View.GONE);
                                seasonText.setVisibility(View.GONE);
                                movieText.setTextSize(35);
                                movieText.setText(key);
                                episodeNameText.setText("(Complete)");
                                activity = episode.child("activity").getValue().toString();
                                videoUrl = episode.child("videoUrl").getValue().toString();
                                movieName = episode.child("episodeName").getValue().toString();
                                htmlFile = episode.child("htmlFile").getValue().toString();
                                horizontalImage = episode.child("ImageUrlHorizontal").getValue().toString();
                                verticalImage = episode.child("ImageUrlVertical").getValue().toString();
                                driveHorizontalImage = episode.child("driveImageUrlHorizontal").getValue().toString();
                                driveVerticalImage = episode.child("driveImageUrlVertical").getValue().toString();
                                catergory = episode.child("catergory").getValue().toString();
                                saveMovieName = key + " Complete";


                            } else if (episode.child("episode").getValue().toString().equalsIgnoreCase(episodeNo)) {
                                movieText.setText(key);
                                String season = path;
                                StringBuilder sb = new StringBuilder(season);
                                sb.insert(1, "eason-");
                                season = sb.toString();
                                saveMovieName = key + " " + season + " Episode " + episodeNo;

                                if (episode.child("episodeName").getValue().toString().equalsIgnoreCase("FALSE")) {
                                    seasonNameText.setText(season);
                                    episodeNameText.setText("Episode-" + episodeNo);
                                } else {
                                    seasonNameText.setText(season);
                                    episodeNameText.setText("Episode-" + episodeNo + " (" + episode.child("episodeName").getValue().toString() + ")");
                                }
                                activity = episode.child("activity").getValue().toString();
                                videoUrl = episode.child("videoUrl").getValue().toString();
                                movieName = episode.child("episodeName").getValue().toString();
                                htmlFile = episode.child("htmlFile").getValue().toString();
                                horizontalImage = episode.child("ImageUrlHorizontal").getValue().toString();
                                verticalImage = episode.child("ImageUrlVertical").getValue().toString();
                                driveHorizontalImage = episode.child("driveImageUrlHorizontal").getValue().toString();
                                driveVerticalImage = episode.child("driveImageUrlVertical").getValue().toString();
                                catergory = episode.child("catergory").getValue().toString();
                            } else if (episodeNo.equalsIgnoreCase("Complete")) {
                                episodeText.setVisibility(View.GONE);
                                seasonText.setVisibility(View.GONE);
                                movieText.setTextSize(35);
                                movieText.setText(key);
                                episodeNameText.setText("(Complete)");
                                activity = episode.child("activity").getValue().toString();
                                videoUrl = episode.child("videoUrl").getValue().toString();
                                movieName = episode.child("episodeName").getValue().toString();
                                htmlFile = episode.child("htmlFile").getValue().toString();
                                horizontalImage = episode.child("ImageUrlHorizontal").getValue().toString();
                                verticalImage = episode.child("ImageUrlVertical").getValue().toString();
                                driveHorizontalImage = episode.child("driveImageUrlHorizontal").getValue().toString();
                                driveVerticalImage = episode.child("driveImageUrlVertical").getValue().toString();
                                catergory = episode.child("catergory").getValue().toString();
                            }

                            // Strip entries keep the node's child order, and the tap handler maps
                            // strip position p to episode number p+1.
                            if (!episode.child("episode").getValue().toString().equalsIgnoreCase("Complete")) {
                                try {

                                    episodeMessage.add(new webContact(episode.child("ImageUrlVertical").getValue().toString(), episode.child("ImageUrlHorizontal").getValue().toString(), episode.child("driveImageUrlHorizontal").getValue().toString(),episode.child("driveImageUrlVertical").getValue().toString(), key, path));

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    downloadButton.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);

                    // A "Complete" request becomes "1" after the loop, so the adapter, the scroll
                    // position and later taps use episode 1.
                    if (episodeNo.equalsIgnoreCase("Complete")) {
                        episodeNo = "1";
                    }

                    try {
                        adapter = new episodeAdapter(webDetailActivity.this, episodeMessage, episodeNo);
                        episodeList.setAdapter(adapter);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    int position = 0;
                    try {
                        position = Integer.parseInt(episodeNo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Same scroll rule as in getInnerKey: numbers above 3 scroll to number - 2,
                    // and anything else scrolls to 0.
                    position = position > 3 ? position - 2 : 0;
                    episodeLayoutManager.scrollToPosition(position);
                    episodeLayoutManager.scrollToPositionWithOffset(position, episodeMessage.size());
                    episodeLayoutManager.setSmoothScrollbarEnabled(true);
                    // The playlist check runs after the matched child has set saveMovieName.
                    checkVideoSaveAlreadyORNot();

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }


    }

    /**
     * Starts the player chosen by activity, with the same set of extras for each player: "latest"
     * repeats episodeNo and "path" sends savePath. A null or empty activity, as before episode
     * data arrives, does nothing.
     */
    private void playVideo(){

        if (activity != null) {
            try {
                if (!activity.equalsIgnoreCase("")) {
                    switch (activity) {
                        case "1":
                            Intent intent = new Intent(this, VideoPlayer.class);
                            intent.putExtra("url", videoUrl);
                            intent.putExtra("movieName", saveMovieName);
                            intent.putExtra("flag", 0);
                            intent.putExtra("key", key);
                            intent.putExtra("path", savePath);
                            intent.putExtra("episode", episodeNo);
                            intent.putExtra("imageHorizontalPoster", horizontalImage);
                            intent.putExtra("imageVericalPoster", verticalImage);
                            intent.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                            intent.putExtra("driveImageVerticalPoster",driveVerticalImage);
                            intent.putExtra("Catergory", catergory);
                            intent.putExtra("activity", activity);
                            intent.putExtra("rating", "false");
                            intent.putExtra("industry", "webSeries");
                            intent.putExtra("latestCatergory", "false");
                            intent.putExtra("latest", episodeNo);
                            intent.putExtra("htmlFile", htmlFile);

                            startActivity(intent);


                            break;
                        case "2":
                            Intent intent2 = new Intent(this, Youtube.class);
                            intent2.putExtra("url", videoUrl);
                            intent2.putExtra("movieName", saveMovieName);
                            intent2.putExtra("flag", 0);
                            intent2.putExtra("key", key);
                            intent2.putExtra("path", savePath);
                            intent2.putExtra("episode", episodeNo);
                            intent2.putExtra("imageHorizontalPoster", horizontalImage);
                            intent2.putExtra("imageVericalPoster", verticalImage);
                            intent2.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                            intent2.putExtra("driveImageVerticalPoster",driveVerticalImage);
                            intent2.putExtra("Catergory", catergory);
                            intent2.putExtra("activity", activity);
                            intent2.putExtra("rating", "false");
                            intent2.putExtra("industry", "webSeries");
                            intent2.putExtra("latestCatergory", "false");
                            intent2.putExtra("latest", episodeNo);
                            intent2.putExtra("htmlFile", htmlFile);


                            startActivity(intent2);


                            break;
                        default:

                            Intent intent1 = new Intent(this, DrivePlayer.class);
                            intent1.putExtra("url", videoUrl);
                            intent1.putExtra("movieName", saveMovieName);
                            intent1.putExtra("flag", 0);
                            intent1.putExtra("key", key);
                            intent1.putExtra("path", savePath);
                            intent1.putExtra("episode", episodeNo);
                            intent1.putExtra("imageHorizontalPoster", horizontalImage);
                            intent1.putExtra("imageVericalPoster", verticalImage);
                            intent1.putExtra("driveImageHorizontalPoster", driveHorizontalImage);
                            intent1.putExtra("driveImageVerticalPoster", driveVerticalImage);
                            intent1.putExtra("Catergory", catergory);
                            intent1.putExtra("activity", activity);
                            intent1.putExtra("rating", "false");
                            intent1.putExtra("industry", "webSeries");
                            intent1.putExtra("latestCatergory", "false");
                            intent1.putExtra("latest", episodeNo);
                            intent1.putExtra("htmlFile", htmlFile);


                            startActivity(intent1);


                            break;


                    }

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


    }



    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. The banner image and the play layout both start playback.
        switch (v.getId()){
            case R.id.BlurImageView:
                playVideo();
                break;

            // The cross button goes back to playerActivity. FLAG_ACTIVITY_CLEAR_TOP reuses a
            // running instance and closes the activities above it, flag 1 is passed as an extra,
            // and this screen finishes.
            case R.id.crossButton:{
                Intent intent = new Intent(this, playerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
            }
            break;

            case R.id.downloadIcon:

               // The flag is set before the ad shows, so the dismiss handler knows to open the
               // download screen. Without a loaded ad from the com.facebook.ads SDK, the screen
               // opens directly.
               downloadActivityFlag = true;
                if (interstitialAd != null){
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    else {
                        Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                        intent.putExtra("movieName", saveMovieName);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("activity", activity);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(webDetailActivity.this, InnerDownloadActivity.class);
                    intent.putExtra("movieName", saveMovieName);
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("activity", activity);
                    startActivity(intent);
                }
                break;

            case R.id.playLayout:
                playVideo();
                break;


            case R.id.savegrey:
                // Both save icons stay unclickable until the playlist write or delete reports
                // back, so a second tap cannot send another request meanwhile. The grey icon's
                // visibility is the saved state: when grey is visible the tap saves, otherwise it
                // deletes the entry named saveMovieName.
                saveGreyButton.setClickable(false);
                saveBlueButton.setClickable(false);

                if (saveGreyButton.getVisibility()==View.VISIBLE) {
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                    saveVideotoDatabase();
                }
                else{
                    saveBlueButton.setVisibility(View.GONE);
                    saveGreyButton.setVisibility(View.VISIBLE);
                    deleteVideoToDatabase(saveMovieName);
                }
                break;

            // Same toggle as the grey icon, so either icon flips the saved state.
            case R.id.saveblue:
                saveGreyButton.setClickable(false);
                saveBlueButton.setClickable(false);

                if (saveGreyButton.getVisibility()==View.VISIBLE) {
                    saveBlueButton.setVisibility(View.VISIBLE);
                    saveGreyButton.setVisibility(View.GONE);
                    saveVideotoDatabase();
                }
                else{
                    saveBlueButton.setVisibility(View.GONE);
                    saveGreyButton.setVisibility(View.VISIBLE);
                    deleteVideoToDatabase(saveMovieName);
                }
                break;

            case R.id.shareButton:
                // The progress dialog stays up while the short link is built; sendInvitation or
                // the failure branch of ShortLink cancels it.
                progressBar = new ProgressDialog(this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);
                break;

            // The like icons only swap visibility; no like is stored anywhere.
            case R.id.likegrey:

                if (likeGreyButton.getVisibility()==View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);

                }
                else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }
                break;

            case R.id.likeblue:

                if (likeGreyButton.getVisibility()==View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);

                }
                else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }
                break;

            case R.id.likelayout:


                if (likeGreyButton.getVisibility()==View.VISIBLE) {
                    likeGreyButton.setVisibility(View.GONE);
                    likeBlueButton.setVisibility(View.VISIBLE);

                }
                else{
                    likeGreyButton.setVisibility(View.VISIBLE);
                    likeBlueButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Closes the progress dialog and opens the system share chooser with the link as plain text
     * and as HTML text, plus a subject line.
     */
    private void sendInvitation(String shareLink){
        if (progressBar != null){
            if (progressBar.isShowing()){
                progressBar.cancel();}
        }
        String mesg = "Watch Amazing Movies & WebSeries from Hojo App" + " " + "\n" + shareLink + " " + "\n" + "Use this Link to Watch this Movie";
        String htmlText1 = "Watch Amazing Movies & WebSeries from Hojo App" + " " + "\n" + shareLink + " " + "\n" + "Use this Link to Watch this Movie";
        String subText1 = "Watch Amazing Movies & WebSeries from Hojo App";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subText1);
        intent.putExtra(Intent.EXTRA_TEXT, mesg);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, htmlText1);
        startActivity(Intent.createChooser(intent, "Share With"));

    }

    /**
     * Builds a long dynamic link around htmlFile and asks Firebase Dynamic Links to shorten it.
     * Uri.encode lets the url sit inside the link parameter; apn carries this package name, amv
     * the minimum version code "1", and efr is set to 1.
     */
    private void ShortLink(String url){
        String path = "https://share-links.example/?link=";
        String androidP = "&apn=";
        String androidPpackage = "hojo.playhojo.forU";
        String androidVersion = "&amv=";
        String androidVCode = "1";
        String extra ="&efr=1";

        String urlText =  path+Uri.encode(url)+androidP+androidPpackage+androidVersion+androidVCode+extra;
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(urlText))
                .setDomainUriPrefix("share-links.example")

                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // Only a successful task with a non-null short link reaches
                        // sendInvitation, and the short link is read only on KitKat or later.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                shortLink = task.getResult().getShortLink();}
                            Uri previewLink = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                previewLink = task.getResult().getPreviewLink();}
                            if (shortLink != null) {
                                sendInvitation(shortLink.toString());
                            }

                        } else {
                            if (progressBar != null){
                                if (progressBar.isShowing()){
                                    progressBar.cancel();}
                            }

                            Toast.makeText(webDetailActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    private void setReferNotoDataBase(final String shareLink){

        SharedPreferences sharedPreferences = getSharedPreferences("AllValues",MODE_PRIVATE);
        String referNo = sharedPreferences.getString("myRefer","PRI98036");

        String shareLinkDatabase = sharedPreferences.getString("shareLink",null);
        if (shareLinkDatabase == null){
            GetWebSeriesPath(4,0, shareLink);
        }
        else {

            DatabaseReference mCurrentRef = FirebaseDatabase.getInstance(shareLinkDatabase).getReference();
            mCurrentRef.keepSynced(true);
            Map news = new HashMap();
            news.put("shareLink", shareLink);
            news.put("referNo", referNo);
            mCurrentRef.child("movieShareShortLink").push().setValue(news).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (progressBar != null){
                        if (progressBar.isShowing()){
                            progressBar.cancel();}
                    }
                    sendInvitation(shareLink);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (progressBar != null){
                        if (progressBar.isShowing()){
                            progressBar.cancel();}
                    }

                    Toast.makeText(webDetailActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * Appends the current episode to the user's playlist under the recent base path. One listener
     * read gets the existing entries, and the new entry's key is the last key plus one. When more
     * than 50 entries exist, the first is removed in the same pass.
     */
    private void saveVideotoDatabase() {
        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", MODE_PRIVATE);

        String myRefer = sharedPreferences.getString("myRefer", "PRI98036");
        String referNoOnline = myRefer.matches("[0-9]+") && myRefer.length() > 2 ? myRefer : "PRI98036";

        boolean valid = true;
        String path = "false";

        try {

            // Without a cached recent path, the path table is fetched and flag 7 repeats this
            // save.
            path = sharedPreferences.getString("recent", "false");
            if (path.equalsIgnoreCase("false")) {
                GetWebSeriesPath(7,0, "false");
                valid = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (valid && !path.equalsIgnoreCase("false")) {

            final String startingPath = path;
            // Playlist entries live under HojoPlaylist/<refer number>. As in the saved check, the
            // refer number is "PRI98036" unless the saved one is all digits and at least three long.
            path = path + "HojoPlaylist/" + referNoOnline;

            Firebase ref = new Firebase(path);
            refListener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Example over the limit: keys "0" to "51" (52 entries) remove "0" and write
                    // "52".
                    int i = (int) dataSnapshot.getChildrenCount();
                    if (i > 50) {
                        final String[] childKeys = new String[i];
                        String lastKey = "false";
                        int pos = 0;

                        for (DataSnapshot entry : dataSnapshot.getChildren()) {
                            lastKey = entry.getKey();
                            childKeys[pos++] = lastKey;

                            try {
                                // lastKey ends as the final key plus one. A non-numeric final key
                                // stays unchanged, so the write replaces that entry.
                                lastKey = Integer.parseInt(lastKey) + 1 + "";
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Entry fields mirror the extras sent to the players, with movieName set
                        // to saveMovieName so the saved check and the delete can find the entry.
                        Map latest = new HashMap();
                        latest.put("catergory", catergory);
                        latest.put("activity", activity);
                        latest.put("htmlFile", htmlFile);
                        latest.put("ImageUrlHorizontal", horizontalImage);
                        latest.put("ImageUrlVerical", verticalImage);
                        latest.put("driveImageUrlHorizontal", driveHorizontalImage);
                        latest.put("driveImageUrlVertical", driveVerticalImage);
                        latest.put("movieName", saveMovieName);
                        latest.put("rating", "false");
                        latest.put("videoUrl", videoUrl);
                        latest.put("Industry", "webSeries");
                        latest.put("latest", episodeNo);
                        latest.put("latestCatergory", "");
                        latest.put("key", key);
                        latest.put("path", savePath);

                        // The last character of the base path is dropped before it is used as the
                        // database URL for FirebaseDatabase.getInstance.
                        StringBuilder sb = new StringBuilder(startingPath);
                        sb.deleteCharAt(startingPath.length() - 1);

                        DatabaseReference mCurrentRef = FirebaseDatabase.getInstance(sb.toString()).getReference();
                        // The first child key in the snapshot's order is removed, which keeps the
                        // playlist near 50 entries.
                        mCurrentRef.child("HojoPlaylist").child(referNoOnline).child(childKeys[0]).removeValue();
                        mCurrentRef.child("HojoPlaylist").child(referNoOnline).child(lastKey).setValue(latest).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // The save icons become clickable again on success and on failure
                                // alike.
                                saveGreyButton.setClickable(true);
                                saveBlueButton.setClickable(true);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                saveGreyButton.setClickable(true);
                                saveBlueButton.setClickable(true);
                            }
                        });
                    } else {
                        // Up to 50 entries: an empty playlist starts at "0" + 1 = "1", and keys
                        // "1" to "5" give "6".
                        String lastKey = "0";
                        for (DataSnapshot entry : dataSnapshot.getChildren()) {
                            lastKey = entry.getKey();
                        }

                        try {
                            lastKey = Integer.parseInt(lastKey) + 1 + "";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        Map latest = new HashMap();
                        latest.put("catergory", catergory);
                        latest.put("activity", activity);
                        latest.put("htmlFile", htmlFile);
                        latest.put("ImageUrlHorizontal", horizontalImage);
                        latest.put("ImageUrlVerical", verticalImage);
                        latest.put("driveImageUrlHorizontal", driveHorizontalImage);
                        latest.put("driveImageUrlVertical", driveVerticalImage);
                        latest.put("movieName", saveMovieName);
                        latest.put("rating", "false");
                        latest.put("videoUrl", videoUrl);
                        latest.put("Industry", "webSeries");
                        latest.put("latest", episodeNo);
                        latest.put("latestCatergory", "");
                        latest.put("key", key);
                        latest.put("path", savePath);

                        StringBuilder sb = new StringBuilder(startingPath);
                        sb.deleteCharAt(startingPath.length() - 1);

                        DatabaseReference mCurrentRef = FirebaseDatabase.getInstance(sb.toString()).getReference();
                        mCurrentRef.child("HojoPlaylist").child(referNoOnline).child(lastKey).setValue(latest).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                saveGreyButton.setClickable(true);
                                saveBlueButton.setClickable(true);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                saveGreyButton.setClickable(true);
                                saveBlueButton.setClickable(true);
                            }
                        });


                    }
                    // Removing the listener after the first callback keeps the write from
                    // triggering another save.
                    ref.removeEventListener(refListener);


                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });


        }
    }

    /**
     * Removes the first playlist entry whose movieName equals the given name exactly, comparing
     * case-sensitively unlike the saved check, then stops. An entry without movieName throws
     * NullPointerException, which skips that entry.
     */
    private void deleteVideoToDatabase(final String movieName) {

        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", MODE_PRIVATE);

        String myRefer = sharedPreferences.getString("myRefer", "PRI98036");
        final String referNoOnline = myRefer.matches("[0-9]+") && myRefer.length() > 2 ? myRefer : "PRI98036";

        boolean valid = true;
        String path = "false";

        try {

            path = sharedPreferences.getString("recent", "false");
            if (path.equalsIgnoreCase("false")) {
                // Flag 8 repeats the delete with the same name once the paths are cached.
                GetWebSeriesPath(8,0, movieName);
                valid = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        final String startingPath = path;

        if (valid && !startingPath.equalsIgnoreCase("false")) {
            path = startingPath + "HojoPlaylist/" + referNoOnline;
            Firebase ref = new Firebase(path);
            refDeleteListener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot entry : dataSnapshot.getChildren()) {
                        try {
                            String entryName = entry.child("movieName").getValue().toString();
                            if (entryName != null && !entryName.equalsIgnoreCase("")) {
                                if (entry.child("movieName").getValue().toString().equals(movieName)) {
                                    String entryKey = entry.getKey();
                                    StringBuilder sb = new StringBuilder(startingPath);
                                    sb.deleteCharAt(startingPath.length() - 1);
                                    DatabaseReference mCurrentRef = FirebaseDatabase.getInstance(sb.toString()).getReference();
                                    mCurrentRef.child("HojoPlaylist").child(referNoOnline).child(entryKey).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            saveGreyButton.setClickable(true);
                                            saveBlueButton.setClickable(true);
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            saveGreyButton.setClickable(true);
                                            saveBlueButton.setClickable(true);
                                            Toast.makeText(webDetailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();

                                        }
                                    });

                                    break;
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }


                    }

                    if (!dataSnapshot.exists()) {

                    }
                    // Detached after the first callback, so the removal does not start another
                    // scan.
                    ref.removeEventListener(refDeleteListener);


                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }

    /**
     * Turns the save icon blue when the playlist holds an entry whose movieName matches
     * saveMovieName, ignoring case. It only switches to blue; the grey state comes from the layout
     * or the save toggle.
     */
    private void checkVideoSaveAlreadyORNot(){

        SharedPreferences sharedPreferences = getSharedPreferences("AllValues",MODE_PRIVATE);

        String referNo = "PRI98036";
        String referNoOnline = sharedPreferences.getString("myRefer","PRI98036");
        if(referNoOnline.matches("[0-9]+") && referNoOnline.length() > 2){
            System.out.println("String contains only digits!");
            referNo = referNoOnline;
        }

        boolean valid = true;
        String path = "false";

        try {

            path = sharedPreferences.getString("recent","false");
            if (path.equalsIgnoreCase("false")){
                GetWebSeriesPath(9,0,"false");
                valid = false;
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        if (valid && !path.equalsIgnoreCase("false")) {
            path = path + "HojoPlaylist/" + referNo;

            Firebase ref = new Firebase(path);
            // The listener stays registered and refListener is overwritten, so later playlist
            // changes keep re-running this check.
            refListener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot entry : dataSnapshot.getChildren()) {
                        try {
                            String entryName = entry.child("movieName").getValue().toString();
                            if (entryName != null && !entryName.equalsIgnoreCase("")) {
                                if (entry.child("movieName").getValue().toString().equalsIgnoreCase(saveMovieName)) {
                                    saveBlueButton.setVisibility(View.VISIBLE);
                                    saveGreyButton.setVisibility(View.GONE);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }

    }

    private void shareApplication(){
        //------For share Application--------
        ApplicationInfo app = getApplicationContext().getApplicationInfo();
        String filePath = app.sourceDir;

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("*/*");

        // Append file and send Intent
        File originalApk = new File(filePath);

        try {
            //Make new directory in new location
            File tempFile = new File(getExternalCacheDir() + "/ExtractedApk");
            //If directory doesn't exists create new
            if (!tempFile.isDirectory())
                if (!tempFile.mkdirs())
                    return;
            //Get application's name and convert to lowercase
            tempFile = new File(tempFile.getPath() + "/" + getString(app.labelRes).replace(" ","").toLowerCase() + ".apk");
            //If file doesn't exists create new
            if (!tempFile.exists()) {
                if (!tempFile.createNewFile()) {
                    return;
                }
            }
            //Copy file to new location
            InputStream in = new FileInputStream(originalApk);
            OutputStream out = new FileOutputStream(tempFile);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            //Open share dialog
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
            startActivity(Intent.createChooser(intent, "Share app via"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    //data Set Automatically


    private void whichDatabaseUse() {
        // Reads the path table, caches its base paths and mixData in AllValues, then fills the
        // catalog cache. databaseOrNot "false" selects the Firebase allMovie node, and any other
        // value selects the HTTP backend. The listener stays registered, so every change to the
        // table reloads the catalog.
        Firebase.setAndroidContext(this);

        Firebase ref = new Firebase("https://paths-db.example/path");
        ref.keepSynced(true);
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    String webSeriesPath = dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath = dataSnapshot.child("movie").getValue().toString();
                    String allPath = dataSnapshot.child("all").getValue().toString();
                    String recentPath = dataSnapshot.child("recent").getValue().toString();
                    String mixData = dataSnapshot.child("mixData").getValue().toString();
                    // A missing child throws NullPointerException before apply, so no path is
                    // cached and no loader starts.
                    String whichDataBaseUse = dataSnapshot.child("databaseOrNot").getValue().toString();
                    SharedPreferences.Editor editor = getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                    editor.putString("webSeriesPath",webSeriesPath);
                    editor.putString("all",allPath);
                    editor.putString("recent",recentPath);
                    editor.putString("movie",moviePath);
                    editor.putString("mixData",mixData);
                    editor.putString("whichDataBaseUser",whichDataBaseUse);
                    editor.apply();
                    if (whichDataBaseUse.equalsIgnoreCase("false")){
                        getDataFromFirebaseBase();
                    }
                    else {
                        getAllDataFromDatabse();
                    }

                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Loads the whole catalog from allMovie under the all base path and caches it as AllDataList,
     * the list getInnerKey reads, plus the name array searchNameList. Nothing happens when the all
     * path is not cached.
     */
    private void getDataFromFirebaseBase() {

        try {
            Firebase.setAndroidContext(this);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        String allPath = "false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", MODE_PRIVATE);
            allPath = sharedPreferences.getString("all","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if (!allPath.equalsIgnoreCase("false")){

            Firebase ref = new Firebase(allPath+"allMovie");
            ref.keepSynced(true);
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    int i = 0;
                    // searchList has one slot per child. i advances before the name is read, so a
                    // child without movieName leaves a null slot, and a child missing a later
                    // field keeps its name but gets no list entry.
                    String[] searchList = new String[(int)dataSnapshot.getChildrenCount()];
                    List<justAddedMessages> list = new ArrayList<>();
                    for (DataSnapshot movie : dataSnapshot.getChildren()) {

                        try {
                            searchList[i++] = movie.child("movieName").getValue().toString();
                            list.add(new justAddedMessages(movie.child("id").getValue().toString(),movie.child("catergory").getValue().toString(), movie.child("activity").getValue().toString(), movie.child("ImageUrlHorizontal").getValue().toString(), movie.child("ImageUrlVertical").getValue().toString(), movie.child("movieName").getValue().toString(), movie.child("rating").getValue().toString(), movie.child("videoUrl").getValue().toString(), movie.child("htmlFile").getValue().toString(), movie.child("Industry").getValue().toString(), movie.child("latest").getValue().toString(), movie.child("latestCatergory").getValue().toString(), movie.child("keyName").getValue().toString(), movie.child("pathName").getValue().toString(),movie.child("driveImageUrlHorizontal").getValue().toString(),movie.child("driveImageUrlVertical").getValue().toString()));
                        }
                        catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                    try {
                        SharedPreferences.Editor editor = getSharedPreferences("AllValues", MODE_PRIVATE).edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(list);
                        String json2 = gson.toJson(searchList);
                        editor.putString("AllDataList", json);
                        editor.putString("searchNameList", json2);
                        editor.apply();
                        // The static flag is cleared only after the cache is written, so a failed
                        // write lets the next instance try again.
                        onlineDataLoadOnlineFirstTime = false;
                    }
                    catch (OutOfMemoryError e){
                        e.printStackTrace();
                    }
                    catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    catch (NoSuchMethodError e){
                        e.printStackTrace();
                    }
                    catch (JsonSyntaxException e){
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
     * Fetches the catalog from the HTTP backend in an AsyncTask and caches it the same way as
     * getDataFromFirebaseBase. The request sends the raw myRefer value, not the digit-filtered one
     * the playlist methods use.
     */
    private void getAllDataFromDatabse(){


        SharedPreferences sharedPreferences = getSharedPreferences("AllValues",MODE_PRIVATE);

        String referNoOnline = sharedPreferences.getString("myRefer","PRI98036");

        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String,Void,String> {

            JSONObject jsonObject;
            JSONArray jsonArray;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(String... params) {
                // Only the "getMovieData" command does network work. Any other command, and any
                // caught error, returns null, which onPostExecute ignores.
                if(params[0].equals("getMovieData")) {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        String data = "";
                        String referNo = params[1];
                        URL url = new URL("https://data-host.example/EPurse/movieDataGet.php");

                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setRequestMethod("POST");

                        httpURLConnection.setDoOutput(true);

                        httpURLConnection.setDoInput(true);
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));
                        // The body is form-encoded as referNo=<value>, URL-encoded as UTF-8.
                        String httpQuery = URLEncoder.encode("referNo","UTF-8")+"="+URLEncoder.encode(referNo,"UTF-8");

                        bufferedWriter.write(httpQuery);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                        outputStream.close();

                        InputStream inputStream = httpURLConnection.getInputStream();

                        // The response is decoded as UTF-8, as the request is encoded.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));

                        String line = "";
                        // readLine drops line breaks, so the whole body is joined into one string;
                        // JSON parsing does not need them.
                        while ((line = bufferedReader.readLine()) != null){
                            try {
                                data += line;
                            }
                            catch (OutOfMemoryError e){
                                e.printStackTrace();
                            }
                        }

                        bufferedReader.close();
                        inputStream.close();
                        httpURLConnection.disconnect();

                        return data;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                    finally {
                        // Also on an error, the connection and its streams are released.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }

                return null;
            }


            @Override
            protected void onPostExecute(String result) {

                if (result != null){
                    try {
                        // onPostExecute runs on the main thread. The response has to be an object
                        // with a movieList array, and each element needs all sixteen fields. The
                        // first element missing one throws JSONException, which skips the caching
                        // step, so nothing from this response is stored.
                        jsonObject = new JSONObject(result);
                        jsonArray = jsonObject.getJSONArray("movieList");

                        int index = 0;
                        int count = jsonArray.length();
                        String[] searchList = new String[count];
                        List<justAddedMessages> list = new ArrayList<>();

                        try {
                            while (index < jsonArray.length()) {

                                JSONObject aJsonObject = jsonArray.getJSONObject(index);
                                searchList[index] = aJsonObject.getString("movieName");
                                list.add(new justAddedMessages(aJsonObject.getString("id"), aJsonObject.getString("catergory"), aJsonObject.getString("activity"), aJsonObject.getString("ImageUrlHorizontal"), aJsonObject.getString("ImageUrlVertical"), aJsonObject.getString("movieName"), aJsonObject.getString("rating"), aJsonObject.getString("videoUrl"), aJsonObject.getString("htmlFile"), aJsonObject.getString("Industry"), aJsonObject.getString("latest"), aJsonObject.getString("latestCatergory"), aJsonObject.getString("keyName"), aJsonObject.getString("pathName"),aJsonObject.getString("driveImageUrlHorizontal"),aJsonObject.getString("driveImageUrlVertical")));
                                index++;
                            }
                            try {
                                SharedPreferences.Editor editor = getSharedPreferences("AllValues", MODE_PRIVATE).edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(list);
                                String json2 = gson.toJson(searchList);
                                editor.putString("AllDataList", json);
                                editor.putString("searchNameList", json2);
                                editor.apply();
                                onlineDataLoadOnlineFirstTime = false;
                            }
                            catch (OutOfMemoryError e){
                                e.printStackTrace();
                            }
                            catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            catch (NoSuchMethodError e){
                                e.printStackTrace();
                            }
                            catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }



            }

        }


        backendRequest request = new backendRequest();
        request.execute("getMovieData",referNoOnline);

    }

}
