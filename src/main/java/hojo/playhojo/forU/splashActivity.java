/*
 * Splash screen that sets up crash reporting, the ad SDK and the "all" messaging topic, shows a
 * full-screen layout with an animated logo, and opens playerActivity once a three-second countdown
 * ends. While the countdown runs, a Firebase listener reads several path values from a remote
 * location and saves them in the "AllValues" shared preferences. After each read, the saved
 * mixData path is used to fetch ad ids, which go into the same preferences. The listener and the
 * countdowns are kept in fields so onStop and onDestroy can cancel or remove them.
 */
package hojo.playhojo.forU;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import hojo.playhojo.forU.movies.playerActivity;

import io.fabric.sdk.android.Fabric;

public class splashActivity extends AppCompatActivity {
    private boolean adShow = true;
    private CountDownTimer countDownTimer;
    private boolean videoClick = false;
    private RelativeLayout skipButton;
    private boolean skipButtonFlag = true;
    private TextView skipText;
    private CountDownTimer skipCountDown;
    private ImageView logo;
    private Animation animSequential;
    private Firebase pathRef;
    private ValueEventListener pathListener;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics is set up first, before the later setup steps run.
        Fabric.with(this, new Crashlytics());


        AudienceNetworkAds.initialize(this);

        AudienceNetworkAds.isInAdsProcess(this);

        FirebaseMessaging.getInstance().subscribeToTopic("all");

        //  removing top system bar
        try{
            // The title feature must be requested before setContentView adds content, so both
            // calls share one try. If requestWindowFeature throws, setContentView is skipped as
            // well.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            setContentView(R.layout.activity_splash);

        }catch (IllegalStateException e){
            e.printStackTrace();
        }

        catch(AndroidRuntimeException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }


        /**
         Positioning the bottom layout relative to the screen size
         */


        try{
            Display display = getWindowManager().getDefaultDisplay();

            // These scale margins to a 360x640 dp reference screen. Example at density 3.0: a 1920
            // px height is 640 dp, so 640/640*30 = 30 dp bottom margin. A 1080 px width is 360 dp,
            // so 360/360*60 = 60 dp left margin.
            int height = (int) ((pxToDp(display.getHeight()) / 640.0f) * 30);
            int width = (int) (pxToDp(display.getWidth()) / 360.0f * 60);


            RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The dp margins are converted back to pixels. In the example, 60 dp becomes 180 px on
            // the left and 30 dp becomes 90 px at the bottom.
            bottomParams.setMargins(dpToPx(width), 0, 0, dpToPx(height));


            // Without this rule the bottom margin would have no parent edge to measure from, and
            // the layout would sit at the top.
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bottomLayout.setLayoutParams(bottomParams);

            skipText = (TextView) findViewById(R.id.skipText);


        }catch (IllegalStateException e){
            e.printStackTrace();
        }

        try{

            /*
            Skip option for not full view of ad
             */

            skipButton = (RelativeLayout) findViewById(R.id.skipButton);
            // The skip button starts hidden. Only the click handler below and showSkipTimer rely
            // on it.
            skipButton.setVisibility(View.GONE);

            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing the flag stops showSkipTimer's onFinish from opening the player a
                    // second time after this click has opened it.
                    skipButtonFlag = false;
                    Intent i = new Intent(splashActivity.this, playerActivity.class);
                    startActivity(i);

                    finish();


                }
            });

            FullScreencall();
            animSequential = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.sequential);
            logo = (ImageView) findViewById(R.id.logo);
            // Both the animation and the logo view can be null, for example when the layout failed
            // to load above. In that case the logo simply stays still.
            if(animSequential != null && logo != null){

                logo.startAnimation(animSequential);

            }



        }
        catch (NullPointerException e){
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }  catch (IllegalStateException e){
            e.printStackTrace();
        }



        // The fetch is asynchronous. The splash countdown started in onStart does not wait for it,
        // so the player can open before any values are saved.
        GetWebSeriesPath();

    }


    /**
     * This uses the system display density and truncates the result. At density 2.625, 16 dp gives
     * 42 px and 17 dp gives 44 px (44.6 truncated).
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * This also truncates. At density 2.625, 1080 px gives 411 dp (411.4).
     */
    private int pxToDp(int px){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.density);

    }

    @Override
    protected void onStart(){
        super.onStart();
        // When videoClick is true, the player opens at once and no countdown is created.
        if(videoClick){
            startActivity(new Intent(splashActivity.this, playerActivity.class));
            finish();

        }

        else{

            // The timer runs 3000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has
            // an effect.
            countDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    if(adShow == true){

                        try{

                            Intent i = new Intent(splashActivity.this, playerActivity.class);
                            startActivity(i);
                            // Finishing removes the splash from the back stack, so pressing back
                            // in the player does not return here.
                            finish();

                        }catch (NullPointerException e){

                            e.printStackTrace();
                        }
                    }

                }
            };

            countDownTimer.start();

        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // onStart makes a new countdown, so a stopped splash never opens the player from the
        // background and a returning one opens it only once.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    /**
     * setAndroidContext must run before any Firebase reference is built. The reference and
     * listener are stored so onDestroy can unregister them.
     */
    private void GetWebSeriesPath(){
        Firebase.setAndroidContext(this);
        Firebase ref = new Firebase("https://splash-config.example/path");
        ref.keepSynced(true);
        pathRef = ref;
        pathListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try{

                    // If any child is absent, getValue() returns null and toString throws. The
                    // catch below then skips every put, because all reads happen before any write.
                    // The saved values are therefore updated all together or not at all.
                    String webSeriesPathLink = dataSnapshot.child("webSeries").getValue().toString();
                    String movieLink = dataSnapshot.child("movie").getValue().toString();
                    String allPath = dataSnapshot.child("all").getValue().toString();
                    String recent = dataSnapshot.child("recent").getValue().toString();
                    String mixDataPath = dataSnapshot.child("mixData").getValue().toString();
                    String shareLink = dataSnapshot.child("shareLink").getValue().toString();


                    String driveImageShowOrNot = dataSnapshot.child("driveImageShowOrNot").getValue().toString();


                     /*Saving webSeries link for future use*/
                    SharedPreferences sharedpreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("driveImageShowOrNot", driveImageShowOrNot);
                    editor.putString("webSeriesPath", webSeriesPathLink);
                    editor.putString("all", allPath);
                    editor.putString("recent", recent);
                    editor.putString("movie", movieLink);
                    editor.putString("mixData", mixDataPath);
                    editor.putString("shareLink", shareLink);

                    // apply updates the in-memory preferences immediately and writes to disk in
                    // the background.
                    editor.apply();


                }
                catch(NullPointerException e){

                    e.printStackTrace();

                }

                // Runs after editor.apply(), which updates the in-memory preferences at once, so
                // getAdmobId reads the new mixData. It also runs when parsing failed, and then
                // falls back to the earlier saved value or "false". Because the listener stays
                // registered until onDestroy, this repeats on every remote change until then.
                getAdmobId();


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });






    }

    private void getAdmobId(){

        Firebase.setAndroidContext(this);

        // "false" works as a marker for "no path saved". It is compared case-insensitively below,
        // so "FALSE" also skips the fetch.
        String mixDataPath = "false";

         /*Getting admob and app id from firebase*/

        try{
            SharedPreferences sharedpreferencesPath = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
            mixDataPath = sharedpreferencesPath.getString("mixData", "false");


        }catch (NullPointerException e){


            e.printStackTrace();



        }




        if(!mixDataPath.equalsIgnoreCase("false")){

            // keepSynced keeps this location cached locally, so the listener can fire from cached
            // data without a network connection. Each path change reads the ids once more.
            Firebase refAdmob = new Firebase(mixDataPath+"admob");
            refAdmob.keepSynced(true);
            // This is a one-shot read: the listener runs once and is not stored, so onDestroy has
            // nothing to remove for it.
            refAdmob.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try{

                        // The three ids are saved as a group. A missing child throws before any
                        // put, so the earlier saved ids remain.
                        String admobinterstitialId = dataSnapshot.child("InterstitialId").getValue().toString();
                        String admobvideoId = dataSnapshot.child("videoId").getValue().toString();
                        String appodealId = dataSnapshot.child("appodealId").getValue().toString();



                        /*Saving Admob Ids for Interstitial and Video*/
                        SharedPreferences sharedpreferences = getSharedPreferences("AllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        editor.putString("admobinterstitialId", admobinterstitialId);
                        editor.putString("admobvideoId", admobvideoId);
                        editor.putString("appodealId", appodealId);

                        editor.apply();

                    }
                    catch (NullPointerException e){

                        e.printStackTrace();

                    }

                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            }

            );


        }



    }


    @SuppressLint("SetTextI18n")
    private void showSkipTimer(){
        // The timer runs 6000 ms with ticks every 1000 ms. The label shows whole seconds left,
        // truncated, so 4980 ms displays "Skip 4".
        skipCountDown = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = Long.toString(millisUntilFinished / 1000);

                try{

                    if(skipText != null)
                        skipText.setText("Skip " +time);

                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

                // The player opens only if the skip button was not clicked first. A click clears
                // the flag and has already opened the player.
                if(skipButtonFlag == true){


                    Intent i = new Intent(splashActivity.this, playerActivity.class);
                    startActivity(i);
                    finish();


                }


            }
        };

        skipCountDown.start();

    }


    private void addShortcut() {
        //Adding shortcut for playerActivity on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                playerActivity.class);

        // ACTION_MAIN together with NEW_TASK and CLEAR_TOP lets the launcher start playerActivity
        // from the home screen as a new task. CLEAR_TOP drops any activities above an existing
        // instance.
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Wtv");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        R.drawable.wtv2));

        // The shortcut is requested through the launcher's install-shortcut broadcast. Only
        // launchers that handle this action respond to it.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // The "duplicate" extra set to false asks the launcher not to add a second copy of the
        // same shortcut.
        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        getApplicationContext().sendBroadcast(addIntent);

    }


    private void FullScreencall() {
        // This branch matches only API 18, since it requires above 17 and below 19. Devices below
        // API 18 keep their navigation bar. Plain HIDE_NAVIGATION is cleared by the first touch.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //for lower api versions.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY makes the navigation bar hide again after the user swipes it into
            // view.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected  void onDestroy(){

        super.onDestroy();

        // Removing the listener stops remote changes from writing preferences and calling
        // getAdmobId after the activity is gone.
        if(pathRef != null){
            pathRef.removeEventListener(pathListener);
        }

        if(skipCountDown != null){

            try{

                // Cancelling here stops the skip timer's onFinish from starting the player after
                // destruction. The main countdown is already cancelled in onStop, which runs
                // before onDestroy.
                skipCountDown.cancel();


            }catch (NullPointerException e){
                e.printStackTrace();
            }



        }


    }
}
