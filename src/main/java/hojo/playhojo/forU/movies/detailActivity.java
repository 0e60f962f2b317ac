/*
 * Shows one title's detail screen from the intent extras: a poster, the title sized to its length,
 * play, download, like, save and share actions, and a list of related titles taken from the same
 * category. Most actions need database path prefixes cached in the "AllValues" preferences; when
 * one is missing, a GetWebSeriesPath overload reads the central path node, caches the prefixes and
 * resumes the action. onStart checks whether the title is saved and rebuilds the related list from
 * cached JSON catalogs, falling back to the "latest" node when every cache is empty. A pull to
 * refresh reloads the full catalog from the database or from an HTTP endpoint, caches it and
 * rebuilds the list. Two interstitials wrap navigation: a Facebook one before the download screen
 * and an AdMob one shown by a visit counter.
 */
package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.reflect.TypeToken;
import com.jgabrielfreitas.core.BlurImageView;
import com.squareup.picasso.Picasso;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.Download.InnerDownloadActivity;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.player.DrivePlayer;
import hojo.playhojo.forU.movies.player.VideoPlayer;
import hojo.playhojo.forU.movies.player.Youtube;

import java.io.BufferedReader;
import java.io.BufferedWriter;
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
 * A single click listener serves every button; onClick tells the views apart by id.
 */
public class detailActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by getRandomList each time the related list is bound.
     */
    private RecyclerView.Adapter adapter;
    private LinearLayout shareLayout;
    private RelativeLayout backButton;
    private RelativeLayout loadBarLayout;
    private RelativeLayout playButton;
    private RelativeLayout likeLayout;
    private ImageView blurImageView;
    private ImageView likeGrey;
    private ImageView likeBlue;
    private ImageView saveGrey;
    private ImageView saveBlue;
    private ImageView shareButton;
    private ImageView downloadButton;
    private TextView movieNameText;
    /**
     * These title fields are copied from the intent extras in onCreate and passed on unchanged to
     * the players, the download screen and playlist entries. A missing key becomes an empty
     * string.
     */
    private String videoUrl;
    private String horizontalImage;
    private String verticalImage;
    private String driveHorizontalImage;
    private String driveVerticalImage;
    private String rating;
    private String movieName;
    private String catergory;
    /**
     * Holds the extra "shareUrl". ShortLink wraps it into the share link, and playVideo forwards
     * it to the players under the key "htmlFile".
     */
    private String htmlFile;
    /**
     * Selects the player in playVideo: "1" and "2" each pick one player and any other non-empty
     * value picks the third. "2" also hides the download icon.
     */
    private String activity;
    private String industry;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    /**
     * Catalog the related list is filtered from. recommendedList fills it from a preferences
     * cache, or getJustAddedData fills it from the "latest" node.
     */
    private List<justAddedMessages> productList;
    /**
     * Entries of productList that share this title's category or industry, minus the title itself;
     * getRandomList samples from it.
     */
    private List<justAddedMessages> matchingList;
    private List<justAddedMessages> randomList;
    /**
     * Facebook interstitial shown before the download screen; its dismiss callback opens that
     * screen.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdMob interstitial whose load triggers adCountLogic. onCreate creates it from the cached
     * unit id, or getAdmobId creates it later once the id is read.
     */
    private InterstitialAd FirstInterstitialAd;
    /**
     * The like and dislike listeners and their references are kept in fields so each callback can
     * detach itself after it finds this title.
     */
    private ValueEventListener likeListener;
    private ValueEventListener dislikeListner;
    private Firebase likeRef;
    private Firebase dislikeRef;
    /**
     * Held so the playlist save and delete callbacks can remove themselves after their first
     * delivery, which turns each save or delete into a single read.
     */
    private ValueEventListener refListener;
    private ValueEventListener refDeleteListener;
    /**
     * Read from the intent extras and handed to the related-list adapter.
     */
    private int backFlag=0;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Static, so once a full catalog load succeeds it stays false for the rest of the process.
     * Later pulls to refresh on this or any other detail screen then only stop the spinner.
     */
    private static boolean scrollToUpdateData=true;
    private TextView loadDataText;
    /**
     * Only the newest refresh timer is held; a successful catalog load cancels it before stopping
     * the spinner.
     */
    private CountDownTimer loadDataTimer;
    /**
     * Share progress dialog, dismissed by sendInvitation or by the failure branch of ShortLink.
     */
    private ProgressDialog progressBar;
    /**
     * Set when the user asks to download. The interstitial close callbacks open the download
     * screen only while it is true, and onStart resets it.
     */
    private boolean downloadActivityFlag=false;
    /**
     * Static and public, so the count survives leaving this screen and is shared by every detail
     * screen in the process.
     */
    public static int AdCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to the window the activity builds.
        setTheme(R.style.moveInformation);
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so the no-title and
        // fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An OutOfMemoryError during inflation is only logged, and the view lookups below still
        // run.
        try {
            setContentView(R.layout.activity_detail);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

        loadBarLayout=(RelativeLayout)findViewById(R.id.loadingBarLayout);
        // The loading bar stays up until getRandomList binds the related list.
        loadBarLayout.setVisibility(View.VISIBLE);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refreshPage);
        loadDataText=(TextView)findViewById(R.id.dataLoadText);
        loadDataText.setVisibility(View.GONE);

        blurImageView =(ImageView) findViewById(R.id.BlurImageView);
        playButton=(RelativeLayout)findViewById(R.id.playLayout);
        likeGrey=(ImageView)findViewById(R.id.likegrey);
        likeBlue=(ImageView)findViewById(R.id.likeblue);
        saveGrey=(ImageView)findViewById(R.id.savegrey);
        saveBlue=(ImageView)findViewById(R.id.saveblue);
        shareButton=(ImageView)findViewById(R.id.shareButton);
        movieNameText=(TextView)findViewById(R.id.movieNameText);
        likeLayout=(RelativeLayout)findViewById(R.id.likelayout);
        shareLayout=(LinearLayout)findViewById(R.id.shareLayout);
        appBarLayout=(AppBarLayout)findViewById(R.id.appBarLayout);
        backButton=(RelativeLayout)findViewById(R.id.crossButton);
        downloadButton=(ImageView) findViewById(R.id.downloadIcon);

        // Both icon pairs start in the unliked and unsaved state; the save check run from onStart
        // may switch the save pair to saved.
        likeGrey.setVisibility(View.VISIBLE);
        likeBlue.setVisibility(View.GONE);
        saveGrey.setVisibility(View.VISIBLE);
        saveBlue.setVisibility(View.GONE);

        // Every clickable view routes to onClick, which dispatches on the view id.
        downloadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        likeGrey.setOnClickListener(this);
        likeBlue.setOnClickListener(this);
        saveGrey.setOnClickListener(this);
        saveBlue.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        blurImageView.setOnClickListener(this);

        // getString with a default turns each absent key into an empty string; with no extras at
        // all, the fields stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                videoUrl = extras.getString("url", "");
                movieName = extras.getString("movieName", "");
                horizontalImage = extras.getString("imageHorizontalPoster", "");
                verticalImage = extras.getString("imageVericalPoster", "");
                driveHorizontalImage = extras.getString("driveImageHorizontalPoster", "");
                driveVerticalImage = extras.getString("driveImageVerticalPoster", "");
                catergory = extras.getString("Catergory", "");
                activity = extras.getString("activity", "");
                rating = extras.getString("rating", "");
                industry = extras.getString("industry", "");
                htmlFile = extras.getString("shareUrl", "");
                backFlag = extras.getInt("backFlag", 0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        try {
        // An empty activity leaves the download icon as the layout declares it, and a null one
        // throws here and is caught.
        if(!activity.equalsIgnoreCase("")) {
            if (activity.equalsIgnoreCase("2")) {
                downloadButton.setVisibility(View.GONE);
            }
            else {
                downloadButton.setVisibility(View.VISIBLE);
            }
        }

    }catch (NullPointerException e){
        e.printStackTrace();
        }

        // Shrinks the title text in bands of name length: under 30 characters gets 35sp, 30 to 44
        // gets 30sp, 45 to 54 gets 25sp, 55 to 64 gets 20sp, and 65 or more gets 16sp. A
        // 40-character name falls in the second band and is drawn at 30sp. An empty name leaves
        // the layout's text and size.
        if(!movieName.equalsIgnoreCase("")){
            if(movieName.length()<30){
                movieNameText.setTextSize(35F);
            }
            else if(movieName.length()>=30 && movieName.length()<45){
                movieNameText.setTextSize(30F);
            }
            else if(movieName.length()>=45 && movieName.length()<55){
                movieNameText.setTextSize(25F);
            }
            else if(movieName.length()>=55 && movieName.length()<65){
                movieNameText.setTextSize(20F);
            }
            else{
                movieNameText.setTextSize(16F);
            }
            movieNameText.setText(movieName);
        }

        try {
            // Loads the drive poster at 400 by 400, caching both the source and the resized result
            // on disk. If that load fails, the listener falls back to the other horizontal poster
            // URL through Picasso.
            Glide.with(detailActivity.this).load(driveHorizontalImage)
                    .placeholder(R.drawable.banner_hoirzontal_image)
                    .override(400, 400)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The fallback runs only when the second poster URL is non-empty.
                            // Picasso loads it into the same view, using the banner drawable as
                            // both placeholder and error image.
                            if(!horizontalImage.isEmpty()){
                                try {
                                    Picasso.with(detailActivity.this)
                                            .load(horizontalImage)
                                            .error(R.drawable.banner_hoirzontal_image)
                                            .resize(400,400)
                                            .placeholder(R.drawable.banner_hoirzontal_image)
                                            .into(blurImageView);
                                }catch (IllegalArgumentException e1){
                                    e1.printStackTrace();
                                }catch (NullPointerException e2){
                                    e2.printStackTrace();
                                }
                            }
                            // Returning false leaves Glide's own failure handling in place instead
                            // of marking the failure as handled here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            // Returning false lets Glide put the loaded image on the view itself.
                            return false;
                        }
                    })
                    .into(blurImageView);

        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (NullPointerException e1){
            e1.printStackTrace();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Nested scrolling is off on the list, so the surrounding NestedScrollView scrolls the
        // whole page, list included.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        nestedScrollView=(NestedScrollView) findViewById(R.id.nestedScrollView);
        // Giving the scroll view focus, scrolling to the top and expanding the app bar makes the
        // screen open at the poster rather than partway down the list.
        nestedScrollView.getParent().requestChildFocus(nestedScrollView,nestedScrollView);
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.setSmoothScrollingEnabled(true);
        nestedScrollView.fullScroll(View.FOCUS_UP);
        nestedScrollView.scrollTo(0,0);
        appBarLayout.setExpanded(true);

        // The legacy Firebase client needs the context before any reference is created on this
        // screen.
        Firebase.setAndroidContext(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);

                // Stops the refresh indicator after 10 seconds at the latest
                loadDataTimer=new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }
                }.start();

                // whichDatabaseUse picks the catalog source and reloads it. The spinner then stops
                // when the load succeeds or when the timer ends, whichever comes first.
                if(scrollToUpdateData){
                    whichDatabaseUse();
                }
                else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

            // Loading starts at creation so the ad may be ready by the time download is pressed;
            // onDestroy releases it.
            interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissal opens the download screen only after a download request, with
                    // the same three extras the direct path sends.
                    if(downloadActivityFlag){
                        Intent intent;
                        intent = new Intent(detailActivity.this, InnerDownloadActivity.class);
                        intent.putExtra("movieName",movieName);
                        intent.putExtra("url",videoUrl);
                        intent.putExtra("activity",activity);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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


        // The AdMob interstitial id is cached in preferences. When it is absent, it is fetched
        // from the mixData path through getAdmobId. The visit is counted once the ad has loaded.
        SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
        // null means the unit id has not been cached yet.
        String admobInterstitialId=prefs.getString("admobinterstitialId",null);
        MobileAds.initialize(detailActivity.this,
                "YOUR_ADMOB_APP_ID");

        // With a cached id the ad starts loading at once. Otherwise getAdmobId creates it
        // asynchronously, and FirstInterstitialAd stays null until that read returns.
        if(admobInterstitialId!=null){
            FirstInterstitialAd = new InterstitialAd(this);
            FirstInterstitialAd.setAdUnitId(admobInterstitialId);
            FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        else{
            getAdmobId();
        }

        // This attaches the load and close listener only if FirstInterstitialAd already exists.
        // When the id comes from getAdmobId, that callback attaches it to the ad it creates.
        FirstadManage();
    }

    /**
     * Uses the system display density and truncates toward zero. At density 2.0, 24 dp gives 48
     * px; at density 1.5, 15 dp gives 22 px, since 22.5 is cut to 22.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density));
    }

    /**
     * The inverse of dpToPx, with the same truncation: 45 px at density 2.0 gives 22 dp.
     */
    private int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / (displayMetrics.density));
    }

    /**
     * Reads the AdMob ids from the "admob" child of the cached mixData path and caches them. It
     * then creates the interstitial, which counts this visit once loaded. The listener stays
     * attached, so every change to that node builds a new ad and counts again.
     */
    private void getAdmobId(){
        // "false" marks a path that is not cached yet; the other cached prefixes in this class use
        // the same sentinel.
        String url="false";
        Firebase.setAndroidContext(this);

        try{
            final SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
            url= prefs.getString("mixData","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if(url!=null && !url.equalsIgnoreCase("false")) {
            // The cached prefix is joined directly with the child name, so it has to end with a
            // separator already. keepSynced keeps the node in the local cache for offline reads.
            Firebase reference = new Firebase(url+"admob");
            reference.keepSynced(true);
            reference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Both ids must be present. A missing child throws before anything is
                        // cached, and no ad is created.
                        String interstitialAdId=dataSnapshot.child("InterstitialId").getValue().toString();
                        String videoAdId=dataSnapshot.child("videoId").getValue().toString();

                        SharedPreferences.Editor editor = getSharedPreferences("AllValues", MODE_PRIVATE).edit();
                        editor.putString("admobinterstitialId", interstitialAdId);
                        editor.putString("admobvideoId", videoAdId);
                        editor.apply();

                        // A new ad and listener replace any earlier one, so each change to the
                        // node also restarts the load and adds another count when it loads.
                        FirstInterstitialAd = new InterstitialAd(detailActivity.this);
                        FirstInterstitialAd.setAdUnitId(interstitialAdId);
                        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
                        FirstadManage();

                    }catch (NullPointerException e1){
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {}
            });
        }
    }

    /**
     * Shows a one-time highlight over the download icon, controlled by the "movieDownloadTarget"
     * preference, which defaults to true. Tapping the target clears the preference and then acts
     * as a download request through the AdMob interstitial. A loaded ad is shown and its close
     * listener opens the download screen; otherwise the screen opens at once.
     */
    private void firstTimeShowTapTarget() {
        final SharedPreferences sharedPref = getSharedPreferences("AllValues",
                Context.MODE_PRIVATE);
        boolean check = sharedPref.getBoolean("movieDownloadTarget", true);

        if (check) {

            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.downloadIcon), "Download", "One Click to Download Any Movies & WebSeries")
                            .outerCircleColor(R.color.colorPrimaryDark)               // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)                // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white_light)   // Specify a color for the target circle
                            .titleTextSize(25)                      // Specify the size of the title text
                            .titleTextColor(R.color.white_light)      // Specify the color of the title text
                            .descriptionTextSize(18)                // Specify the size of the description text
                            .descriptionTextColor(R.color.light_gray)  // Specify the color of the description text
                            .textColor(R.color.white_light)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)      // Specify a typeface for the text
                            .dimColor(R.color.colorPrimaryDark)
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60),                  // Specify the target radius
                    new TapTargetView.Listener() {
                        // Guards against opening the download screen twice
                        boolean firstTap = true;

                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            SharedPreferences.Editor editor;
                            // The preference is cleared on the tap itself, so the highlight does
                            // not come back even if the download screen never opens.
                            editor = sharedPref.edit();
                            editor.putBoolean("movieDownloadTarget", false);
                            editor.apply();

                            if (firstTap) {
                                firstTap = false;
                                // Set before the ad is shown so that onAdClosed, attached by
                                // FirstadManage, opens the download screen afterward.
                                downloadActivityFlag=true;
                                if(FirstInterstitialAd!=null){
                                    if(FirstInterstitialAd.isLoaded()) {
                                        FirstInterstitialAd.show();
                                    }
                                    else {
                                        Intent intent = new Intent(detailActivity.this, InnerDownloadActivity.class);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("url", videoUrl);
                                        intent.putExtra("activity", activity);
                                        startActivity(intent);
                                    }
                                }
                                else {
                                    Intent intent = new Intent(detailActivity.this, InnerDownloadActivity.class);
                                    intent.putExtra("movieName", movieName);
                                    intent.putExtra("url", videoUrl);
                                    intent.putExtra("activity", activity);
                                    startActivity(intent);
                                }

                            }
                        }
                    });

        }
    }

    /**
     * Attaches the load and close callbacks to the current AdMob interstitial. A null ad is
     * skipped, and getAdmobId calls this method again for each ad it creates.
     */
    private void FirstadManage(){

        if(FirstInterstitialAd!=null) {
            try {
                FirstInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Counted only now, so a threshold hit finds the ad ready to show.
                        adCountLogic();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {

                        // onAdClosed fires after any display of this ad, including one that
                        // adCountLogic triggers. The download screen therefore opens after it
                        // whenever downloadActivityFlag is still true.
                        if(downloadActivityFlag){
                            Intent intent;
                            intent = new Intent(detailActivity.this, InnerDownloadActivity.class);
                            intent.putExtra("movieName",movieName);
                            intent.putExtra("url",videoUrl);
                            intent.putExtra("activity",activity);
                            startActivity(intent);
                        }
                    }
                });
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Splits on single spaces and rebuilds each word with its first letter upper-cased and the
     * rest lower-cased, joined by single spaces, so "the DARK knight" becomes "The Dark Knight".
     * When the first word is empty, as for "" or a leading space, the result is the empty string.
     */
    private String firstLetterCaps(String data) {
        String[] words = data.split(" ");
        StringBuilder builder = new StringBuilder();
        if (words[0].length() > 0) {
            builder.append(Character.toUpperCase(words[0].charAt(0))
                    + words[0].subSequence(1, words[0].length()).toString().toLowerCase());
            for (int i = 1; i < words.length; i++) {
                builder.append(" ");
                builder.append(Character.toUpperCase(words[i].charAt(0))
                        + words[i].subSequence(1, words[i].length()).toString().toLowerCase());
            }
        }
        return builder.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on every return to this screen, so a later ad close does not reopen the download
        // screen for an earlier request.
        downloadActivityFlag=false;
        // Both tasks run on the main thread 200 ms after every start, including a return from a
        // player or from the download screen, so the save icon and the related list are refreshed
        // each time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //Do something after 200ms
                checkVideoSaveAlreadyORNot();
                recommendedList();
            }
        }, 200);
    }

    /**
     * Called when the interstitial has loaded. Each call adds one to the shared counter and draws
     * a threshold p from 3 to 5. When the counter reaches p it resets to 0 and the interstitial is
     * shown. For example, with the counter at 3 and p = 4 nothing happens; on the next call, if
     * p = 3 to 5 is drawn again, it may fire.
     */
    private void adCountLogic(){
        // For example, nextInt(3) returns 0, 1 or 2, giving thresholds 3, 4 or 5 with equal chance
        // on each call.
        Random random=new Random();
        AdCounter=AdCounter+1;
        int p=3+random.nextInt(3);
        if(AdCounter>=p){
            // The counter is reset before the ad is shown, so a new count starts even if the ad is
            // not ready to show.
            AdCounter=0;
            if(FirstInterstitialAd!=null) {
                if(FirstInterstitialAd.isLoaded()) {
                    FirstInterstitialAd.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the Facebook interstitial created in onCreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }


    @Override
    public void onClick(View v) {

        // The poster and the play layout both start playback; the two share views and the three
        // like views each run identical code.
        switch (v.getId()){

            case R.id.BlurImageView:

                playVideo();

                break;



            case R.id.crossButton:

                // CLEAR_TOP reuses a playerActivity already in the task and closes the activities
                // above it. This screen also finishes, so pressing back will not return here.
                Intent intent = new Intent(this, playerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag",0);
                this.startActivity(intent);
                finish();

                break;

            case R.id.downloadIcon:

                // Set before the ad decision so the Facebook dismiss callback knows to open the
                // download screen; without a loaded ad the screen opens directly.
                downloadActivityFlag=true;

                if(interstitialAd!=null){
                    if(interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    else{
                        Intent intent1;
                        intent1 = new Intent(this, InnerDownloadActivity.class);
                        intent1.putExtra("movieName",movieName);
                        intent1.putExtra("url",videoUrl);
                        intent1.putExtra("activity",activity);
                        startActivity(intent1);
                    }
                }
                else{
                    Intent intent1;
                    intent1 = new Intent(this, InnerDownloadActivity.class);
                    intent1.putExtra("movieName",movieName);
                    intent1.putExtra("url",videoUrl);
                    intent1.putExtra("activity",activity);
                    startActivity(intent1);
                }
                break;

            case R.id.shareButton:

                // The dialog covers the asynchronous short-link request; sendInvitation or the
                // failure branch of ShortLink cancels it.
                progressBar=new ProgressDialog(detailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);

                break;

            case R.id.shareLayout:

                progressBar=new ProgressDialog(detailActivity.this);
                progressBar.setMessage("Please Wait...");
                progressBar.setCanceledOnTouchOutside(false);
                progressBar.show();
                ShortLink(htmlFile);
                break;

            // Toggles the icons and stores the new count: like on the grey icon, unlike on the blue.
            case R.id.likegrey:

                // The like state lives only on this screen and starts unliked on every visit. A
                // title liked earlier therefore shows grey again, and tapping it counts another
                // like.
                if(likeGrey.getVisibility()==View.VISIBLE){
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                    likeVideo();
                }
                else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                    disLikeVideo();
                }

                break;


            // Same toggle as the grey icon. The state is taken from the grey icon's visibility,
            // not from which view was tapped.
            case R.id.likeblue:

                if(likeGrey.getVisibility()==View.VISIBLE){
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                    likeVideo();
                }
                else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                    disLikeVideo();
                }

                break;

                // Same toggle again, for a tap anywhere on the like layout.
                case R.id.likelayout:

                if(likeGrey.getVisibility()==View.VISIBLE){
                    likeGrey.setVisibility(View.GONE);
                    likeBlue.setVisibility(View.VISIBLE);
                    likeVideo();
                }
                else {
                    likeGrey.setVisibility(View.VISIBLE);
                    likeBlue.setVisibility(View.GONE);
                    disLikeVideo();
                }
                break;

            case R.id.savegrey:

                // Both save icons stop taking clicks until the playlist write or removal reports
                // back, so a second tap cannot start an overlapping write.
                saveGrey.setClickable(false);
                saveBlue.setClickable(false);
                // Grey visible means not saved: switch to blue and append this title. Otherwise
                // switch to grey and remove the entry whose name equals movieName.
                if(saveGrey.getVisibility()==View.VISIBLE){
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                    saveVideotoDatabase();
                }
                else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                    deleteVideoToDatabase(movieName);
                }

                break;

            case R.id.saveblue:
                // Identical to the grey icon's branch, so either icon toggles the same state.
                saveGrey.setClickable(false);
                saveBlue.setClickable(false);
                if(saveGrey.getVisibility()==View.VISIBLE){
                    saveBlue.setVisibility(View.VISIBLE);
                    saveGrey.setVisibility(View.GONE);
                    saveVideotoDatabase();
                }
                else {
                    saveBlue.setVisibility(View.GONE);
                    saveGrey.setVisibility(View.VISIBLE);
                    deleteVideoToDatabase(movieName);
                }

                break;

            case R.id.playLayout:

                playVideo();

                break;
        }
    }

    /**
     * Refreshes the cached database paths, then resumes the action that found them missing. Flag 1
     * means save, 2 means delete path, 3 means check; any other flag only refreshes. The node is
     * read once per call, so a later change to it does not repeat the resumed action.
     */
    private void GetWebSeriesPath(final int flag, final String path){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Every path prefix this screen uses comes from this one central node.
        Firebase reference = new Firebase("https://paths-db.example/path");
        reference.keepSynced(true);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    // All seven children are read before any is written. One missing child
                    // therefore throws, leaves the cache unchanged, and the flagged action below
                    // still runs.
                    String webSeriesPath=dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath=dataSnapshot.child("movie").getValue().toString();
                    String allPath=dataSnapshot.child("all").getValue().toString();
                    String recentPath=dataSnapshot.child("recent").getValue().toString();
                    String mixData=dataSnapshot.child("mixData").getValue().toString();
                    String shareLink=dataSnapshot.child("shareLink").getValue().toString();
                    String driveImageShowOrNot=dataSnapshot.child("driveImageShowOrNot").getValue().toString();

                    SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                    editor.putString("driveImageShowOrNot",driveImageShowOrNot);
                    editor.putString("webSeriesPath",webSeriesPath);
                    editor.putString("all",allPath);
                    editor.putString("recent",recentPath);
                    editor.putString("movie",moviePath);
                    editor.putString("mixData",mixData);
                    editor.putString("shareLink",shareLink);
                    editor.apply();

                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }

                // Each resumed action reads its prefix again from the cache that was written just
                // above.
                if(flag==1) {
                    saveVideotoDatabase();
                }
                else if(flag==2){
                    deleteVideoToDatabase(path);
                }
                else if(flag==3){
                    checkVideoSaveAlreadyORNot();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Appends this title to the playlist under the referral number, keyed one past the last
     * existing key. Once the playlist holds more than 50 entries, each save first drops the first
     * key. The playlist is read once, because the listener detaches at the end of its first
     * delivery. Without a cached "recent" prefix it defers to GetWebSeriesPath with flag 1, which
     * calls this method again.
     */
    private void saveVideotoDatabase(){
        int dataBaseFlag=1;
        SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
        // Only a value made entirely of digits and longer than two characters is used; anything
        // else, the default included, maps to the fixed fallback number.
        String referNo = prefs.getString("myRefer", "PRI98036");
        String myReferalNo = referNo.matches("[0-9]+") && referNo.length() > 2 ? referNo : "PRI98036"; // the saved check's rule
        String recentPath="false";

        try{
            recentPath= prefs.getString("recent","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if(recentPath.equalsIgnoreCase("false")){
            GetWebSeriesPath(1,"false");
            dataBaseFlag=0;
        }

        // The path is the prefix, then "HojoPlaylist/", then the referral number, so the prefix
        // has to end with a separator.
        if(dataBaseFlag!=0 && !recentPath.equalsIgnoreCase("false")) {
            String finalPath=recentPath+"HojoPlaylist/"+myReferalNo;
            Firebase refHojoPlaylist = new Firebase(finalPath);
            String finalRecentPath=recentPath;
            refListener = refHojoPlaylist.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // With 50 entries a save makes 51. From then on each save removes one entry
                    // and adds one, so the playlist stays at 51.
                    int cntChild= (int) dataSnapshot.getChildrenCount();

                    if(cntChild > 50){
                        // Playlist is full: drop the oldest entry and append after the last key
                        String childName[]=new String[cntChild];

                        String key = "false";
                        int index=0;
                        // Children arrive in key order. After the loop, key holds the last key
                        // plus one and childName[0] holds the first key. With keys 1 to 51, "1" is
                        // removed and the new entry goes to "52". A non-numeric last key is kept
                        // unchanged, so the new entry replaces that entry.
                        for (DataSnapshot child: dataSnapshot.getChildren()) {
                            key = child.getKey();
                            childName[index]=key;
                            index++;

                            try {
                                int res = Integer.parseInt(key) + 1;
                                key = Integer.toString(res);
                            }
                            catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }

                        // Fields stored for each entry; latest, latestCatergory, key and path are
                        // written empty.
                        Map<String, String> playlistEntry = new HashMap<String, String>();
                        playlistEntry.put("catergory", catergory);
                        playlistEntry.put("activity", activity);
                        playlistEntry.put("htmlFile", htmlFile);
                        playlistEntry.put("ImageUrlHorizontal", horizontalImage);
                        playlistEntry.put("ImageUrlVerical", verticalImage);
                        playlistEntry.put("driveImageUrlHorizontal",driveHorizontalImage);
                        playlistEntry.put("driveImageUrlVertical",driveVerticalImage);
                        playlistEntry.put("movieName", movieName);
                        playlistEntry.put("rating", rating);
                        playlistEntry.put("videoUrl", videoUrl);
                        playlistEntry.put("Industry", industry);
                        playlistEntry.put("latest", "");
                        playlistEntry.put("latestCatergory","");
                        playlistEntry.put("key", "");
                        playlistEntry.put("path", "");

                        // Drops the last character of the prefix, the trailing separator the path
                        // concatenation relies on, and uses the rest as the database URL for the
                        // newer client that performs the write.
                        StringBuilder builder = new StringBuilder();
                        builder.append(finalRecentPath);
                        builder.deleteCharAt(finalRecentPath.length() - 1);
                        DatabaseReference reference
                                = FirebaseDatabase.getInstance(builder.toString()).getReference();

                        // The removal and the write are issued separately, so one can succeed
                        // while the other fails.
                        reference.child("HojoPlaylist").child(myReferalNo).child(childName[0]).removeValue();

                        reference.child("HojoPlaylist").child(myReferalNo).child(key).setValue(playlistEntry)

                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        // Either outcome makes both save icons clickable again.
                                        saveGrey.setClickable(true);
                                        saveBlue.setClickable(true);

                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        saveGrey.setClickable(true);
                                        saveBlue.setClickable(true);
                                    }
                                });
                    }
                    else {
                        // The default "0" covers an empty playlist: it parses, and the first entry
                        // goes to key "1". With keys 1 to 7, the loop ends on "7" and the entry
                        // goes to "8".
                        String key = "0";
                        for (DataSnapshot child: dataSnapshot.getChildren()) {
                            key = child.getKey();
                        }
                        try {
                            int res = Integer.parseInt(key) + 1;
                            key = Integer.toString(res);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        Map<String, String> playlistEntry = new HashMap<String, String>();
                        playlistEntry.put("catergory", catergory);
                        playlistEntry.put("activity", activity);
                        playlistEntry.put("htmlFile", htmlFile);
                        playlistEntry.put("ImageUrlHorizontal", horizontalImage);
                        playlistEntry.put("ImageUrlVerical", verticalImage);
                        playlistEntry.put("driveImageUrlHorizontal",driveHorizontalImage);
                        playlistEntry.put("driveImageUrlVertical",driveVerticalImage);
                        playlistEntry.put("movieName", movieName);
                        playlistEntry.put("rating", rating);
                        playlistEntry.put("videoUrl", videoUrl);
                        playlistEntry.put("Industry", industry);
                        playlistEntry.put("latest", "");
                        playlistEntry.put("latestCatergory","");
                        playlistEntry.put("key", "");
                        playlistEntry.put("path", "");

                        StringBuilder builder = new StringBuilder();
                        builder.append(finalRecentPath);
                        builder.deleteCharAt(finalRecentPath.length() - 1);
                        DatabaseReference reference
                                = FirebaseDatabase.getInstance(builder.toString()).getReference();

                        reference.child("HojoPlaylist").child(myReferalNo).child(key).setValue(playlistEntry)

                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        saveGrey.setClickable(true);
                                        saveBlue.setClickable(true);

                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        saveGrey.setClickable(true);
                                        saveBlue.setClickable(true);
                                    }
                                });
                }

                    // Detaching inside the first delivery makes this listener a single read, so
                    // the write above does not trigger another append.
                    refHojoPlaylist.removeEventListener(refListener);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }


    /**
     * Removes the first playlist entry whose movieName equals name exactly, case included. It uses
     * the same referral number and prefix rules as saveVideotoDatabase, reads the playlist once,
     * and defers to GetWebSeriesPath with flag 2 when the prefix is not cached. Only the remove
     * callbacks make the save icons clickable again.
     */
    private void deleteVideoToDatabase(String name){
        int dataBaseFlag=1;
        SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
        String referNo = prefs.getString("myRefer", "PRI98036");
        String myReferalNo = referNo.matches("[0-9]+") && referNo.length() > 2 ? referNo : "PRI98036"; // the saved check's rule
        String recentPath="false";

        try{
            recentPath= prefs.getString("recent","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        if(recentPath.equalsIgnoreCase("false")){
            GetWebSeriesPath(2,name);
            dataBaseFlag=0;
        }

        if(dataBaseFlag!=0 && !recentPath.equalsIgnoreCase("false")) {
            String finalPath=recentPath+"HojoPlaylist/"+myReferalNo;
            Firebase refHojoPlaylist = new Firebase(finalPath);
            String finalRecentPath=recentPath;
            refDeleteListener = refHojoPlaylist.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                        for (DataSnapshot child: dataSnapshot.getChildren()) {
                            try {
                                // A child without a movieName throws here and is skipped, and the
                                // loop moves on to the next child.
                                String recordName = child.child("movieName").getValue().toString();
                                if (recordName != null && !recordName.equalsIgnoreCase("")) {
                                    if (child.child("movieName").getValue().toString().equals(name)) {

                                        String key = child.getKey();
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(finalRecentPath);
                                        // Same prefix-to-URL step as in saveVideotoDatabase: the
                                        // trailing separator is dropped and the rest names the
                                        // database.
                                        builder.deleteCharAt(finalRecentPath.length() - 1);
                                        DatabaseReference reference
                                                = FirebaseDatabase.getInstance(builder.toString()).getReference();
                                        reference.child("HojoPlaylist").child(myReferalNo).child(key).removeValue()

                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        saveGrey.setClickable(true);
                                                        saveBlue.setClickable(true);

                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {

                                                        saveGrey.setClickable(true);
                                                        saveBlue.setClickable(true);
                                                        // A failed removal also shows a toast; the icon
                                                        // stays grey, as the tap already set it.
                                                        Toast.makeText(detailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                        // Only the first match is removed; other entries with the
                                        // same name under different keys remain.
                                        break;
                                    }
                                }
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }

                        }
                    if(dataSnapshot.exists()) {
                    }

                    // Detaching here keeps the removal from triggering another scan of the
                    // playlist.
                    refHojoPlaylist.removeEventListener(refDeleteListener);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }
    }


    /**
     * Marks the save icon as saved when the playlist under this referral number holds the current
     * movieName. The playlist is read once per call (each onStart). It only ever switches the icon
     * to saved, never back.
     */
    private void checkVideoSaveAlreadyORNot(){

        int dataBaseFlag=1;
        SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
        String myReferalNo = prefs.getString("myRefer", "PRI98036");
        // Same referral rule as the save and delete paths: all digits and more than two
        // characters, otherwise the fallback number.
        if(myReferalNo.matches("[0-9]+")) {
            if(myReferalNo.length() > 2){
                System.out.println("String contains only digits!");
            }
            else{
                myReferalNo="PRI98036";
            }

        }
        else{
            myReferalNo="PRI98036";
        }
        String recentPath="false";

        try{
            recentPath= prefs.getString("recent","false");
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

        // Without the prefix, GetWebSeriesPath with flag 3 caches the paths and then runs this
        // check again.
        if(recentPath.equalsIgnoreCase("false")){
            GetWebSeriesPath(3,"false");
            dataBaseFlag=0;
        }

        if(dataBaseFlag!=0 && !recentPath.equalsIgnoreCase("false")) {
            String finalPath=recentPath+"HojoPlaylist/"+myReferalNo;
            Firebase refHojoPlaylist = new Firebase(finalPath);
            refHojoPlaylist.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    for (DataSnapshot child: dataSnapshot.getChildren()) {
                        try {
                            String recordName = child.child("movieName").getValue().toString();
                            if (recordName != null && !recordName.equalsIgnoreCase("")) {
                                // Exact, case-sensitive comparison, unlike the case-insensitive
                                // name checks used when building the related list.
                                if (recordName.equals(movieName)) {
                                    saveBlue.setVisibility(View.VISIBLE);
                                    saveGrey.setVisibility(View.GONE);
                                }
                            }
                        }catch (NullPointerException e1){
                            e1.printStackTrace();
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
     * Loads the catalog from the first non-empty of three cached JSON lists, "AllDataList", then
     * "latestListShow", then "justAdded", and filters it by this title's category. Each later
     * cache is tried only when the earlier ones gave nothing, and bad JSON or an OutOfMemoryError
     * counts as nothing. When all three are empty it fetches the "latest" node through
     * GetWebSeriesPath, whose chain then filters the result itself.
     */
    private void recommendedList(){

        loadDataText.setVisibility(View.GONE);
        boolean listCompile=true;

        try {
            SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("AllDataList", null);
            Type type = new TypeToken<List<justAddedMessages>>() {
            }.getType();
            if (json != null) {
                // When the key is absent, productList keeps the value it had before, so on a later
                // call an empty cache does not clear an earlier list.
                productList = gson.fromJson(json, type);
            }
        }catch (com.google.gson.JsonSyntaxException e2){
            e2.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e1){
            e1.printStackTrace();
        }catch (OutOfMemoryError e2){
            e2.printStackTrace();
        }
        // Gson also returns null for a JSON literal null, so this check leaves productList
        // non-null before its size is read.
        if(productList==null){
            productList=new ArrayList<>();
        }

        if(productList.size()<1){
            try {
                SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("latestListShow", null);
                Type type = new TypeToken<List<justAddedMessages>>() {
                }.getType();
                if (json != null) {
                    productList = gson.fromJson(json, type);
                }
            }catch (com.google.gson.JsonSyntaxException e2){
                e2.printStackTrace();
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }catch (IllegalArgumentException e1){
                e1.printStackTrace();
            }catch (OutOfMemoryError e2){
                e2.printStackTrace();
            }
            if(productList==null){
                productList=new ArrayList<>();
            }

            if(productList.size()<1){

                try {
                    SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = prefs.getString("justAdded", null);
                    Type type = new TypeToken<List<justAddedMessages>>() {
                    }.getType();
                    if (json != null) {
                        productList = gson.fromJson(json, type);
                    }
                } catch (com.google.gson.JsonSyntaxException e2) {
                    e2.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
                if (productList == null) {
                    productList = new ArrayList<>();
                }

            }

            if(productList.size()<1){
                listCompile=false;
                loadDataText.setVisibility(View.GONE);
                // The no-argument overload caches the paths and then calls getJustAddedData, which
                // rebuilds productList from the network.
                GetWebSeriesPath();
            }

            }

            // Category matching is exact, case included. The first switch turns one of 27 accepted
            // spellings into a number, and the second runs the filter with that same spelling.
            // "short movie" filters on industry instead. Any other category leaves switchNumber at
            // -1, so no list is bound and the loading bar stays visible. Because the filters
            // ignore case, paired spellings such as "Action" and "action" give the same result.
            if(listCompile) {
                int switchNumber=-1;
                switch (catergory) {
                    case "Action":
                        switchNumber=0;
                        break;
                    case "action":
                        switchNumber = 1;
                        break;
                    case "Drama":
                        switchNumber= 2;
                        break;
                    case "drama":
                        switchNumber=3;
                        break;
                    case "Comedy":
                        switchNumber= 4;
                        break;
                    case "comedy":
                        switchNumber= 5;
                        break;
                    case "Romance":
                        switchNumber=6;
                        break;
                    case "romance":
                        switchNumber=7;
                        break;
                    case "Thriller":
                        switchNumber=8;
                        break;
                    case "thriller":
                        switchNumber=9;
                        break;
                    case "Horror":
                        switchNumber=10;
                        break;
                    case "horror":
                        switchNumber=11;
                        break;
                    case "motivational":
                        switchNumber=12;
                        break;
                    case "Motivational":
                        switchNumber=13;
                        break;
                    case "Animation":
                        switchNumber= 14;
                        break;
                    case "animation":
                        switchNumber=15;
                        break;
                    case "Animated":
                        switchNumber=16;
                        break;
                    case "Fantacy":
                        switchNumber=17;
                        break;
                    case "fantacy":
                        switchNumber=18;
                        break;
                    case "Fantasy":
                        switchNumber=19;
                        break;
                    case "fantasy":
                        switchNumber=20;
                        break;
                    case "Adult":
                        switchNumber=21;
                        break;
                    case "short movie":
                        switchNumber=22;
                        break;
                    case "Punjabi":
                        switchNumber=23;
                        break;
                    case "punjabi":
                        switchNumber=24;
                        break;
                    case "South":
                        switchNumber=25;
                        break;
                    case "south":
                        switchNumber=26;
                        break;
                }
                switch (switchNumber) {
                    case 0:
                        checkCatergory("Action");
                        break;
                    case 1:
                        checkCatergory("action");
                        break;
                    case 2:
                        checkCatergory("Drama");
                        break;
                    case 3:
                        checkCatergory("drama");
                        break;
                    case 4:
                        checkCatergory("Comedy");
                        break;
                    case 5:
                        checkCatergory("comedy");
                        break;
                    case 6:
                        checkCatergory("Romance");
                        break;
                    case 7:
                        checkCatergory("romance");
                        break;
                    case 8:
                        checkCatergory("Thriller");
                        break;
                    case 9:
                        checkCatergory("thriller");
                        break;
                    case 10:
                        checkCatergory("Horror");
                        break;
                    case 11:
                        checkCatergory("horror");
                        break;
                    case 12:
                        checkCatergory("motivational");
                        break;
                    case 13:
                        checkCatergory("Motivational");
                        break;
                    case 14:
                        checkCatergory("Animation");
                        break;
                    case 15:
                        checkCatergory("animation");
                        break;
                    case 16:
                        checkCatergory("Animated");
                        break;
                    case 17:
                        checkCatergory("Fantacy");
                        break;
                    case 18:
                        checkCatergory("fantacy");
                        break;
                    case 19:
                        checkCatergory("Fantasy");
                        break;
                    case 20:
                        checkCatergory("fantasy");
                        break;
                    case 21:
                        checkCatergory("Adult");
                        break;
                    case 22:
                        checkIndustry("short movie");
                        break;
                    case 23:
                        checkCatergory("Punjabi");
                        break;
                    case 24:
                        checkCatergory("punjabi");
                        break;
                    case 25:
                        checkCatergory("South");
                        break;
                    case 26:
                        checkCatergory("south");
                        break;
                }
            }

            }

    /**
     * Refreshes the cached database paths, then always calls getJustAddedData, even if reading a
     * path threw. The path node is read once per call.
     */
    private void GetWebSeriesPath(){

        Firebase.setAndroidContext(this);
        Firebase reference = new Firebase("https://paths-db.example/path");
        reference.keepSynced(true);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    // Unlike the flagged overload, this one neither reads nor caches shareLink; a
                    // missing child still skips every write.
                    String webSeriesPath=dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath=dataSnapshot.child("movie").getValue().toString();
                    String allPath=dataSnapshot.child("all").getValue().toString();
                    String recentPath=dataSnapshot.child("recent").getValue().toString();
                    String mixData=dataSnapshot.child("mixData").getValue().toString();
                    String driveImageShowOrNot=dataSnapshot.child("driveImageShowOrNot").getValue().toString();

                    SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();
                    editor.putString("driveImageShowOrNot",driveImageShowOrNot);
                    editor.putString("webSeriesPath",webSeriesPath);
                    editor.putString("all",allPath);
                    editor.putString("recent",recentPath);
                    editor.putString("movie",moviePath);
                    editor.putString("mixData",mixData);
                    editor.apply();

                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }

                getJustAddedData();

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Builds productList from the "latest" node under the "movie" prefix and filters it by
     * category, with the same mapping as recommendedList. Without the prefix it calls
     * GetWebSeriesPath, which calls this method again once the paths are cached. The fetched list
     * is not written to any cache.
     */
    private void getJustAddedData(){

        Firebase.setAndroidContext(this);
        String moviePath="false";
        int dataBaseFlag=1;
        try{
            SharedPreferences prefs=getSharedPreferences("AllValues",MODE_PRIVATE);
            moviePath=prefs.getString("movie","false");
            if(moviePath.equalsIgnoreCase("false")){
                GetWebSeriesPath();
                dataBaseFlag=0;
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(dataBaseFlag!=0) {
            if(!moviePath.equalsIgnoreCase("false")) {
                final Firebase
                        reference = new Firebase(moviePath+"latest");
                reference.keepSynced(true);
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // productList is replaced, not appended to, on every read of the
                        // "latest" node.
                        productList = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            try {
                                // All fifteen fields must exist; a child missing any of them
                                // throws and is left out of the list.
                                productList.add(new justAddedMessages(
                                        child.child("catergory").getValue().toString(),
                                        child.child("activity").getValue().toString(),
                                        child.child("ImageUrlHorizontal").getValue().toString(),
                                        child.child("ImageUrlVertical").getValue().toString(),
                                        child.child("movieName").getValue().toString(),
                                        child.child("rating").getValue().toString(),
                                        child.child("videoUrl").getValue().toString(),
                                        child.child("htmlFile").getValue().toString(),
                                        child.child("Industry").getValue().toString(),
                                        child.child("latest").getValue().toString(),
                                        child.child("latestCatergory").getValue().toString(),
                                        child.child("keyName").getValue().toString(),
                                        child.child("pathName").getValue().toString(),
                                        child.child("driveImageUrlHorizontal").getValue().toString(),
                                        child.child("driveImageUrlVertical").getValue().toString()));
                            } catch (NullPointerException e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            // Same exact-spelling mapping as recommendedList. A null category
                            // throws and is caught here, in which case no list is bound and the
                            // loading bar stays up.
                            switch (catergory) {
                                case "Action":
                                    checkCatergory("Action");
                                    break;
                                case "action":
                                    checkCatergory("action");
                                    break;
                                case "Drama":
                                    checkCatergory("Drama");
                                    break;
                                case "drama":
                                    checkCatergory("drama");
                                    break;
                                case "Comedy":
                                    checkCatergory("Comedy");
                                    break;
                                case "comedy":
                                    checkCatergory("comedy");
                                    break;
                                case "Romance":
                                    checkCatergory("Romance");
                                    break;
                                case "romance":
                                    checkCatergory("romance");
                                    break;
                                case "Thriller":
                                    checkCatergory("Thriller");
                                    break;
                                case "thriller":
                                    checkCatergory("thriller");
                                    break;
                                case "Horror":
                                    checkCatergory("Horror");
                                    break;
                                case "horror":
                                    checkCatergory("horror");
                                    break;
                                case "motivational":
                                    checkCatergory("motivational");
                                    break;
                                case "Motivational":
                                    checkCatergory("Motivational");
                                    break;
                                case "Animation":
                                    checkCatergory("Animation");
                                    break;
                                case "animation":
                                    checkCatergory("animation");
                                    break;
                                case "Animated":
                                    checkCatergory("Animated");
                                    break;
                                case "Fantacy":
                                    checkCatergory("Fantacy");
                                    break;
                                case "fantacy":
                                    checkCatergory("fantacy");
                                    break;
                                case "Fantasy":
                                    checkCatergory("Fantasy");
                                    break;
                                case "fantasy":
                                    checkCatergory("fantasy");
                                    break;
                                case "Adult":
                                    checkCatergory("Adult");
                                    break;
                                case "short movie":
                                    checkIndustry("short movie");
                                    break;
                                case "Punjabi":
                                    checkCatergory("Punjabi");
                                    break;
                                case "punjabi":
                                    checkCatergory("punjabi");
                                    break;
                                case "South":
                                    checkCatergory("South");
                                    break;
                                case "south":
                                    checkCatergory("south");
                                    break;
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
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
     * Keeps the productList entries whose getCatergory value equals the argument, ignoring case,
     * and whose name differs from this title's, also ignoring case. Catalog order is preserved and
     * the result goes to getRandomList, so "Action" and "action" give the same list.
     */
    private void checkCatergory(String catergorys){
        int length = productList.size();
        matchingList=new ArrayList<>();

        for(int i=0;i<length;i++){
            justAddedMessages data=productList.get(i);
            if(catergorys.equalsIgnoreCase(data.getCatergory())){
                if(!movieName.equalsIgnoreCase(data.getMovieName())){
                    matchingList.add(data);
                }
            }
        }

        getRandomList();

    }

    /**
     * Same filter applied to the industry value instead; only "short movie" is routed here.
     */
    private void checkIndustry(String industrys){
        int length = productList.size();
        matchingList=new ArrayList<>();

        for(int i=0;i<length;i++){
            justAddedMessages data=productList.get(i);
            if(industrys.equalsIgnoreCase(data.getIndustry())){
                if(!movieName.equalsIgnoreCase(data.getMovieName())){
                    matchingList.add(data);
                }
            }
        }

        getRandomList();

    }

    /**
     * This fills randomList from matchingList, then binds it to the recycler and hides the
     * loading bar. Above 20 entries it makes a fixed number of random draws, 40 or 30, rather than
     * taking every entry. Indexes are drawn from 1 to size-1, and a repeated index adds nothing,
     * so fewer items than draws can result.
     */
    private void getRandomList(){

        if(productList==null){
            productList=new ArrayList<>();
        }

        randomList=new ArrayList<>();

        int p=0;
        if(matchingList.size()>40){
            int nums[]=new int[40];

            int arraySize=0;

            for(int i=0;i<40;i++){
                Random rand=new Random();
                // For 45 entries, nextInt(44) yields 0 to 43, so p lies between 1 and 44.
                p = 1 + rand.nextInt((matchingList.size()-1) -1 + 1);
                nums[arraySize]=p;
                arraySize=arraySize+1;
                boolean checkFlag=true;
                // The first draw (i = 0) is recorded in nums but never added, so this branch
                // yields at most 39 entries and the next one at most 29.
                if(i>0){
                    for(int j=0;j<arraySize-1;j++){
                        if(nums[j]==p){
                            checkFlag=false;
                            break;
                        }
                    }
                    // A repeated index moves arraySize back by one, so the next draw overwrites
                    // that slot and nums only ever holds distinct indexes.
                    if(checkFlag){
                        justAddedMessages data=matchingList.get(p);
                        if(!data.getMovieName().equalsIgnoreCase(movieName)) {
                            randomList.add(data);
                        }

                    }
                    else{
                        arraySize=arraySize-1;
                    }
                }
            }

        }
        else if(matchingList.size() >20 && matchingList.size() <40){
            int nums[]=new int[30];

            int arraySize=0;

            for(int i=0;i<30;i++){
                Random rand=new Random();
                p = 1 + rand.nextInt((matchingList.size()-1) -1 + 1);
                nums[arraySize]=p;
                arraySize=arraySize+1;
                boolean checkFlag=true;
                if(i>0){
                    for(int j=0;j<arraySize-1;j++){
                        if(nums[j]==p){
                            checkFlag=false;
                            break;
                        }
                    }
                    if(checkFlag){
                        justAddedMessages data=matchingList.get(p);
                        if(!data.getMovieName().equalsIgnoreCase(movieName)) {
                            randomList.add(data);
                        }

                    }
                    else{
                        arraySize=arraySize-1;
                    }
                }
            }
        }

        else{
            // Smaller lists are kept whole, in catalog order.
            int length=matchingList.size();

            for(int i=0;i<length;i++){
                justAddedMessages data=matchingList.get(i);
                if(!data.getMovieName().equalsIgnoreCase(movieName)) {
                    randomList.add(data);
                }
            }
        }

        try {
            // A new adapter is built on every call, so the recycler shows only the latest sample.
            adapter = new MoreListAdapter(this, randomList,backFlag,true);
            recyclerView.setAdapter(adapter);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // Hiding the loading bar here marks the end of every list build that gets this far.
        loadBarLayout.setVisibility(View.GONE);
    }

    /**
     * Picks the player from activity: "1" opens VideoPlayer, "2" opens Youtube, and any other
     * non-empty value opens DrivePlayer. A null or empty activity opens nothing. All three players
     * receive the same extras, with flag 0.
     */
    private void playVideo(){
        try {
            if (activity != null && !activity.equalsIgnoreCase("")) {
                int switchNumber=-1;
                switch (activity) {
                    case "1":
                        switchNumber=0;
                        break;
                    case "2":
                        switchNumber= 1;
                        break;
                }
                switch (switchNumber) {
                    case 0:
                        Intent intent;
                        intent = new Intent(this, VideoPlayer.class);
                        intent.putExtra("url", videoUrl);
                        intent.putExtra("movieName", movieName);
                        intent.putExtra("imageHorizontalPoster", horizontalImage);
                        intent.putExtra("imageVericalPoster", verticalImage);
                        intent.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                        intent.putExtra("driveImageVerticalPoster",driveVerticalImage);
                        intent.putExtra("Catergory", catergory);
                        intent.putExtra("activity", activity);
                        intent.putExtra("rating", rating);
                        intent.putExtra("industry", industry);
                        // The URL that this screen read from "shareUrl" is forwarded under the key
                        // "htmlFile".
                        intent.putExtra("htmlFile", htmlFile);
                        intent.putExtra("flag",0);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1;
                        intent1 = new Intent(this, Youtube.class);
                        intent1.putExtra("url", videoUrl);
                        intent1.putExtra("movieName", movieName);
                        intent1.putExtra("imageHorizontalPoster", horizontalImage);
                        intent1.putExtra("imageVericalPoster", verticalImage);
                        intent1.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                        intent1.putExtra("driveImageVerticalPoster",driveVerticalImage);
                        intent1.putExtra("Catergory", catergory);
                        intent1.putExtra("activity", activity);
                        intent1.putExtra("rating", rating);
                        intent1.putExtra("industry", industry);
                        intent1.putExtra("htmlFile", htmlFile);
                        intent1.putExtra("flag",0);
                        startActivity(intent1);
                        break;
                    default:

                        Intent intentDrive;
                        intentDrive = new Intent(detailActivity.this, DrivePlayer.class);
                        intentDrive.putExtra("url", videoUrl);
                        intentDrive.putExtra("movieName", movieName);
                        intentDrive.putExtra("imageHorizontalPoster", horizontalImage);
                        intentDrive.putExtra("imageVericalPoster", verticalImage);
                        intentDrive.putExtra("driveImageHorizontalPoster",driveHorizontalImage);
                        intentDrive.putExtra("driveImageVerticalPoster",driveVerticalImage);
                        intentDrive.putExtra("Catergory", catergory);
                        intentDrive.putExtra("activity", activity);
                        intentDrive.putExtra("rating", rating);
                        intentDrive.putExtra("industry", industry);
                        intentDrive.putExtra("htmlFile", htmlFile);
                        intentDrive.putExtra("flag",0);
                        startActivity(intentDrive);
                        break;
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Cancels the share dialog and opens the system chooser with plain text: a fixed subject, and
     * a message with the short link on its own line. The HTML extra carries the same text without
     * any markup.
     */
    private void sendInvitation(String url) {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.cancel();
        }
        String htmlMsg;

        String msg = "Watch Amazing Movies & WebSeries from Hojo App \n" + url +" \n"+ "Use this Link to Watch this Movie";

        htmlMsg = "Watch Amazing Movies & WebSeries from Hojo App \n" + url +" \n"+ "Use this Link to Watch this Movie";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Watch Amazing Movies & WebSeries from Hojo App");
        intent.putExtra(Intent.EXTRA_TEXT,msg);
        intent.putExtra(Intent.EXTRA_HTML_TEXT,htmlMsg);
        startActivity(Intent.createChooser(intent, "Share With"));
    }


    /**
     * Asks Firebase Dynamic Links to shorten a long link that wraps the encoded share URL and
     * names this app's package, then hands the short link to sendInvitation. A failed request
     * cancels the dialog and shows a toast.
     */
    private void ShortLink(String shareLink){

        // Uri.encode stops the share URL's own separators from being read as parameters of the
        // outer link.
        String link = "https://share-link.example/?link="+Uri.encode(shareLink)+"&apn=hojo.playhojo.forU&amv=1&efr=1";

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(link))
                .setDomainUriPrefix("share-link.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = null;
                            // Below KitKat shortLink stays null and nothing is shared. The preview
                            // link is read but not used.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                shortLink = task.getResult().getShortLink();
                            }
                            Uri previewLink =null;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                previewLink = task.getResult().getPreviewLink();
                            }
                            if(shortLink!=null){
                                sendInvitation(shortLink.toString());
                            }
                        } else {
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.cancel();
                            }

                            Toast.makeText(detailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Pushes the short link and the referral number as a new entry under "movieShareShortLink", in
     * the database named by the cached "shareLink" URL. push() gives each entry a unique
     * time-ordered key, so repeated shares add entries rather than replace one. Without the cached
     * URL it calls GetWebSeriesPath with flag 4, which only refreshes the paths, so this write is
     * not retried. The referral number is used as stored, without the digit rule.
     */
    private void setReferNotoDataBase(String shortLink) {

        SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
        String myReferalNo = prefs.getString("myRefer", "PRI98036");
        String shareUrl = prefs.getString("shareLink", null);
        if (shareUrl == null) {
            GetWebSeriesPath(4,shortLink);
        }
        else{

            DatabaseReference reference
                    = FirebaseDatabase.getInstance(shareUrl).getReference();
            reference.keepSynced(true);
            Map<String,String> shareEntry = new HashMap<String, String>();
            shareEntry.put("shareLink",shortLink);
            shareEntry.put("referNo",myReferalNo);

            reference.child("movieShareShortLink").push().setValue(shareEntry)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.cancel();
                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.cancel();
                    }
                    Toast.makeText(detailActivity.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Scans the whole LikeandView node for the first child whose movieName equals this title
     * exactly, adds one to its like count, and writes it back through the newer client. The
     * listener detaches once a match is found; with no match it stays attached and scans again on
     * each later change. A like value that does not parse as a number is skipped without a write.
     */
    private void likeVideo() {
        likeRef = new Firebase("https://likes-db.example/LikeandView");
        likeListener= likeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    try {
                        String key = child.getKey();
                        String recordName = child.child("movieName").getValue().toString();

                        if (recordName.equals(movieName)) {
                            try {
                                String likes = child.child("like").getValue().toString();
                                // With a stored like of 12, the write sets 13.
                                int like = Integer.parseInt(likes);
                                ++like;
                                FirebaseDatabase.getInstance("https://likes-db.example").getReference()
                                        .child("LikeandView").child(key).child("like").setValue(like)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                likeLayout.setClickable(true);
                                                likeGrey.setClickable(true);
                                                likeBlue.setClickable(true);
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        likeLayout.setClickable(true);
                                        likeGrey.setClickable(true);
                                        likeBlue.setClickable(true);
                                    }
                                });
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            // The listener is removed right after the first match, before the
                            // write's change can reach it, so one tap raises the count only once.
                            likeRef.removeEventListener(likeListener);
                            break;
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    /**
     * Does what likeVideo does but lowers the count, never below zero: 5 becomes 4, and 0 or a
     * negative stored value becomes 0. The listener detaches on the first match and otherwise
     * stays attached.
     */
    private void disLikeVideo() {

        dislikeRef = new Firebase("https://likes-db.example/LikeandView");
        dislikeListner= dislikeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    String key=child.getKey();
                    String recordName=child.child("movieName").getValue().toString();
                    if(recordName.equals(movieName)){
                        try {
                            String likes = child.child("like").getValue().toString();
                            int like = Integer.parseInt(likes);
                            if (like < 1) {
                                like = 0;
                            } else {
                                --like;
                            }
                            FirebaseDatabase.getInstance("https://likes-db.example").getReference()
                                    .child("LikeandView").child(key).child("like").setValue(like)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            likeLayout.setClickable(true);
                                            likeGrey.setClickable(true);
                                            likeBlue.setClickable(true);
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    likeLayout.setClickable(true);
                                    likeGrey.setClickable(true);
                                    likeBlue.setClickable(true);
                                }
                            });
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        // Detached on the first match, for the same reason as in likeVideo.
                        dislikeRef.removeEventListener(dislikeListner);
                        break;
                    }


                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * Refreshes the cached paths from the central node and caches "databaseOrNot" under
     * "whichDataBaseUser", then reloads the full catalog. "false", in any case, reads it from the
     * database, and anything else from the HTTP endpoint. A missing child throws before either
     * loader runs, so the spinner stops only when the refresh timer ends.
     */
    private void whichDatabaseUse(){
        Firebase.setAndroidContext(detailActivity.this);
        Firebase reference = new Firebase("https://paths-db.example/path");
        reference.keepSynced(true);

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {

                    String webSeriesPath=dataSnapshot.child("webSeries").getValue().toString();
                    String moviePath=dataSnapshot.child("movie").getValue().toString();
                    String allPath=dataSnapshot.child("all").getValue().toString();
                    String recentPath=dataSnapshot.child("recent").getValue().toString();
                    String mixData=dataSnapshot.child("mixData").getValue().toString();
                    String whichDataUse=dataSnapshot.child("databaseOrNot").getValue().toString();

                    SharedPreferences.Editor editor=getSharedPreferences("AllValues",MODE_PRIVATE).edit();

                    editor.putString("webSeriesPath",webSeriesPath);
                    editor.putString("all",allPath);
                    editor.putString("recent",recentPath);
                    editor.putString("movie",moviePath);
                    editor.putString("mixData",mixData);
                    editor.putString("whichDataBaseUser",whichDataUse);
                    editor.apply();

                    // The comparison ignores case, so "FALSE" also selects the database loader.
                    if(whichDataUse.equalsIgnoreCase("false")){
                        getDataFromFirebaseBase();
                    }
                    else{
                        getAllDataFromDatabse();
                    }

                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


    }

    /**
     * Reads the whole "allMovie" node under the cached "all" prefix once, then builds the catalog
     * and a parallel array of names and caches both as JSON in "AllDataList" and "searchNameList".
     * It then marks the refresh as done for the process, stops the spinner and rebuilds the
     * related list from the new cache. Without a cached prefix nothing happens, and the spinner
     * runs until its timer ends.
     */
    private void getDataFromFirebaseBase() {

        try {
            Firebase.setAndroidContext(detailActivity.this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        String path="false";

        try {
            SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
            path = prefs.getString("all", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        if (!path.equalsIgnoreCase("false")) {
            Firebase reference = new Firebase(path + "allMovie");
            reference.keepSynced(true);
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    final List<justAddedMessages> productListMain=new ArrayList<>();
                    int index=0;
                    // childName is sized to the child count and index advances for every child, so
                    // a child that fails part-way keeps its slot: its name if movieName was read,
                    // otherwise null.
                    String childName[]=new String[(int) dataSnapshot.getChildrenCount()];
                    for(DataSnapshot child : dataSnapshot.getChildren()) {
                            try {
                                childName[index]=child.child("movieName").getValue().toString();

                                // All sixteen fields, id included, must exist, or the child is
                                // left out of the catalog.
                                productListMain.add(new justAddedMessages(
                                        child.child("id").getValue().toString(),
                                        child.child("catergory").getValue().toString(),
                                        child.child("activity").getValue().toString(),
                                        child.child("ImageUrlHorizontal").getValue().toString(),
                                        child.child("ImageUrlVertical").getValue().toString(),
                                        child.child("movieName").getValue().toString(),
                                        child.child("rating").getValue().toString(),
                                        child.child("videoUrl").getValue().toString(),
                                        child.child("htmlFile").getValue().toString(),
                                        child.child("Industry").getValue().toString(),
                                        child.child("latest").getValue().toString(),
                                        child.child("latestCatergory").getValue().toString(),
                                        child.child("keyName").getValue().toString(),
                                        child.child("pathName").getValue().toString(),
                                        child.child("driveImageUrlHorizontal").getValue().toString(),
                                        child.child("driveImageUrlVertical").getValue().toString()));
                            } catch (NullPointerException e2) {
                                e2.printStackTrace();
                            }
                            index++;
                        }
                        try {
                            // Cleared before the cache write, so later pulls skip reloading even
                            // if the write below throws.
                            scrollToUpdateData=false;
                            SharedPreferences.Editor prefs = getSharedPreferences("AllValues", MODE_PRIVATE).edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(productListMain);
                            String jsonArray = gson.toJson(childName);
                            prefs.putString("AllDataList", json);
                            prefs.putString("searchNameList", jsonArray);
                            prefs.apply();

                            if(loadDataTimer != null){
                                loadDataTimer.cancel();
                            }
                            refreshLayout.setRefreshing(false);
                            // apply() updates the in-memory preferences at once, so
                            // recommendedList reads the new catalog even before it reaches disk.
                            recommendedList();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }catch (NoSuchMethodError e1){
                            e1.printStackTrace();
                        }catch (com.google.gson.JsonSyntaxException e2){
                            e2.printStackTrace();
                        }

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }

    }

    /**
     * Fetches the catalog for this referral number from the HTTP endpoint on a background thread.
     * On the main thread it then parses, caches and rebuilds the list the same way the database
     * loader does. The referral number is sent as stored, without the digit rule the playlist code
     * applies.
     */
    private void getAllDataFromDatabse(){

        String refer="PRI98036";
        try {
            final SharedPreferences prefs = getSharedPreferences("AllValues", MODE_PRIVATE);
            refer = prefs.getString("myRefer", "PRI98036");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        final String referNo=refer;

        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {

            private JSONObject jsonObject;
            private JSONArray jsonArray;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(String... params) {
                // The first parameter selects the request. Any other value returns null, and
                // onPostExecute then does nothing.
                if (params[0].equals("getMovieData")) {
                    HttpURLConnection con = null;
                    try {
                        String referNo = params[1];
                        URL url = new URL("https://movies-api.example/movieDataGet.php");
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        OutputStream os = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        // The body is form-encoded with a single field, for example referNo=12345.
                        String data = URLEncoder.encode("referNo", "UTF-8") + "=" +URLEncoder.encode(referNo, "UTF-8");
                        writer.write(data);
                        writer.flush();
                        writer.close();
                        os.close();
                        InputStream is = con.getInputStream();
                        // The response is decoded as ISO-8859-1 and its lines are joined with no
                        // separator; JSON parsing does not depend on the line breaks.
                        BufferedReader rd = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
                        String line;
                        String result = "";

                        while ((line = rd.readLine()) != null) {
                            try {
                                result += line;
                            }catch (OutOfMemoryError e){
                                e.printStackTrace();
                            }
                        }

                        rd.close();
                        is.close();
                        con.disconnect();
                        // Every caught failure falls through to the final return null, which
                        // onPostExecute ignores.
                        return result;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Closes the connection and its streams, as the success path does.
                        if (con != null) {
                            con.disconnect();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                if (result != null) {
                    try {
                        // Expects an object whose "movieList" array holds entries that each carry
                        // all sixteen string fields.
                        jsonObject = new JSONObject(result);
                        jsonArray = jsonObject.getJSONArray("movieList");
                        if (jsonArray != null) {

                            int index=0;
                            // Set before any entry is parsed, so a malformed entry still stops
                            // later reloads for this process.
                            scrollToUpdateData=false;
                            final List<justAddedMessages> productListMain=new ArrayList<>();
                            String childName[]=new String[jsonArray.length()];
                            try {
                                // An entry missing any field throws JSONException, which aborts
                                // the whole loop. Nothing is cached and the list is not rebuilt.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    childName[index]=jo.getString("movieName");
                                    index++;
                                    productListMain.add(new justAddedMessages(
                                            jo.getString("id"),
                                            jo.getString("catergory"),
                                            jo.getString("activity"),
                                            jo.getString("ImageUrlHorizontal"),
                                            jo.getString("ImageUrlVertical"),
                                            jo.getString("movieName"),
                                            jo.getString("rating"),
                                            jo.getString("videoUrl"),
                                            jo.getString("htmlFile"),
                                            jo.getString("Industry"),
                                            jo.getString("latest"),
                                            jo.getString("latestCatergory"),
                                            jo.getString("keyName"),
                                            jo.getString("pathName"),
                                            jo.getString("driveImageUrlHorizontal"),
                                            jo.getString("driveImageUrlVertical")));
                                }

                                try {
                                    SharedPreferences.Editor prefs = getSharedPreferences("AllValues", MODE_PRIVATE).edit();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(productListMain);
                                    String jsonArray = gson.toJson(childName);
                                    prefs.putString("AllDataList", json);
                                    prefs.putString("searchNameList", jsonArray);
                                    prefs.apply();

                                    if(loadDataTimer != null){
                                        loadDataTimer.cancel();
                                    }
                                    refreshLayout.setRefreshing(false);
                                    recommendedList();
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }catch (NoSuchMethodError e1){
                                    e1.printStackTrace();
                                }catch (com.google.gson.JsonSyntaxException e2){
                                    e2.printStackTrace();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                }
            }
        }
        // execute runs doInBackground off the main thread, with the request name as params[0] and
        // the referral number as params[1].
        backendRequest request = new backendRequest();
        request.execute("getMovieData",referNo);

    }

    /**
     * Default back handling: this screen finishes and the previous one shows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Downloads one image on a background thread and sets it, with setBlur(2), on the
     * BlurImageView given to the constructor. Any failure yields null, and a null bitmap leaves
     * the view unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        BlurImageView bmImage;

        public DownloadImageTask(BlurImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            if(result!=null) {
                try {
                    bmImage.setImageBitmap(result);
                    bmImage.setBlur(2);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        }


    }

}
