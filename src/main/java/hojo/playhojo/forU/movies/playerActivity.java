package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AudienceNetworkAds;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.FirebaseException;
import com.firebase.client.ValueEventListener;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import hojo.playhojo.forU.DownloadSongService;
import hojo.playhojo.forU.Fragments.MyTouchListener;
import hojo.playhojo.forU.R;
import hojo.playhojo.forU.movies.movie.home.home;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.movie.movieFragment;
import hojo.playhojo.forU.movies.movie.shortMovies.shortMoviesActivity;
import hojo.playhojo.forU.movies.webseries.webContact;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;
import hojo.playhojo.forU.movies.webseries.webseriesActivity;
import hojo.playhojo.forU.navigiationDrawer.chatMessages;
import hojo.playhojo.forU.navigiationDrawer.shareAdapter;
import hojo.playhojo.forU.networkError;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Main activity; the fragment fields are filled only when PagerAdapter.getItem creates the tab
 * pages, and the dialog fields are cancelled in onPause.
 */
public class playerActivity extends AppCompatActivity{
    /**
     * Shared by two lists: onCreate puts the drawer's sliderRecylerAdapter here, and the share
     * dialog later replaces it with a shareAdapter each time its app list is rebuilt; the drawer
     * RecyclerView keeps the adapter it was given, so the drawer is unaffected.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Drawer labels, filled once in onCreate from drawerItems in the same order as drawerIcons,
     * which is passed alongside it to the adapter.
     */
    private ArrayList<String> arrayList=new ArrayList<String>();
    private DrawerLayout drawerLayout;
    private RelativeLayout silderLinear,reloadButton;
    /**
     * Network watcher whose lifetime follows visibility: checkInternet in onStart, cancelDailogBox
     * in onPause, ondestory in onStop.
     */
    private networkError internetCheck=new networkError();
    /**
     * Set by PagerAdapter.getItem when the pager first asks for each page; stays null until then.
     */
    private movieFragment moviesFragment=null;
    private webseriesActivity webSeriesFragment=null;
    private shortMoviesActivity shortMoviesFragment=null;
    private home latestFragment=null;
    /**
     * Records which tab the incoming intent chose (0 for Movies, 1 for Web Series); PagerAdapter
     * resets it to 0 whenever it builds the Movies page.
     */
    private int activityflag=0;
    /**
     * Blocks a second search launch from quick repeated taps: the search button clears it before
     * starting searchActivity, and onStart sets it back once this screen is visible again.
     */
    private boolean doubleTapFlag=true;
    /**
     * Runs on every return to the foreground, so the rotation permission check, network check and
     * startup fetches below repeat each time; the activityFetchData branch decides whether the
     * install still needs a refer number from the backend.
     */
    @Override
    protected void onStart() {
        super.onStart();
        doubleTapFlag=true;
        // Paired with ondestory in onStop, so the watcher is active only while the activity is
        // visible.
        internetCheck.checkInternet(playerActivity.this);
        Firebase.setAndroidContext(this);
        appPermissionDialogBox();/////////rotation allowed or not
        SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);/////make start sharedPrefernces tag for first time recent tab scroll to last recent list
        // Defaults to true on a fresh install; only getReferNumber's onPostExecute stores false,
        // after the backend answers with something other than "false", so a failed registration is
        // tried again on the next start.
        boolean is_first_time = getPrefs.getBoolean("activityFetchData", true);
        if(is_first_time) {/////when user open app and refer no is not attached
            webDetailActivity.onlineDataLoadOnlineFirstTime=false;///////we make this flag for after register he scroll list to  recent top
            getReferNumber();//////when user open app so we need phone id for generate refer number which is send to server.
        }else{
            GetWebSeriesPath();/////get web-series path if user already connected with hojo server
        }
        if(getPrefs.getString("AllDataList",null)==null){/////nothing cached yet (first start) so the tabs' lists load once as Refresh does
            // Passing true lets the fetch continue through LatestList and the rest of the tab
            // chain, as the refresh button does; later starts find AllDataList cached and skip
            // this.
            allDataPath(true);
        }
    }
    /**
     * Exit guard: set by the first back press and cleared 2000 ms later, so finish() runs only
     * when a second press lands inside that window.
     */
    private boolean doubleBackToExitPressedOnce=false;
    /**
     * Back first closes an open drawer; super.onBackPressed is not called, so leaving the screen
     * happens only through the finish() below, and with no drawer layout a back press does
     * nothing.
     */
    @Override
    public void onBackPressed() {///////////when user pressed once then slider open or close
        if(drawerLayout!=null) {
            if (drawerLayout.isDrawerOpen(silderLinear)) {
                drawerLayout.closeDrawer(silderLinear);
            } else {
                // Trace: a press at 0 s shows the toast and sets the flag; a press at 1.5 s finds
                // it set and finishes; a press at 2.5 s instead finds it cleared by the delayed
                // reset and shows the toast again.
                if (doubleBackToExitPressedOnce) {
                    finish();
                }
                if (!doubleBackToExitPressedOnce) {
                    Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();
                }
                this.doubleBackToExitPressedOnce = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }
    private RelativeLayout toolbarLayout;
    private List<justAddedMessages> list;
    /**
     * Progress dialog opened by the refresh button; homeBannerAndName, the last step of the
     * refresh chain, cancels it and shows the success toast only if it is still showing.
     */
    private ProgressDialog pDialog;
    /**
     * Static, so the invite link survives activity re-creation within the process; set by
     * downloadFromOtherWebSite or ShortLink, read by sendInvitation, and null until one of them
     * has completed.
     */
    private static String shareUrlLink;
    /**
     * Builds the views, the drawer list, the four-tab pager and the banner sizing; the data
     * fetches themselves start in onStart, which runs after this.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {/////////////add activity_player layout and create four tab like just added, movies, web series, short movies
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so both window settings come
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();///////////lets the install intent use a file uri
            StrictMode.setVmPolicy(builder.build());
            // Registered for the whole life of the activity and unregistered in onDestroy;
            // onComplete resolves each finished download to a file and checks its signature before
            // offering installation.
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        try {
            Firebase.setAndroidContext(this);
            AudienceNetworkAds.isInAdsProcess(this);//////////facebook method add
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        reloadButton=(RelativeLayout)findViewById(R.id.refreshData);
        dot1=(ImageView)findViewById(R.id.dot1);
        toolbarLayout=(RelativeLayout)findViewById(R.id.tollbarMovie);
        toolbarLayout.setVisibility(View.VISIBLE);
        // The refresh waits 2000 ms after showing the dialog before starting allDataPath(true);
        // the dialog is cancelable, and if the user cancels it the chain still runs but
        // homeBannerAndName then skips the success toast.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = new ProgressDialog(playerActivity.this);
                pDialog.setMessage("Please wait Data Fetching...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        allDataPath(true);////////means refresh all data
                    }
                }, 2000);
            }
        });
        silderLinear=(RelativeLayout) findViewById(R.id.silderLinear);
        // An empty listener still makes the drawer panel clickable, so taps on its blank areas are
        // consumed by the panel instead of reaching the views under the drawer.
        silderLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        drawerLayout=(DrawerLayout)findViewById(R.id.drawable_layout);
        silderLinear.setGravity(Gravity.NO_GRAVITY);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Used for the last drawer label; if the package lookup fails the label reads "Version 0".
        String versionName="";
        try {
            versionName= this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            versionName="0";
        }
        // Eight icons for eight labels, matched by position; adding a drawer entry means adding to
        // both arrays at the same index.
        int drawerIcons[]={R.drawable.moviesuggestion,R.drawable.recent_list,R.drawable.watch_list,R.drawable.invite,R.drawable.chat,R.drawable.rate,R.drawable.updateicon,R.drawable.version};
        String[] drawerItems={
                "Movie Suggestion","Recent List","Watch Later List","Invite Friends","Chat With Admin","Rate Us"
                ,"Check For Update","Version "+versionName};
        for(String value:drawerItems){
            arrayList.add(value);
        }
        try {
            // The NullPointerException guard leaves the drawer list empty instead of ending
            // onCreate if the adapter cannot be built.
            adapter = new sliderRecylerAdapter(arrayList, drawerIcons, this);
            recyclerView.setAdapter(adapter);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        dot1=(ImageView)findViewById(R.id.dot1);
        Animation mAnimation = new AlphaAnimation(0.5f, 0.0f);/////////////silder open dot blink
        // Alpha runs from 0.5 to 0 in 500 ms and then back in reverse, so the dot fades out and in
        // once per second without end.
        mAnimation.setDuration(500);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        dot1.startAnimation(mAnimation);
        backButton=(ImageView)findViewById(R.id.backButton);
        // Despite its id, this button opens the drawer instead of navigating back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(silderLinear);
            }
        });
        searchButton=(RelativeLayout)findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {///////////////when pressed seach button so we come searchActivity class
            @Override
            public void onClick(View view) {
                // The first tap clears the flag and opens search; further taps are ignored until
                // onStart resets it after the user returns.
                if(doubleTapFlag){
                    doubleTapFlag=false;
                    Intent i=new Intent(playerActivity.this,searchActivity.class);
                    startActivity(i);
                }
            }
        });
        tabLayout=(TabLayout)findViewById(R.id.tab_layout);///////////////////////tabLayout method call when we have 4tab so if
        //..tab width is less than phone width then tabmode fixed otherwise scrollable
        tabLayout.addTab(tabLayout.newTab().setText("Just Added"));
        tabLayout.addTab(tabLayout.newTab().setText("Movies"));
        tabLayout.addTab(tabLayout.newTab().setText("Web Series"));
        tabLayout.addTab(tabLayout.newTab().setText("Short Movies"));
        // Posted so it runs after the first layout pass; before that getWidth() returns 0 and the
        // comparison would pick fixed mode regardless of the real width.
        tabLayout.post(mTabLayout_config);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the four tabs just added, so getCount() is 4 and
        // PagerAdapter.getItem is asked only for positions 0 to 3.
        final PagerAdapter adapterPager = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapterPager);//////view pager setup for the four fragments
        // With a limit equal to the tab count, all four pages are created and kept attached, so
        // switching tabs does not destroy and rebuild the fragments.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // The two listeners keep pager and tabs in step: swiping moves the tab indicator, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        Bundle bundle=getIntent().getExtras();/////////////we comes back from web actitivy so we
        // .. send data in intent and recieve in this list so flag= show which activity send int here
        try {
            if (bundle != null) {
                // Maps the caller's flag to a page: 0 gives Movies (1), 1 gives Web Series (2), 2
                // gives Short Movies (3), 3 gives Just Added (0); extras without a flag key read
                // as 0 and open Movies, and any other value leaves the pager on its first page.
                int flag = bundle.getInt("flag", 0);
                if (flag == 0) {
                    activityflag = 0;
                    viewPager.setCurrentItem(1);
                }else if (flag == 1) {
                    activityflag = 1;
                    viewPager.setCurrentItem(2);
                }else if(flag==2){
                    viewPager.setCurrentItem(3);
                }else if(flag==3){
                    viewPager.setCurrentItem(0);
                }
            } else {
                viewPager.setCurrentItem(1);
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        // Points at the refresh button for 10000 ms on each creation of this screen, then hides
        // itself.
        ViewTooltip.on(this, reloadButton)
                .autoHide(true, 10000)
                .corner(30)
                .position(ViewTooltip.Position.LEFT)
                .text("Refresh")
                .show();/////////////tootlip refresh user
        poster=(ImageView)findViewById(R.id.poster);
        // The banner height scales with screen height at 200 dp per 640 dp: a 1920 px display at
        // density 3.0 is 640 dp, giving 200 dp, which dpToPx turns into 600 px; a 2400 px display
        // at density 2.5 is 960 dp, giving 300 dp and 750 px.
        double height=getWindowManager().getDefaultDisplay().getHeight();
        int totalHeight=pxToDp((int) height);
        double newHeight=((totalHeight/640.0)*200.0);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx((int)newHeight));
        poster.setLayoutParams(layoutParams);
        // Storage permission is requested at runtime only from API 23 on; older releases grant it
        // at install, and the same check guards the apk download in updateDialogBox.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }
    /**
     * Uses the system display density and truncates toward zero: 200 dp at density 2.625 is 525
     * px, and 3 dp at 2.625 is 7.875, giving 7 px.
     */
    private int dpToPx(int dp) {
        float d = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * d);
    }
    /**
     * Inverse of dpToPx, also truncating: 1794 px at density 2.625 is 683.4, giving 683 dp, so a
     * round trip back to pixels can come out slightly smaller.
     */
    private int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }
    private TabLayout tabLayout;
    private ImageView dot1,backButton,poster;
    private RelativeLayout searchButton;
    Runnable mTabLayout_config=new Runnable(){////////////tabs fixed when they fit the screen width, scrollable otherwise
        @Override
        public void run() {
            // Both widths are in pixels; a tab strip narrower than the display is spread to fill
            // it, while a wider one scrolls so no tab is cut off.
            int tabLayoutWidth = tabLayout.getWidth();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int deviceWidth = metrics.widthPixels;
            if (tabLayoutWidth < deviceWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    };
    /**
     * Tears down the network watcher started in onStart before the framework's own stop handling
     * runs.
     */
    @Override
    protected void onStop() {
        internetCheck.ondestory(this);
        try {
            super.onStop();
        }catch (IllegalArgumentException e){
            super.onStop();
        }
    }
    /**
     * Cancels the app-close and update dialogs when the screen loses focus; each field holds the
     * last dialog built, and the next call to showDialogBoxAppClose or updateDialogBox builds a
     * new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
        if(appCloseDialog!=null){
            if(appCloseDialog.isShowing()){
                appCloseDialog.cancel();
            }
        }
        if(updatDialog!=null){
            if(updatDialog.isShowing()) {
                updatDialog.cancel();
            }
        }
    }
    /**
     * Unregisters the receiver that onCreate registered; onComplete is assigned when the activity
     * object is built, so it is non-null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(onComplete!=null){
                unregisterReceiver(onComplete);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
    /**
     * Decides whether to ask for a rating: the server flag at mixData + "showRatingBox" must be
     * "true" and the local showRatingBox preference must still be true. Either button in
     * showRatingDialog stores false locally, and any server value other than "true" resets it to
     * true, so switching the server flag off and on again asks users once more.
     */
    private void showRatingBox(){
        String  url = "false";
        try {
            Firebase.setAndroidContext(this);
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url = sharedPreferences.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // mixData is saved by GetWebSeriesPath or allDataPath; until one of them has run, the
        // default "false" skips the check.
        if (!url.equalsIgnoreCase("false")) {
            final Firebase ref = new Firebase(url+"showRatingBox");
            ref.keepSynced(true);
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    boolean showRating = getPrefs.getBoolean("showRatingBox", true);
                    if (dataSnapshot.child("value").getValue().toString().equals("true")) {
                        if (showRating) {
                         showRatingDialog();
                        }
                    } else {
                        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("showRatingBox", true);
                        editor.apply();
                    }
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
    }
    /**
     * Builds the rating prompt; setCancelable(false) blocks outside taps and the default back
     * handling, but the key listener cancels on back-press down, which closes the dialog without
     * touching the preference, so the prompt can return on a later start.
     */
    private void showRatingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    arg0.cancel();
                    return true;
                }
                return false;
            }
        });
        builder.setMessage("If you enjoy playing the app, would you mind taking a moment to rate it? Thank you for your support!")
                .setCancelable(false).setPositiveButton("RATE IT NOW",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Either button records the answer, so showRatingBox stops asking until the server
                // flag is reset.
                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("showRatingBox", false);
                editor.apply();
                try {
                    // Tries the store app's market: scheme first; if no activity handles it,
                    // ActivityNotFoundException falls back to opening the web listing in a
                    // browser.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                  Intent  myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                }catch (ActivityNotFoundException e){
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                }
            }
        }).setNegativeButton("NO THANKS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Declining is stored the same way as rating, as false, so the prompt is not shown
                // again while the server flag stays "true".
                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("showRatingBox",false);
                editor.apply();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle("Rate this App");
        alert.show();
    }
    private void allDataPath(final boolean flag){//////////////when user pressed refresh button so we call this method in which we show all firebase key and value
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Reads the root node that lists the base URLs; the Firebase reads later in the refresh
        // chain build their paths from the values saved below.
        Firebase ref= new Firebase("https://appdata.example/path");//////firebase path reference
        // keepSynced keeps this location's data synchronized in the client's local copy, so
        // single-value reads can be answered from it.
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If any of these children is missing, getValue() is null and the
                // NullPointerException is caught before apply(), so nothing is saved and no list
                // fetch starts.
                try{
                    String webSeries = dataSnapshot.child("webSeries").getValue().toString();
                    String movie = dataSnapshot.child("movie").getValue().toString();
                    String all=dataSnapshot.child("all").getValue().toString();
                    String recent=dataSnapshot.child("recent").getValue().toString();
                    String mixData=dataSnapshot.child("mixData").getValue().toString();
                    String whichDataBase=dataSnapshot.child("databaseOrNot").getValue().toString();
                    SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("driveImageShowOrNot",dataSnapshot.child("driveImageShowOrNot").getValue().toString());
                    editor.putString("webSeriesPath", webSeries);
                    editor.putString("all", all);
                    editor.putString("recent", recent);
                    editor.putString("movie", movie);
                    editor.putString("mixData", mixData);
                    editor.putString("whichDataBaseUser",whichDataBase);
                    editor.apply();
                    // Source switch: any databaseOrNot value other than "false" (case ignored)
                    // loads the movie list over HTTP, while "false" loads it from Firebase; both
                    // save the same AllDataList and searchNameList keys, so readers need not know
                    // which one ran.
                    if(!whichDataBase.equalsIgnoreCase("false")) {
                        getAllDataFromDatabse(flag);
                    } else{
                        getDataFromFirebaseBase(flag);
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
    /**
     * Loads every movie under the "all" base URL + "allMovie" and saves it twice: the full records
     * as AllDataList and the names alone as searchNameList, both as Gson JSON.
     */
    private void getDataFromFirebaseBase(final boolean flag){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        String url="false";
        boolean checkUrl = true;
        try {
            SharedPreferences sharedPreferences1 = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
             url= sharedPreferences1.getString("all", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
            checkUrl=false;
        }
        // checkUrl turns false only if reading preferences threw, and the "false" default covers
        // the case where "all" has not been saved yet; in either case nothing is fetched.
        if(checkUrl){
            if (!url.equalsIgnoreCase("false")) {
                final List<justAddedMessages> searchList = new ArrayList<>();
                final Firebase ref = new Firebase(url+"allMovie");
                ref.keepSynced(true);
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // NameList[i] belongs to the i-th child: Java evaluates index++ before the
                        // value on the right, so even a child whose movieName is missing advances
                        // the index, leaving a null slot.
                        int index = 0;
                        String NameList[] = new String[(int)dataSnapshot.getChildrenCount()];//////////array sized to the number of movies
                        for (DataSnapshot datasnapshot:dataSnapshot.getChildren()) {
                            try {
                                // The name is stored before the record is built, so a child
                                // missing any later field still has its name in NameList but no
                                // entry in searchList; the two saved lists can therefore differ in
                                // length.
                                NameList[index++] = datasnapshot.child("movieName").getValue().toString();
                                justAddedMessages contact = new justAddedMessages(datasnapshot.child("id").getValue().toString(),datasnapshot.child("catergory").getValue().toString(), datasnapshot.child("activity").getValue().toString(),
                                        datasnapshot.child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child("ImageUrlVertical").getValue().toString(), datasnapshot.child("movieName").getValue().toString(),
                                        datasnapshot.child("rating").getValue().toString(), datasnapshot.child("videoUrl").getValue().toString(), datasnapshot.child("htmlFile").getValue().toString(),
                                        datasnapshot.child("Industry").getValue().toString(),
                                        datasnapshot.child("latest").getValue().toString(), datasnapshot.child("latestCatergory").getValue().toString(),
                                        datasnapshot.child("keyName").getValue().toString(), datasnapshot.child("pathName").getValue().toString(),
                                        datasnapshot.child("driveImageUrlHorizontal").getValue().toString(), datasnapshot.child("driveImageUrlVertical").getValue().toString());
                                searchList.add(contact);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                        // Serialization has its own try, so a failed save still lets the chain go
                        // on to LatestList when flag is true.
                        try {
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            String AllMovieDataObject = gson.toJson(searchList);
                            String searchListData = gson.toJson(NameList);//////////////restore array list in shaprefernces means json array
                            editor.putString("AllDataList", AllMovieDataObject);
                            editor.putString("searchNameList", searchListData);
                            editor.apply();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (NoSuchMethodError e){
                            e.printStackTrace();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }catch (ClassCastException e){
                            e.printStackTrace();
                        }
                        // Both callers of allDataPath in this activity pass true, so the chain
                        // continues to the tab lists from here.
                        if(flag){
                            LatestList();/////////////call meant latest tab refresh also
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
     * HTTP counterpart of getDataFromFirebaseBase: POSTs the refer number, parses the JSON reply's
     * movieList array with the same sixteen fields and saves the same two preference keys. The
     * request runs in an AsyncTask, so networking stays off the main thread while parsing and
     * saving happen in onPostExecute on the main thread.
     */
    private void getAllDataFromDatabse(final boolean flag){
        final List<justAddedMessages> searchList = new ArrayList<>();
        SharedPreferences sharedPreferences1=getSharedPreferences("AllValues",Context.MODE_PRIVATE);
        // Falls back to a fixed default refer when registration has not stored myRefer yet, so the
        // request is still sent.
        String referNo=sharedPreferences1.getString("myRefer","PRI98036");
        // The local task class captures the activity (for preferences, flag and searchList); the
        // annotation only silences lint's warning about that reference outliving the activity.
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
            }
            private JSONArray jsonArray;
            private JSONObject jsonObject;
            @Override
            protected String doInBackground(String... params) {
                // params[0] names the action and params[1] carries the refer number; any other
                // action returns null without a request.
                if(params[0].equals("getMovieData")) {
                    HttpURLConnection con = null;
                    try {
                        String referNo = params[1];
                        URL url = new URL("http://api.example/EPurse/movieDataGet.php");
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        OutputStream ops = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
                        // Builds a form-encoded body; URLEncoder turns spaces into plus signs, so
                        // a refer of "ab 12" is sent as referNo=ab+12.
                        String postData = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                        ops.close();

                        InputStream ips = con.getInputStream();
                        // The reply is decoded as ISO-8859-1 and its lines are joined without
                        // separators, so a JSON reply spread over several lines still parses as
                        // one string.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ips, "iso-8859-1"));
                        String response = "";
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            try {
                                response = response + line;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                        reader.close();
                        ips.close();
                        con.disconnect();
                        return response;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }finally {/////////the connection is released on a failed request too
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                }else{
                    return null;
                }
                // Every caught failure falls through to here, so onPostExecute gets null and
                // leaves the cached lists untouched.
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                if(result != null){
                    try{
                        jsonObject=new JSONObject(result);
                        // The reply must be an object holding a "movieList" array; a missing key
                        // or malformed text throws JSONException, caught below, and nothing is
                        // saved.
                        jsonArray=jsonObject.getJSONArray("movieList");
                        String NameList[] = new String[jsonArray.length()];//////////array sized to the number of movies
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This local jsonObject shadows the field. getString throws on a
                                // missing key, so one incomplete element aborts the whole loop and
                                // skips both the save and LatestList, whereas the Firebase path
                                // skips only that record.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                NameList[i] = jsonObject.getString("movieName");
                                justAddedMessages contact = new justAddedMessages(jsonObject.getString("id"),jsonObject.getString("catergory"), jsonObject.getString("activity"),
                                        jsonObject.getString("ImageUrlHorizontal"), jsonObject.getString("ImageUrlVertical"), jsonObject.getString("movieName"),
                                        jsonObject.getString("rating"), jsonObject.getString("videoUrl"), jsonObject.getString("htmlFile"),
                                        jsonObject.getString("Industry"),
                                        jsonObject.getString("latest"), jsonObject.getString("latestCatergory"),
                                        jsonObject.getString("keyName"), jsonObject.getString("pathName"),
                                        jsonObject.getString("driveImageUrlHorizontal"), jsonObject.getString("driveImageUrlVertical"));
                                searchList.add(contact);
                            }try {
                                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                Gson gson = new Gson();
                                String AllMovieDataObject = gson.toJson(searchList);
                                String searchListData = gson.toJson(NameList);//////////////restore array list in shaprefernces means json array
                                editor.putString("AllDataList", AllMovieDataObject);
                                editor.putString("searchNameList", searchListData);
                                editor.apply();
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            } catch (NoSuchMethodError e){
                                e.printStackTrace();
                            } catch (OutOfMemoryError e){
                                e.printStackTrace();
                            }catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }
                            // Reached only after the loop finished; a JSONException anywhere above
                            // jumps past it and ends the refresh chain here.
                            if(flag){
                                LatestList();/////////////call meant latest tab refresh also
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        new backendRequest().execute("getMovieData",referNo);
    }
    /**
     * Second link of the refresh chain: reads the "movie" base URL + "latestTab", saves the
     * records as latestListShow and then starts getBannerUrl; a missing base URL ends the chain
     * here.
     */
    private void LatestList(){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences1 = null;
        String url="false";
        boolean checkMovie = true;
        try {
            sharedPreferences1 = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url = sharedPreferences1.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
            checkMovie = false;
        }
        if(checkMovie) {
            if (!url.equalsIgnoreCase("false")) {
                final List<justAddedMessages> movieMessageList = new ArrayList<>();
                // A local ref, separate from the shared field of the same name.
                Firebase ref = new Firebase(url + "latestTab");
                ref.keepSynced(true);
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                            try {
                                // Uses the constructor form without the id argument; a child
                                // lacking any of these fields is skipped by the catch.
                                justAddedMessages justAddedMessages = new justAddedMessages(datasnapshot.child("catergory").getValue().toString(), datasnapshot.child("activity").getValue().toString(),
                                        datasnapshot.child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child("ImageUrlVertical").getValue().toString(),
                                        datasnapshot.child("movieName").getValue().toString(), datasnapshot.child("rating").getValue().toString(),
                                        datasnapshot.child("videoUrl").getValue().toString(), datasnapshot.child("htmlFile").getValue().toString(),
                                        datasnapshot.child("Industry").getValue().toString(), datasnapshot.child("latest").getValue().toString(),
                                        datasnapshot.child("latestCatergory").getValue().toString(), datasnapshot.child("keyName").getValue().toString(),
                                        datasnapshot.child("pathName").getValue().toString(), datasnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                        datasnapshot.child("driveImageUrlVertical").getValue().toString());
                                movieMessageList.add(justAddedMessages);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(movieMessageList);
                            editor.putString("latestListShow", json);////////////latest list which is show in just Added tab
                            editor.apply();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodError e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        getBannerUrl();/////////when latest event listener finishe so we set the image in just Added tab once
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        }
    }
    /**
     * Third link: reads "movie" + "movieBanner", saves the records as MovieHomePoster and then
     * starts getJustAddedData.
     */
    private void getBannerUrl(){
        final List<justAddedMessages> list = new ArrayList<>();
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = null;
        String url="false";
        boolean checkMovie = true;
        try {
            sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url = sharedPreferences.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
            checkMovie = false;
        }
        if(checkMovie) {
            if (!url.equalsIgnoreCase("false")) {
                Firebase ref = new Firebase(url + "movieBanner");
                ref.keepSynced(true);
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                            try {
                                // Banner records use the ten-argument form, so Industry, latest,
                                // latestCatergory, keyName and pathName are neither read nor
                                // required here.
                                justAddedMessages justAddedMessages = new justAddedMessages(datasnapshot.child("catergory").getValue().toString(),
                                        datasnapshot.child("activity").getValue().toString(),
                                        datasnapshot.child("ImageUrlHorizontal").getValue().toString(),
                                        datasnapshot.child("ImageUrlVertical").getValue().toString(),
                                        datasnapshot.child("movieName").getValue().toString(),
                                        datasnapshot.child("rating").getValue().toString(),
                                        datasnapshot.child("videoUrl").getValue().toString(),
                                        datasnapshot.child("htmlFile").getValue().toString(),
                                        datasnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                        datasnapshot.child("driveImageUrlVertical").getValue().toString());
                                list.add(justAddedMessages);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }try {
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(list);///////////movie home tab data restore sharepreferences
                            editor.putString("MovieHomePoster", json);
                            editor.apply();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (NoSuchMethodError e){
                            e.printStackTrace();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }
                        getJustAddedData();/////////again event listener call for just Added tab
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        }
    }
    private void getJustAddedData(){//////////////just added tab data
        final List<justAddedMessages> justAddedList = new ArrayList<>();
        SharedPreferences sharedPreferences = null;
        String url="false";
        boolean checkMovie = true;
        try {
             sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url = sharedPreferences.getString("movie", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
            checkMovie = false;
        }
        if(checkMovie) {
            if (!url.equalsIgnoreCase("false")) {
                // Fourth link: the "latest" node under the movie base URL is saved as justAdded,
                // then getWebSeries runs.
                Firebase ref = new Firebase(url + "latest");
                ref.keepSynced(true);
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                            try {
                                justAddedMessages justAddedMessages = new justAddedMessages(datasnapshot.child("catergory").getValue().toString(), datasnapshot.child("activity").getValue().toString(),
                                        datasnapshot.child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child("ImageUrlVertical").getValue().toString(),
                                        datasnapshot.child("movieName").getValue().toString(), datasnapshot.child("rating").getValue().toString(),
                                        datasnapshot.child("videoUrl").getValue().toString(), datasnapshot.child("htmlFile").getValue().toString(),
                                        datasnapshot.child("Industry").getValue().toString(), datasnapshot.child("latest").getValue().toString(),
                                        datasnapshot.child("latestCatergory").getValue().toString(), datasnapshot.child("keyName").getValue().toString(),
                                        datasnapshot.child("pathName").getValue().toString(), datasnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                        datasnapshot.child("driveImageUrlVertical").getValue().toString());
                                justAddedList.add(justAddedMessages);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(justAddedList);
                            editor.putString("justAdded", json);
                            editor.apply();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodError e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        getWebSeries();///////////when latest tab event listener finish so ww call the web series event listenr get data from firebase
                    }
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }
        }
    }
    /**
     * Fifth link: lists the series nodes under webSeriesPath + "webSeries", starts one nested read
     * per series to collect the keys of its children into NameList, and passes that array to
     * getAllPosterLink.
     */
    private void getWebSeries(){
        String url="false";
        boolean checkWebSeries = true;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
             url = sharedPreferences.getString("webSeriesPath", "false");//////////webseries path
        }catch (NullPointerException e){
            e.printStackTrace();
            checkWebSeries = false;
        }
        if(checkWebSeries) {
            if (!url.equalsIgnoreCase("false")) {
                // Same base URL key as homeBannerAndName, saved by allDataPath or GetWebSeriesPath
                // as webSeriesPath.
                Firebase ref = new Firebase(url + "webSeries");
                ref.keepSynced(true);
                // Copied into a final local so the anonymous listeners below can use it.
                final String webSeriesURL=url;
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // One-element array used as a counter: locals captured by anonymous
                        // classes must be effectively final, but the array's slot can still
                        // change, and every nested listener shares it.
                        final int[] keyIndex = {0};
                        try {
                            // NameList is sized by the number of series nodes but filled with keys
                            // found one level deeper across all of them. getAllPosterLink is
                            // called right after the nested reads are started, with this same
                            // array object, so it sees whatever slots those reads have filled by
                            // the time its own listener runs.
                            final int len=(int)dataSnapshot.getChildrenCount();
                            final String NameList[] = new String[len];//////////list get length of web series
                            //..means total no of file inside json file
                            for (DataSnapshot datasnapshot: dataSnapshot.getChildren()) {
                                Firebase ref = new Firebase(webSeriesURL+"webSeries/"+datasnapshot.getKey());//////////webSeriesURL which we get as a parameter
                                ref.keepSynced(true);
                                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        for (DataSnapshot datasnapshot: dataSnapshot.getChildren()) {
                                            // A key arriving after the array is full raises
                                            // ArrayIndexOutOfBoundsException, which the catch
                                            // drops, so extra keys are lost without stopping the
                                            // loop.
                                            if(keyIndex[0]>len){
                                                keyIndex[0] =len;
                                            }try {
                                                NameList[keyIndex[0]++] =datasnapshot.getKey();////////webseries key set here
                                            }catch (ArrayIndexOutOfBoundsException e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onCancelled(FirebaseError firebaseError) {
                                    }
                                });
                            }
                            getAllPosterLink(NameList,webSeriesURL);//////pass the key array which we get the web-series json file and get all poster to show in web series Tab
                        }catch (ArrayIndexOutOfBoundsException e){
                            e.printStackTrace();
                        } catch (NullPointerException e){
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
    private void getAllPosterLink(final String KeyListName[],final String webSeriesURL){////////it is webseries info class which is set in the web series tab
        // Sixth link: rereads webSeries and pairs its i-th child with KeyListName[i], taking
        // poster/0 under that key for the four image URLs and the key name for each webContact.
        final List<webContact>webListMessages = new ArrayList<>();
        Firebase ref = new Firebase(webSeriesURL + "webSeries");
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int index=0;
                for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                    try {
                        // Example: for the third series child, index is 2, so the images come from
                        // that child's KeyListName[2]/poster/0; a slot naming a key with no
                        // poster/0 entry gives the caught NullPointerException and that series is
                        // skipped.
                        webContact contact = new webContact(datasnapshot.child(KeyListName[index]).child("poster").child("0").child("ImageUrlVertical").getValue().toString(), datasnapshot.child(KeyListName[index]).child("poster").child("0").child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child(KeyListName[index]).child("poster").child("0").child("driveImageUrlHorizontal").getValue().toString(), datasnapshot.child(KeyListName[index]).child("poster").child("0").child("driveImageUrlVertical").getValue().toString(),datasnapshot.child(KeyListName[index]).getKey());
                        webListMessages.add(contact);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    // Incremented outside the try so later children stay paired with their own
                    // slot even after a skipped one.
                    index++;
                }
                try {
                    SharedPreferences sharedPreferences1 = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(webListMessages);
                    editor1.putString("webSeriesStartList", json1);
                    editor1.apply();
                    homeBannerAndName();/////////webseries event listener end after that webseries home tab image show and setonclick listener event call homeBannerAndName
                }catch (NullPointerException e){
                    e.printStackTrace();
                } catch (NoSuchMethodError e){
                    e.printStackTrace();
                } catch (OutOfMemoryError e){
                    e.printStackTrace();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }
    /**
     * Last link: reads webSeriesPath + "topPoster", saves it as webSeriesTopPoster and then ends
     * the refresh by closing the progress dialog.
     */
    private void homeBannerAndName(){
        final List<justAddedMessages> list = new ArrayList<>();
        String url="false";
        boolean checkMovie = true;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url = sharedPreferences.getString("webSeriesPath", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
            checkMovie = false;
        } catch (IllegalArgumentException e){
            e.printStackTrace();
            checkMovie = false;
        }
        if(checkMovie) {
            if (!url.equalsIgnoreCase("false")) {
                // The top posters come from the series base URL, not the movie one.
                Firebase ref = new Firebase(url + "topPoster");
                ref.keepSynced(true);
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                            try {
                                justAddedMessages justAddedMessages = new justAddedMessages(datasnapshot.child("catergory").getValue().toString(), datasnapshot.child("activity").getValue().toString(),
                                        datasnapshot.child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child("ImageUrlVertical").getValue().toString(),
                                        datasnapshot.child("movieName").getValue().toString(), datasnapshot.child("rating").getValue().toString(),
                                        datasnapshot.child("videoUrl").getValue().toString(), datasnapshot.child("htmlFile").getValue().toString(),
                                        datasnapshot.child("Industry").getValue().toString(), datasnapshot.child("latest").getValue().toString(),
                                        datasnapshot.child("latestCatergory").getValue().toString(), datasnapshot.child("keyName").getValue().toString(),
                                        datasnapshot.child("pathName").getValue().toString(), datasnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                        datasnapshot.child("driveImageUrlVertical").getValue().toString());
                                // Besides missing fields, an IllegalStateException while reading a
                                // record also skips just that record.
                                list.add(justAddedMessages);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            SharedPreferences sharedPreferences1 = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            Gson gson1 = new Gson();
                            String json2 = gson1.toJson(list);/////////webseries tab poster sharepreference set
                            editor1.putString("webSeriesTopPoster", json2);
                            editor1.apply();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (NoSuchMethodError e){
                            e.printStackTrace();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }
                        // The dialog is set only by the refresh button and the toast depends on it
                        // still showing, so a chain started from onStart, or one whose dialog the
                        // user dismissed, finishes silently.
                        if(pDialog!=null){
                            try {
                                if(pDialog.isShowing()) {
                                    pDialog.cancel();
                                    Toast.makeText(playerActivity.this, "Your Data Load Successfully!!!", Toast.LENGTH_LONG).show();
                                }
                            }catch (IllegalArgumentException e){
                                e.printStackTrace();
                            }catch (IllegalStateException e){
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
    }
    /**
     * Static, so it spans activity instances: chat and token setup run from each GetWebSeriesPath
     * answer until updateToken's request completes and clears it for the rest of the process.
     */
    private static boolean startFlag=true;
    private void getAllChatMessage() {/////////////////////////////when first time we install the app  so after fetching the data we call chatMessage event listener
        // The chat path uses the refer number only when it is all digits and longer than two
        // characters; otherwise the literal "false" is the user key. Example: "12345" reads
        // ChatMessage/12345, while the default refer, which has letters in it, reads
        // ChatMessage/false.
        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        String user = sharedPreferences.getString("myRefer", "PRI98036");
        if (user.matches("[0-9]+") && user.length() > 2) {
            System.out.println("String contains only digits!");
        }else{
            user = "false";
        }
        String url = "false";
        try{
            url = sharedPreferences.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        if (!url.equalsIgnoreCase("false")) {
            String firebaseBaseUrl = url+"ChatMessage/"+user;
            try {
                // Assigns the shared ref field; if the constructor throws, the field keeps
                // whatever an earlier method put there.
                ref = new Firebase(firebaseBaseUrl);
            }catch (FirebaseException e){
                e.printStackTrace();
            }
            ref.keepSynced(true);
            // A persistent listener, not a single read: it fires now and on every later change,
            // each time rewriting the saved chat and its flag, and it is not removed in this
            // activity.
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<chatMessages> ChatList = new ArrayList<>();
                    for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                        try {
                            chatMessages chatMessage = new chatMessages(datasnapshot.child("message").getValue().toString(), datasnapshot.child("time").getValue().toString(), datasnapshot.child("date").getValue().toString(),
                                    datasnapshot.child("whoSend").getValue().toString(), datasnapshot.child("seen").getValue().toString());
                            ChatList.add(chatMessage);
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }if(ChatList.size()==0){
                        try {
                            SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = getPrefs.edit();
                            editor.putBoolean("firstMessageSendOrNot", false);
                            editor.apply();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (NoSuchMethodError e){
                            e.printStackTrace();
                        }catch (ClassCastException e){
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = getPrefs.edit();
                            Gson gson = new Gson();
                            String MyObject = gson.toJson(ChatList);
                            editor.putString("MyObject", MyObject);
                            editor.putBoolean("firstMessageSendOrNot", true);
                            editor.apply();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (NoSuchMethodError e){
                            e.printStackTrace();
                        }catch (ClassCastException e){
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
    /**
     * Sets up the banner in two steps: first it shows and wires the first cached slider record, so
     * the banner works without waiting for the network, then it reads "movie" + "sliderPoster",
     * saves the result for next time and rewires the banner with the fresh first record.
     */
    private void getNavigationSliderPosterURL(){
        List<justAddedMessages> moviesPool=new ArrayList<>();
        try {
            final SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Null until a sliderPoster answer has been saved once, in which case the cached step
            // is skipped.
            String json = sharedPreferences.getString("sliderNavigationList", null);
            // The anonymous TypeToken subclass keeps the generic List<justAddedMessages> type, so
            // Gson rebuilds element objects rather than plain maps.
            Type type = new TypeToken<List<justAddedMessages>>() {
            }.getType();
            if (json != null) {
                try {
                    moviesPool = gson.fromJson(json, type);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }catch (NoClassDefFoundError e){
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (NoSuchMethodError e){
            e.printStackTrace();
        }catch (IncompatibleClassChangeError e){
            e.printStackTrace();
        }catch (NoClassDefFoundError e){
            e.printStackTrace();
        }
        // Gson yields null for the JSON text "null", while the catches above leave the initial
        // empty list on bad JSON; either way an empty list here skips the cached step.
        if(moviesPool==null){
            moviesPool=new ArrayList<>();
        }
        if(moviesPool.size()>0){
            justAddedMessages sliderContact = moviesPool.get(0);
            // The null test is on the plain horizontal URL, but the image loaded is the drive URL,
            // and an empty drive URL leaves the poster as it was.
            if(sliderContact.getImageUrlHorizontal() != null) {
                if (!sliderContact.getDriveImageUrlHorizontal().equalsIgnoreCase("")) {
                    try {
                        Glide.with(this)
                                .load(sliderContact.getDriveImageUrlHorizontal())
                                .placeholder(R.drawable.banner_hoirzontal_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(poster);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            }
            // Copied into finals because the click listener below is an anonymous class.
            final String finalIndustry = sliderContact.getIndustry();
            final String finalHorizontalImage = sliderContact.getImageUrlHorizontal();
            final String finalDriveHorizontalImage = sliderContact.getDriveImageUrlHorizontal();
            final String finalKey = sliderContact.getKey();
            final String finalPath = sliderContact.getPath();
            final String finalMovieUrl = sliderContact.getVideoUrl();
            final String finalActivity = sliderContact.getActivity();
            final String finalMovieName = sliderContact.getMovieName();
            final String finalVerticalImage = sliderContact.getImageUrlVertical();
            final String finalDriveVerticalImage = sliderContact.getDriveImageUrlVertical();
            final String finalCatergory = sliderContact.getCatergory();
            final String finalHtmlFile = sliderContact.getHtmlFile();
            final String finalRating = sliderContact.getRating();
            final String finalEpisode = sliderContact.getLatest();
            poster.setOnClickListener(new View.OnClickListener() {///////////////listener method set here
                @Override
                public void onClick(View v) {
                    try {
                        // A null industry makes the click do nothing; "webSeries" in any case
                        // opens the series screen and closes this one, and anything else opens the
                        // movie detail screen on top of this one.
                        if (finalIndustry != null) {
                            if (finalIndustry.equalsIgnoreCase("webSeries")) {
                                Intent intent = new Intent(playerActivity.this, webDetailActivity.class);
                                intent.putExtra("url", finalHorizontalImage);
                                intent.putExtra("DriveUrl", finalDriveHorizontalImage);
                                intent.putExtra("key", finalKey);
                                intent.putExtra("episodeNo", finalEpisode);
                                intent.putExtra("flag", "0");
                                intent.putExtra("path", finalPath);
                                intent.putExtra("videoUrl", finalMovieUrl);
                                intent.putExtra("activity", finalActivity);
                                intent.putExtra("fullName", finalMovieName);
                                intent.putExtra("recentBackFlag", 3);
                                startActivity(intent);
                                // Only the series branch finishes this activity; from the movie
                                // detail screen the user comes back to this one.
                                finish();
                            } else {
                                Intent intent = new Intent(playerActivity.this, detailActivity.class);
                                intent.putExtra("url", finalMovieUrl);
                                intent.putExtra("movieName", finalMovieName);
                                intent.putExtra("imageHorizontalPoster", finalHorizontalImage);
                                intent.putExtra("imageVericalPoster", finalVerticalImage);
                                intent.putExtra("driveImageHorizontalPoster", finalDriveHorizontalImage);
                                intent.putExtra("driveImageVerticalPoster", finalDriveVerticalImage);
                                intent.putExtra("Catergory", finalCatergory);
                                intent.putExtra("activity", finalActivity);
                                intent.putExtra("shareUrl", finalHtmlFile);
                                intent.putExtra("rating", finalRating);
                                intent.putExtra("industry", finalIndustry);
                                startActivity(intent);
                            }
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
            });
        }
        String moviePath="false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
             moviePath = sharedPreferences.getString("movie", "false");//////////////main website path
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // The fresh read needs the "movie" base URL; without it the banner keeps the cached wiring
        // from above.
        if (!moviePath.equalsIgnoreCase("false")) {
            // Reassigns the shared ref field; the single-value listener is attached to the object
            // created here.
            ref = new Firebase(moviePath + "sliderPoster");
            ref.keepSynced(true);
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    final List<justAddedMessages> list = new ArrayList<>();
                    for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                        try {
                            justAddedMessages justAddedMessages = new justAddedMessages(datasnapshot.child("catergory").getValue().toString(), datasnapshot.child("activity").getValue().toString(),
                                    datasnapshot.child("ImageUrlHorizontal").getValue().toString(), datasnapshot.child("ImageUrlVertical").getValue().toString(),
                                    datasnapshot.child("movieName").getValue().toString(), datasnapshot.child("rating").getValue().toString(),
                                    datasnapshot.child("videoUrl").getValue().toString(), datasnapshot.child("htmlFile").getValue().toString(),
                                    datasnapshot.child("Industry").getValue().toString(), datasnapshot.child("latest").getValue().toString(),
                                    datasnapshot.child("latestCatergory").getValue().toString(), datasnapshot.child("keyName").getValue().toString(),
                                    datasnapshot.child("pathName").getValue().toString(), datasnapshot.child("driveImageUrlHorizontal").getValue().toString(),
                                    datasnapshot.child("driveImageUrlVertical").getValue().toString());
                            list.add(justAddedMessages);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }catch (NoClassDefFoundError e){
                            e.printStackTrace();
                        }
                    }try {
                        SharedPreferences sharedPreferences1 = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                        Gson gson1 = new Gson();
                        String json2 = gson1.toJson(list);
                        editor1.putString("sliderNavigationList", json2);////////////sliderPoster
                        editor1.apply();
                    }catch (OutOfMemoryError e){
                        e.printStackTrace();
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    } catch (NoSuchMethodError e){
                        e.printStackTrace();
                    }
                    // The save happens before this check, so an empty answer also replaces the
                    // cache with an empty list, while the banner keeps the wiring from the cached
                    // step.
                    if (list.isEmpty()) {
                        return;
                    }
                    // A new click listener replaces the cached one, so taps now open the first
                    // record of the fresh answer.
                    final justAddedMessages sliderContact = list.get(0);
                    if(sliderContact.getImageUrlHorizontal() != null) {
                        if (!sliderContact.getDriveImageUrlHorizontal().equalsIgnoreCase("")) {
                            try {
                                Glide.with(playerActivity.this)
                                        .load(sliderContact.getDriveImageUrlHorizontal())
                                        .placeholder(R.drawable.banner_hoirzontal_image)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(poster);
                            }catch (IllegalArgumentException e){
                                e.printStackTrace();
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                    final String industry = sliderContact.getIndustry();
                    final String imageUrlHorizontal = sliderContact.getImageUrlHorizontal();
                    final String driveImageUrlHorizontal = sliderContact.getDriveImageUrlHorizontal();
                    final String key = sliderContact.getKey();
                    final String path = sliderContact.getPath();
                    final String videoUrl = sliderContact.getVideoUrl();
                    final String activity = sliderContact.getActivity();
                    final String movieName = sliderContact.getMovieName();
                    final String imageUrlVertical = sliderContact.getImageUrlVertical();
                    final String driveImageUrlVertical = sliderContact.getDriveImageUrlVertical();
                    final String catergory = sliderContact.getCatergory();
                    final String htmlFile = sliderContact.getHtmlFile();
                    final String rating = sliderContact.getRating();
                    final String latest = sliderContact.getLatest();
                    poster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (industry != null) {
                                    if (industry.equalsIgnoreCase("webSeries")) {
                                        Intent intent = new Intent(playerActivity.this, webDetailActivity.class);
                                        intent.putExtra("url", imageUrlHorizontal);
                                        intent.putExtra("DriveUrl", driveImageUrlHorizontal);
                                        intent.putExtra("key", key);
                                        intent.putExtra("episodeNo", latest);
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("path",path);
                                        intent.putExtra("videoUrl",videoUrl);
                                        intent.putExtra("activity",activity);
                                        intent.putExtra("fullName",movieName);
                                        intent.putExtra("recentBackFlag",3);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(playerActivity.this, detailActivity.class);
                                        intent.putExtra("url", videoUrl);
                                        intent.putExtra("movieName", movieName);
                                        intent.putExtra("imageHorizontalPoster", imageUrlHorizontal);
                                        intent.putExtra("imageVericalPoster", imageUrlVertical);
                                        intent.putExtra("driveImageHorizontalPoster", driveImageUrlHorizontal);
                                        intent.putExtra("driveImageVerticalPoster", driveImageUrlVertical);
                                        intent.putExtra("Catergory", catergory);
                                        intent.putExtra("activity",activity);
                                        intent.putExtra("shareUrl", htmlFile);
                                        intent.putExtra("rating",rating);
                                        intent.putExtra("industry",industry);
                                        startActivity(intent);
                                    }
                                }
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
    }
    /**
     * Reads mixData + "appClose" once per call; each child whose value is "true" opens a blocking
     * notice built from its text and imageUrl.
     */
    private void appClose(){
        String url="false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url =  sharedPreferences.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Same test as !url.equalsIgnoreCase("false"): skipped until mixData has been saved.
        if (url.equalsIgnoreCase("false") != true) {
            ref = new Firebase(url + "appClose");
            ref.keepSynced(true);
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child is a separate notice entry; a child missing value, text or
                    // imageUrl is skipped by the catch.
                    for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                        try {
                            if (datasnapshot.child("value").getValue().toString().equals("true")) {/////////if send true then app close dialog shows
                                String text = datasnapshot.child("text").getValue().toString();
                                String imageUrl = datasnapshot.child("imageUrl").getValue().toString();
                                showDialogBoxAppClose(text,imageUrl);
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
    }
    /**
     * Last notice built by showDialogBoxAppClose; onPause cancels it if it is showing.
     */
    private Dialog appCloseDialog;
    /**
     * InflateParams is suppressed because the layout is inflated with no parent and then handed to
     * the dialog.
     */
    @SuppressLint("InflateParams")
    private void showDialogBoxAppClose(String text,String imageUrl){//////////show dialog box
        View promptView = LayoutInflater.from(this).inflate(R.layout.appcloselayout, null);
        appCloseDialog = new Dialog(this, R.style.CustomAlertDialog);
        appCloseDialog.setContentView(promptView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.copyFrom(appCloseDialog.getWindow().getAttributes());
        }
        // The notice takes 80% of the screen width and 47% of its height: on a 1080 x 2340 px
        // screen that is 864 x 1099 px, since 2340 x 0.47 = 1099.8 is truncated.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.47);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appCloseDialog.getWindow().setAttributes(layoutParams);
        }
        // Neither back nor an outside tap closes it, so the exit button below, which also finishes
        // the activity, is the user's only way to close it.
        appCloseDialog.setCancelable(false);
        appCloseDialog.setCanceledOnTouchOutside(false);
        try {
            // show() throws BadTokenException when the activity's window is already gone, for
            // example if the Firebase answer arrives after the activity finished; the catch keeps
            // that from crashing.
            appCloseDialog.show();
        }catch (WindowManager.BadTokenException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        TextView textView=(TextView)promptView.findViewById(R.id.text);
        ImageView imageView=(ImageView)promptView.findViewById(R.id.imageView);
        textView.setText(text);
        try {
            Glide.with(playerActivity.this)
                    .load(imageUrl)
                    .error(R.drawable.posterround)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                // Shown again once the image is ready; a dialog that is already
                                // showing just stays up.
                                appCloseDialog.show();
                            }catch (WindowManager.BadTokenException e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }).into(imageView);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        Button button=(Button) promptView.findViewById(R.id.exit);
        // Exiting cancels the notice and finishes this activity.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCloseDialog.cancel();
                finish();
            }
        });
    }
    /**
     * Static; GetWebSeriesPath adds the appVersion listener again only until its first snapshot
     * arrives, and choosing the store update also clears it.
     */
    private static boolean updateCheckFlag=true;
    /**
     * Compares each child's integer value with the installed version name cut to an int and shows
     * the update dialog when they differ; as a persistent listener it runs again whenever the node
     * changes.
     */
    private void appUpdateCode(){
        String url="false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url =  sharedPreferences.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (url.equalsIgnoreCase("false") != true) {
            ref = new Firebase(url + "appVersion");
            ref.keepSynced(true);
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try{
                        // Cleared on the first answer, so later GetWebSeriesPath calls in this
                        // process do not add another listener.
                        updateCheckFlag = false;
                        for (DataSnapshot datasnapshot : dataSnapshot.getChildren()) {
                            int serverVersion = 0;
                            try {
                                serverVersion = Integer.parseInt(datasnapshot.child("value").getValue().toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            int phoneVersion = 0;
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                try {
                                    // The version name is parsed as a double and truncated: "2.7"
                                    // gives 2, so a server value of "3" shows the dialog and "2"
                                    // does not; a non-numeric value on either side counts as 0.
                                    phoneVersion = (int) Double.parseDouble(packageInfo.versionName);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Any difference triggers, so a server value lower than the installed
                            // version shows the dialog too.
                            if (serverVersion != phoneVersion) {
                                    String text = datasnapshot.child("text").getValue().toString();
                                    String updateFlag = datasnapshot.child("flag").getValue().toString();
                                    String link = datasnapshot.child("url").getValue().toString();
                                    long size = Long.parseLong(datasnapshot.child("size").getValue().toString());
                                    updateDialogBox(text, updateFlag, link, size);
                            }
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
    /**
     * Runs when a download finishes: DownloadSongService maps the download id (-1 when the extra
     * is absent) to a file, and installation is offered only when a file comes back and it is
     * signed with this app's certificates.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            File apkFile = DownloadSongService.getDownloadedFile(ctxt, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));///////the update DownloadSongService fetched
            if (apkFile == null || !hasSameSignatureAsApp(apkFile)) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    };
    /**
     * Reads the signing certificates of the archive and of the installed app and compares the two
     * arrays element by element, in order; an unreadable archive or one without signatures returns
     * false, so nothing is installed.
     */
    private boolean hasSameSignatureAsApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Example: an archive signed with the same single certificate as the app gives equal
            // one-element arrays and true; a different certificate, or an extra one, gives false.
            return Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Last update dialog built; onPause cancels it if it is showing.
     */
    private Dialog updatDialog;
    /**
     * Shows the update notice with the flag and link from the appVersion child; back and outside
     * taps do not close it, so the update button is its only control.
     */
    @SuppressLint("InflateParams")
    private void updateDialogBox(String text,final String updateFlag,final String link,final long size) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.updatelayout, null);
        updatDialog = new Dialog(this, R.style.CustomAlertDialog);
        updatDialog.setContentView(promptView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.copyFrom(updatDialog.getWindow().getAttributes());
        }
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.47);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            updatDialog.getWindow().setAttributes(layoutParams);
        }
        updatDialog.setCancelable(false);
        updatDialog.setCanceledOnTouchOutside(false);
        try {
            updatDialog.show();
        }catch (WindowManager.BadTokenException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        TextView textView=(TextView)promptView.findViewById(R.id.text);
        textView.setText(text);
        Button button=(Button) promptView.findViewById(R.id.update);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatDialog.cancel();
                if(updateFlag!=null){///////////here 1 means update though playstore, otherwise download apk from website
                    if(updateFlag.equalsIgnoreCase("1")){
                        goUpdateThroughPlayStore(link);
                    }else{
                        // From API 23 on, a missing storage permission triggers the request and
                        // nothing more; the dialog is already cancelled, so the download waits
                        // until the dialog is shown again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!checkPermission()) {
                                requestPermission();
                            }else{
                                Toast.makeText(playerActivity.this,"Downloading start",Toast.LENGTH_LONG).show();
                                // The service receives the link and a folder name ending in a
                                // slash.
                                startService(DownloadSongService.getDownloadService(playerActivity.this, link, "DownloadManager".concat("/")));
                            }
                        }else{
                            Toast.makeText(playerActivity.this,"Downloading start",Toast.LENGTH_LONG).show();
                            startService(DownloadSongService.getDownloadService(playerActivity.this, link, "DownloadManager".concat("/")));
                        }
                    }
                }
            }
        });
    }
    /**
     * Opens the server-supplied link with ACTION_VIEW; clearing updateCheckFlag keeps the version
     * check from being added again in this process, and a device with no handler just logs the
     * failure.
     */
    private void goUpdateThroughPlayStore(String url){
        updateCheckFlag = false;
        try {
            Uri uri = Uri.parse(url);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(myAppLinkToMarket);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
    private ProgressDialog mProgressDialog;
    /**
     * Queues a fixed apk URL with the system DownloadManager into the public Downloads folder
     * under a fixed file name, with a notification that stays after completion.
     */
    private void DownloadTask(final long size,final Button button,final String fileName){
        Uri source = Uri.parse("http://api.example/apk/Hojo.apk");
        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Hojo.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A null DownloadManager means nothing is queued and nothing is reported.
        if(manager != null)
            manager.enqueue(request);
    }
    /**
     * True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as
     * absent.
     */
    private boolean isSDCardPresent() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Installs the apk left in the public Downloads folder under the fixed name, after the same
     * signature check the receiver uses; a missing folder or unmounted storage only shows a toast.
     */
    private void openDownloadedFolder(){
        if (isSDCardPresent()) {
            File directory = new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS);
            if (!directory.exists()) {
                Toast.makeText(this, "Right now there is no directory. Please download some file first.", Toast.LENGTH_SHORT).show();
            } else {
                String root_sd = Environment.getExternalStorageDirectory().getPath() + "/"+Environment.DIRECTORY_DOWNLOADS+"/";
                File apkFile = new File(root_sd+"Hojo.apk");
                // A missing or differently signed file fails this check, and the method returns
                // without a message.
                if (!hasSameSignatureAsApp(apkFile)) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            }
        } else {
            Toast.makeText(this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Checks only WRITE_EXTERNAL_STORAGE; before API 23 this reports the install-time grant.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Request code passed with the storage permission request.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    // Code to request Permission for Write External Storage
    private void requestPermission() {
        // When the system says a rationale should be shown, which happens after an earlier denial,
        // only the toast appears and no request is made; otherwise the system permission dialog
        // opens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * Keeps ASCII letters, digits, spaces and parentheses and drops every other character:
     * "Day-One: Part (2)!" becomes "DayOne Part (2)", and accented letters such as é are removed
     * too. An empty name gives ""; a null name throws NullPointerException.
     */
    public static String validMovieName(String name){
        String str = "";
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            // The ranges compare UTF-16 code units, so letters outside A-Z and a-z fail even where
            // Character.isLetter would accept them.
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')  || (ch >= '0' && ch <= '9') || ch == ' ' || ch == '(' || ch == ')') {
                str = str + ch;
            }
        }
        return str;
    }
    private void getAdmobId(){/////admob id retrive from firebase
        Firebase.setAndroidContext(this);
        String url="false";
        try {
            SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url=getPrefs.getString("mixData","false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Skipped until mixData has been saved.
        if(!url.equalsIgnoreCase("false")){
            final Firebase ref = new Firebase(url+"admob");
            ref.keepSynced(true);
            // Persistent listener on mixData + "admob": on every change it saves the interstitial
            // and video ids and starts a new InterstitialAd with the current id.
            ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        String interstitialId = dataSnapshot.child("InterstitialId").getValue().toString();
                        String videoId = dataSnapshot.child("videoId").getValue().toString();
                        SharedPreferences getSharedData = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = getSharedData.edit();
                        editor.putString("admobinterstitialId", interstitialId);
                        editor.putString("admobvideoId", videoId);
                        editor.apply();
                        // Static, so GetWebSeriesPath stops calling getAdmobId once an answer has
                        // arrived in this process.
                        adFlag = false;
                        FirstInterstitialAd = new InterstitialAd(playerActivity.this);
                        FirstInterstitialAd.setAdUnitId(interstitialId);
                        FirstInterstitialAd.loadAd(new AdRequest.Builder().build());
                        // Loading is asynchronous, so right after loadAd isLoaded() is normally
                        // false and the first show happens in onAdLoaded instead.
                        if (FirstInterstitialAd.isLoaded()) {
                            FirstInterstitialAd.show();
                        }
                        adlister();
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
    /**
     * Wires the current ad: it is shown when its first load finishes and reloaded after each
     * close; on a failed load it is shown only if isLoaded() still reports true.
     */
    private void adlister() {
        FirstInterstitialAd.setAdListener(new AdListener() {
            // Reloads after each close so an ad is ready later; that reload reaches onAdLoaded,
            // which no longer shows it because adShown is already set.
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                FirstInterstitialAd.loadAd(adRequest);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                if (FirstInterstitialAd != null) {
                    if (FirstInterstitialAd.isLoaded()) {
                        FirstInterstitialAd.show();
                    }
                }
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLoaded() {/////////shown once it has loaded; the one loaded again after closing waits
                if (!adShown) {
                    adShown = true;
                    FirstInterstitialAd.show();
                }
            }
        });
    }
    /**
     * Per activity instance: the first loaded ad is shown once, and later loads only refill.
     */
    private boolean adShown=false;
    /**
     * Static across the process; true means the admob listener has not answered yet.
     */
    private static boolean adFlag=true;
    private InterstitialAd FirstInterstitialAd;
    /**
     * When the app may write system settings, turns off the device-wide auto-rotate setting and
     * leaves this activity's orientation to the system; otherwise it asks through a toast or
     * dialog. Runs from every onStart.
     */
    private void appPermissionDialogBox(){
        try {
            // Below API 23 checkSystemWritePermission returns false, so older devices get only the
            // toast; from API 23 on, a missing grant also opens the explanation dialog, on every
            // onStart until granted.
            if (checkSystemWritePermission()) {
                try {
                    // This writes a system-wide setting, so auto-rotate stays off for the whole
                    // device after the app leaves.
                    setAutoOrientationEnabled(this, false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this,"Allow modify system settings ==> ON ",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e) {
            // The broad catch covers a SecurityException from the settings write and shows a short
            // toast instead.
            Toast.makeText(this, "Permission NOT Granted", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only on API 23 and later when Settings.System.canWrite grants access; otherwise
     * false, and on 23 and later it also opens the explanation dialog as a side effect.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkSystemWritePermission() {
        boolean retVal = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.System.canWrite(this)) {// Only then will be retVal = true
                retVal = true;
            }else{
                retVal = false;
                CallDailogBoxWhenPermissionNotGranted();
            }
        }
        return retVal;
    }
    /**
     * Writes 1 or 0 to ACCELEROMETER_ROTATION in Settings.System; needs the write-settings grant
     * checked above.
     */
    private static void setAutoOrientationEnabled(Context context, boolean enabled){
        Settings.System.putInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
    private void openAndroidPermissionsMenu() {////////provide permission allow write setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {///m code {23 api version}
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the write-settings page for this app instead of the general
            // list.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        }
    }
    /**
     * Allow opens the write-settings page; Deny only closes, so the dialog appears again on the
     * next onStart.
     */
    private void CallDailogBoxWhenPermissionNotGranted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Allow Permission");
        builder.setMessage("Press Allow Button to Granted Screen Rotation Sensor Permission Which Help us to Rotation Screen Automatically when you see the Movie, If You Press Cancel So do Manually.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAndroidPermissionsMenu();
            }
        });
        builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * Startup counterpart of allDataPath: saves the same base URLs plus shareLink without starting
     * the tab lists, then launches the flag-guarded and per-start tasks.
     */
    private void GetWebSeriesPath(){
        Firebase.setAndroidContext(this);
        Firebase ref = new Firebase("https://appdata.example/path");//////firebase path reference
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    SharedPreferences getSharedData = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = getSharedData.edit();
                    String webSeries = dataSnapshot.child("webSeries").getValue().toString();
                    String movie = dataSnapshot.child("movie").getValue().toString();
                    String all=dataSnapshot.child("all").getValue().toString();
                    String recent=dataSnapshot.child("recent").getValue().toString();
                    String mixData=dataSnapshot.child("mixData").getValue().toString();
                    String shareLink=dataSnapshot.child("shareLink").getValue().toString();
                    String imageDrive=dataSnapshot.child("driveImageShowOrNot").getValue().toString();
                    // The value is read and discarded; its only effect is that a missing
                    // databaseOrNot aborts the save like the other fields, and whichDataBaseUser
                    // is not updated here.
                    dataSnapshot.child("databaseOrNot").getValue().toString();
                    editor.putString("driveImageShowOrNot",imageDrive);
                    editor.putString("webSeriesPath", webSeries);
                    editor.putString("all", all);
                    editor.putString("recent", recent);
                    editor.putString("movie", movie);
                    editor.putString("mixData",mixData);
                    editor.putString("shareLink",shareLink);
                    editor.apply();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                // These run even when the save above failed; the Firebase ones read their base URL
                // from preferences and do nothing while it is still "false", while updateToken
                // posts regardless.
                if(adFlag){
                    getAdmobId();
                }
                if(startFlag){
                    getAllChatMessage();
                    updateToken();
                }
                if(updateCheckFlag){
                    appUpdateCode();
                }
                // Run on every answer, unlike the three flag-guarded groups above.
                getNavigationSliderPosterURL();
                appClose();
                downloadFromOtherWebSite();
                getShareApplication();
                showRatingBox();
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }
    /**
     * First-run registration: sends the messaging token, ANDROID_ID, the current date-time and the
     * version name, and on a usable reply stores it as myRefer and clears activityFetchData so
     * later starts skip this.
     */
    private void getReferNumber(){
        // getToken can return null before the token exists; URLEncoder then throws
        // NullPointerException, the catch returns null, nothing is stored and registration repeats
        // on the next start.
        final String refreshToken = FirebaseInstanceId.getInstance().getToken();
        final String macAddress= getAndroidId();
        final String startDate=Date();
        String versionName="";
        try {
            versionName= this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            versionName="0";
        }
        final String version=versionName;
        // As in getAllDataFromDatabse, the local task class captures the activity and the
        // annotation silences lint's leak warning.
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {
                // params are positional: action, date, token, version, device id, matching the
                // execute call below.
                if(params[0].equals("setStartInformation")) {
                    try {
                        String date = params[1];
                        String token = params[2];
                        String version = params[3];
                        String macAddress = params[4];
                        URL url = new URL("https://api.example/EPurse/shareFiles/startInfomation.php");
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        OutputStream ops = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
                        // Four form fields joined with &; the ANDROID_ID is sent under the name
                        // macAddress.
                        String postData = URLEncoder.encode("Date", "UTF-8") + "=" + URLEncoder.encode(date, "UTF-8") + "&" +
                                URLEncoder.encode("token", "UTF-8") + "=" + URLEncoder.encode(token, "UTF-8") + "&" +
                                URLEncoder.encode("version","UTF-8")+"="+URLEncoder.encode(version,"UTF-8")+"&"+
                                URLEncoder.encode("macAddress","UTF-8")+"="+URLEncoder.encode(macAddress,"UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                        ops.close();

                        InputStream ips = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ips, "iso-8859-1"));
                        String response = "";
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            response = response + line;
                        }
                        reader.close();
                        ips.close();
                        con.disconnect();
                        return response;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }else{
                    return null;
                }
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                // A null reply (any failure) or the text "false" leaves activityFetchData true, so
                // the next onStart registers again; any other reply text becomes the refer number.
                if(result != null) {
                    if (result.equalsIgnoreCase("false")) {
                    } else {
                        try {
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences.edit();
                            editor1.putBoolean("activityFetchData", false);
                            editor1.putString("myRefer", result);
                            editor1.apply();
                        }catch(OutOfMemoryError e){
                            e.printStackTrace();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }catch (NoSuchMethodError e){
                            e.printStackTrace();
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Runs the POST in the background and starts GetWebSeriesPath at once without waiting, so
        // follow-ups that read myRefer before onPostExecute still see the default.
        new backendRequest().execute("setStartInformation",startDate,refreshToken,version,macAddress);
        GetWebSeriesPath();/////////////after install refer number get and get all path after that here
    }
    private String Date(){//////////currect date and time
        Calendar cal=Calendar.getInstance();
        // Day-month-year followed by 24-hour time, in the device's default locale and time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(cal.getTime());
    }
    /**
     * HardwareIds is suppressed for reading ANDROID_ID; on Android 8 and later that value differs
     * per app signing key and user.
     */
    @SuppressLint("HardwareIds")
    private String getAndroidId(){
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

    }
    /**
     * Reports the current messaging token and version for the stored refer number; onPostExecute
     * clears startFlag whatever the reply, even after a failure, so chat and token setup stop for
     * the rest of the process.
     */
    private void updateToken() {
        final String refreshToken = FirebaseInstanceId.getInstance().getToken();/////////recent token
        String versionName="";
        try {
            versionName= this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            versionName="0";
        }
        final String version=versionName;
        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // Empty when registration has not finished, and then sent as an empty referNo.
        final String refer = sharedPreferences.getString("myRefer", "");
        @SuppressLint("StaticFieldLeak")
        class backendRequest extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {
                if(params[0].equals("updateToken")) {
                    try {
                        String referNo = params[1];
                        String token = params[2];
                        String version = params[3];
                        URL url = new URL("https://api.example/EPurse/updateToken.php");
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        con.setDoOutput(true);
                        con.setDoInput(true);
                        OutputStream ops = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ops, "UTF-8"));
                        String postData = URLEncoder.encode("referNo", "UTF-8") + "=" + URLEncoder.encode(referNo, "UTF-8") + "&" +
                                URLEncoder.encode("token", "UTF-8") + "=" + URLEncoder.encode(token, "UTF-8") + "&" +
                                URLEncoder.encode("version","UTF-8")+"="+URLEncoder.encode(version,"UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                        ops.close();

                        InputStream ips = con.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(ips, "iso-8859-1"));
                        String response = "";
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            response = response + line;
                        }
                        reader.close();
                        ips.close();
                        con.disconnect();
                        return response;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }else{
                    return null;
                }
                return null;
            }
            @Override
            protected void onPostExecute(String result) {
                startFlag = false;
            }
        }
        new backendRequest().execute("updateToken",refer,refreshToken,version);
    }
    /**
     * Asks the PackageManager for activities that accept ACTION_SEND with the given MIME type and
     * appends one entry per activity (icon, label, package name) to appList, which it also
     * returns; an app offering two such activities is listed twice.
     */
    private List<justAddedMessages> getPlanTextList(List<justAddedMessages> appList,String shareType) {
        Drawable img;
        String title;
        String name;
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType(shareType);
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfos) {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            img = applicationInfo.loadIcon(pm);
            title = applicationInfo.loadLabel(pm).toString();
            name = applicationInfo.packageName;
            appList.add(new justAddedMessages(img,title,name));
        }
        return appList;
    }
    /**
     * Picks what a tap in the share grid sends: false shares the apk file, true sends the text
     * invitation; the radio buttons set it.
     */
    private boolean shareAsText=false;
    /**
     * Share chooser: a dialog with a three-column grid of apps, listing apk-capable apps at first
     * and text-capable ones once the text radio is picked.
     */
    @SuppressLint("InflateParams")
    private void showShareDailogBox(){
        list = new ArrayList<>();
        View promptView = LayoutInflater.from(this).inflate(R.layout.sharelayout, null);
        final Dialog shareDialog = new Dialog(this, R.style.CustomAlertDialog);
        try {
            shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        shareDialog.setContentView(promptView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.copyFrom(shareDialog.getWindow().getAttributes());
        }
        // Example: on a 1080 x 2340 px screen this is 972 x 1825 px, since 2340 x 0.78 = 1825.2 is
        // truncated.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.78);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            shareDialog.getWindow().setAttributes(layoutParams);
        }
        // Back cancels it but an outside tap does not; cancelling by back, the cross button or
        // picking an app stores shareApkBox true, which stops getShareApplication from showing it
        // again.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("shareApkBox",true);
                editor.apply();
            }
        });
        final RecyclerView list_view = (RecyclerView) shareDialog.findViewById(R.id.shareIconList);
        final RadioButton apkRadioButton=(RadioButton)shareDialog.findViewById(R.id.button_2);
        RadioButton textRadioButton=(RadioButton)shareDialog.findViewById(R.id.button_1);
        final ImageView crossButton=(ImageView)shareDialog.findViewById(R.id.crossButton);
        // list is the field, reassigned here and by each radio click, so the tap handler below
        // looks up the list currently in the grid.
        list=getPlanTextList(new ArrayList<justAddedMessages>(),"application/vnd.android.package-archive");
        // Three columns regardless of screen width.
        list_view.setLayoutManager(new GridLayoutManager(playerActivity.this, 3));
        adapter = new shareAdapter(playerActivity.this, list);
        list_view.setAdapter(adapter);
        apkRadioButton.setChecked(true);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareDialog.cancel();
                }catch (WindowManager.BadTokenException e){
                    e.printStackTrace();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        });
        // Switching type rebuilds the app list for that MIME type with a fresh adapter and also
        // switches what a tap sends.
        textRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAsText=true;
                list=getPlanTextList(new ArrayList<justAddedMessages>(),"text/plain");
                adapter = new shareAdapter(playerActivity.this, list);
                list_view.setAdapter(adapter);
            }
        });
        apkRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAsText=false;
                list=getPlanTextList(new ArrayList<justAddedMessages>(),"application/vnd.android.package-archive");
                adapter = new shareAdapter(playerActivity.this, list);
                list_view.setAdapter(adapter);
            }
        });

        // The position passed to onClick is looked up in list; negative positions are ignored.
        MyTouchListener.OnTouchActionListener myOnTouchActionListener=new MyTouchListener.OnTouchActionListener() {
            @Override
            public void onClick(View child, final int position) {
                try {
                    if (position >= 0) {
                        try {
                            shareDialog.cancel();
                            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("shareApkBox",true);
                            editor.apply();
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                        }
                        justAddedMessages message=null;
                        try {
                            // An out-of-range position leaves message null, the next step's
                            // NullPointerException is caught, name stays null and the error toast
                            // is shown.
                            message = list.get(position);
                        }catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        String name=null;
                        try {
                            name = message.getPackageName();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        try {
                            // The chosen package receives either the apk file or the text
                            // invitation, depending on shareAsText.
                            if (name != null) {
                                if(shareAsText==false){
                                    shareApkFile(name);////////////when comes here so Apk file share code
                                }else{
                                    sendInvitation(name);/////////////as a plan text just share code execute
                                }
                            } else {
                                Toast.makeText(playerActivity.this, "Something is Wrong please try again", Toast.LENGTH_LONG).show();
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onLeftSwipe(View view, final int position) {
            }
            @Override
            public void onRightSwipe(View view, int position) {

            }
        };
        list_view.addOnItemTouchListener(new MyTouchListener(playerActivity.this,
                list_view, myOnTouchActionListener));
        try {
            shareDialog.show();
        }catch (WindowManager.BadTokenException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }
    /**
     * Copies the installed apk (sourceDir) into ExtractedApk under the external cache directory in
     * 1024-byte chunks and sends it with ACTION_SEND to the chosen package; failure to create the
     * folder or file ends the method silently.
     */
    private void shareApkFile(String name){
        String apkToExtract = getApplicationContext().getApplicationInfo().sourceDir;
        File          file = new File(apkToExtract);
        try{
            File out = new File(getExternalCacheDir() + "/ExtractedApk");
            if (!out.isDirectory()) {
                if (!out.mkdirs())
                    return;
            }
            // FileOutputStream truncates an existing copy, so each share sends the current
            // install.
            out = new File(out.getPath() + "/Hojo.apk");
            if (!out.exists()) {
                if (!out.createNewFile()){
                    return;
                }
            }
            InputStream  in = new FileInputStream(file);
            OutputStream  o = null;
            try {
                o = new FileOutputStream(out);
                byte[] buffer = new byte[1024];
                int read;
                // read() returns -1 at end of file, which ends the loop; with a non-empty buffer
                // it does not return 0, so the > 0 test stops only at the end.
                while((read = in.read(buffer)) > 0) {
                    o.write(buffer, 0, read);
                }
            } finally {/////////both files are closed when the copy fails too
                in.close();
                if (o != null) {
                    o.close();
                }
            }
            try{
                // The receiving app is fixed with setPackage, so no chooser appears; a failure to
                // start it is only logged.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setPackage(name);
                shareIntent.setType("application/vnd.android.package-archive");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(out));
                startActivity(shareIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    /**
     * Sends the invitation text with the share link to the chosen package as both plain and HTML
     * text; if no link has been set yet, string concatenation writes the word "null" in its place.
     */
    private void sendInvitation(String name){
        String message="Install this Amazing App to Watch Movies & WebSeries and Much More \n"+shareUrlLink;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Install Amazing Hojo App");
        shareIntent.putExtra(Intent.EXTRA_TEXT,message);
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT,message);
        shareIntent.setPackage(name);
        startActivity(shareIntent);
    }
    /**
     * Reads the share-box node under mixData: the chooser opens only when the server value is
     * "true", it has not been dismissed (shareApkBox false) and playVideoFirstTime is true; any
     * other server value clears shareApkBox so the chooser can return once the server turns it on
     * again.
     */
    private void getShareApplication(){
        String url="false";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url =  sharedPreferences.getString("mixData", "false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (url.equalsIgnoreCase("false") != true) {
            final Firebase ref = new Firebase(url + "hojoShareBox");///////////////url json path create here we get true or false
            ref.keepSynced(true);
            ref.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Both default to false: a user who never dismissed the chooser is
                        // eligible, but it waits until playVideoFirstTime is true.
                        boolean shareApkFlag = sharedPreferences.getBoolean("shareApkBox", false);
                        boolean playFirstTime = sharedPreferences.getBoolean("playVideoFirstTime", false);
                        if (dataSnapshot.child("value").getValue().toString().equalsIgnoreCase("true")) {
                            if (shareApkFlag == false) {//////////if user first time show or not
                                if(playFirstTime==false){
                                }else {
                                    showShareDailogBox();///////////if true we show the dailogbox which send apk friends
                                }
                            }
                        } else {/////////////if server show show or not true so in next time it is open show apk
                            editor.putBoolean("shareApkBox", false);
                            editor.apply();
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    } catch (IllegalArgumentException e){
                        e.printStackTrace();
                    } catch (IllegalStateException e){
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
     * Chooses the invite link: when the appDownloadLink node's showOrNot is "false" it builds a
     * per-user page link from the refer number and shortens it, otherwise it uses the node's link
     * as is.
     */
    private void downloadFromOtherWebSite(){
        try {
            Firebase.setAndroidContext(this);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        String url="false";
        try {
            SharedPreferences getPrefs = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            url=getPrefs.getString("mixData","false");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(!url.equalsIgnoreCase("false")){
            Firebase firebase=new Firebase(url+"appDownloadLink");
            firebase.keepSynced(true);
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                   String showOrNot= dataSnapshot.child("showOrNot").getValue().toString();
                   String link=dataSnapshot.child("link").getValue().toString();
                   if(showOrNot.equalsIgnoreCase("false")){
                       SharedPreferences sharedPreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                       String refer=sharedPreferences.getString("myRefer", "PRI98036");
                       // The page is named after the refer number, so refer 12345 gives 12345.html
                       // in the share folder; that address becomes the link parameter of the long
                       // dynamic link, together with the package name and amv=1.
                       String linkWebsite="http://"+"api.example/EPurse/shareFiles/"+refer+".html";
                       String fullLink="https://share.example/?link="+linkWebsite+"&apn=hojo.playhojo.forU&amv=1";
                       ShortLink(fullLink);
                   }else{
                       shareUrlLink=link;
                   }
                }
                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }else if(!pathAskedAgain){/////////mixData not saved (the path node lacked a field): ask the path once more, not on every answer
            pathAskedAgain=true;
            GetWebSeriesPath();
        }
    }
    /**
     * Per activity instance, so each new instance may ask for the path node once more when mixData
     * is missing.
     */
    private boolean pathAskedAgain=false;
    /**
     * Asks the dynamic-links service to shorten the long link; the listener is tied to this
     * activity, so it is dropped if the activity stops before the answer, and shareUrlLink then
     * keeps its previous value.
     */
    private void ShortLink(String url){
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(url))
                .setDomainUriPrefix("share.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success the short link replaces shareUrlLink, though below KITKAT
                        // shortLink stays null and the earlier value is kept; on failure only a
                        // toast is shown.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink=null;
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                                shortLink= task.getResult().getShortLink();
                            }
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                                task.getResult().getPreviewLink();
                            }
                            if(shortLink!=null) {
                                shareUrlLink = shortLink.toString();
                            }
                        } else {
                            Toast.makeText(playerActivity.this,"Something Wrong Please try Again",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
    class PagerAdapter extends FragmentPagerAdapter {//////////////creates the four tab fragments
        int mNumOfTabs;
        /**
         * The tab count is fixed at construction and getCount returns it unchanged.
         */
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }
        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists in the
         * FragmentManager, so after the activity is re-created with restored fragments these
         * fields can stay null.
         */
        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 get this empty Fragment.
            Fragment fragment=new Fragment();//////////return fragment
            switch (position) {
                case 0:
                    latestFragment = new home();
                    fragment=latestFragment;
                    break;
                case 1:
                    // Building the Movies page resets activityflag to 0, whatever the intent set.
                    activityflag=0;
                    moviesFragment = new movieFragment();
                    fragment=moviesFragment;
                    break;
                case 2:
                    webSeriesFragment = new webseriesActivity();
                    fragment=webSeriesFragment;
                    break;
                case 3:
                    shortMoviesFragment = new shortMoviesActivity();
                    fragment=shortMoviesFragment;
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
    /**
     * Shared by getAllChatMessage, getNavigationSliderPosterURL, appClose and appUpdateCode, each
     * of which reassigns it; a listener stays on the object it was added to, so reassigning does
     * not detach earlier listeners.
     */
    private Firebase ref;
}
