/*
 * Exercises playerActivity behaviour driven by values in the stores: exit on double back, the
 * maintenance dialog, the rating and share boxes, a series banner, and the series and catalogue
 * caches. Each test writes its switches through Firebase before openMain, because the screen reads
 * them when it starts. Dialogs are found by scanning ShadowDialog's shown list for text anywhere
 * in their view tree. Some tests repeat lifecycle cycles or refreshes to check that dialogs and
 * cached entries are not multiplied.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.firebase.client.LocalStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hojo.playhojo.forU.movies.player.VideoPlayer;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.webseries.webContact;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base path of the store that holds the app-wide switches these tests set.
     */
    private static final String MIX = "https://mix-db.example/";

    @Before
    public void setUp() {
        // The same fixed ANDROID_ID that Drawer.openMain uses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TestData.loadSample();
    }

    /** The main screen as the splash opens it, with the start's data listeners run. */
    private static playerActivity openMain() {
        playerActivity main = Robolectric.buildActivity(playerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), playerActivity.class)).setup().get();
        // The 1000 ms idle lets the start's listeners deliver before a test looks for dialogs or
        // views.
        TestData.idle(1000);
        return main;
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        playerActivity main = openMain();
        main.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next back press only warns again and does
        // not finish.
        TestData.idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes 1000 ms after the previous one, inside the window, so the screen
        // finishes.
        TestData.idle(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void appCloseShowsDialogThatOnlyExitCloses() {
        // The switch is stored as the string "true", not a boolean.
        new Firebase(MIX + "appClose/0/value").setValue("true");
        playerActivity main = openMain();
        Dialog close = shownDialogWith("Hojo is closed for maintenance.");
        assertNotNull(close);
        // Back on the dialog must leave it showing; only its exit button closes it and finishes
        // the main screen.
        close.onBackPressed();
        assertTrue(close.isShowing());
        close.findViewById(R.id.exit).performClick();
        assertFalse(close.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingBoxShowsOnce() {
        new Firebase(MIX + "showRatingBox/value").setValue("true");
        openMain();
        AlertDialog rate = (AlertDialog) shownDialogWith("Rate this App");
        assertNotNull(rate);
        // After the negative button a second main screen must not show the box, so the choice has
        // to outlive the first activity.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestData.idle(100);

        // Clearing the shown dialogs makes the lookup below see only dialogs from the second open.
        ShadowDialog.reset();
        openMain();
        assertNull(shownDialogWith("Rate this App"));
    }

    @Test
    public void webSeriesBannerOpensItsSeasonAndEpisode() {
        // the sample's banner is a movie: put the second season of Kaalchakra there
        new Firebase("https://movies-db.example/sliderPoster/0")
                .setValue(LocalStore.get("https://catalog-db.example/allMovie/7"));
        playerActivity main = openMain();
        // A banner holding a series entry must open webDetailActivity with the series key, season
        // path "S2" and episode "1".
        main.findViewById(R.id.poster).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(webDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Kaalchakra", opened.getStringExtra("key"));
        assertEquals("S2", opened.getStringExtra("path"));
        assertEquals("1", opened.getStringExtra("episodeNo"));
    }

    @Test
    public void seriesGroupWithoutPosterDoesNotShiftLaterSeries() {
        // a group between the sample's two whose series has no poster yet
        new Firebase("https://webseries-db.example/webSeries/3")
                .setValue(LocalStore.get("https://webseries-db.example/webSeries/2"));
        // The old group 2 moves to 3. Group 2 becomes "Halfmoon", with only an S1 season copied
        // from Nightshift and no poster. The cache must still hold two entries, Kaalchakra then
        // Nightshift with Nightshift's own poster.
        new Firebase("https://webseries-db.example/webSeries/2").setValue(Collections.singletonMap("Halfmoon",
                Collections.singletonMap("S1", LocalStore.get("https://webseries-db.example/webSeries/3/Nightshift/S1"))));
        playerActivity main = openMain();
        main.findViewById(R.id.refreshData).performClick();
        // Waits until the refresh has written the Gson list of series.
        TestData.waitFor(() -> main.getSharedPreferences("AllValues", 0).contains("webSeriesStartList"));

        List<webContact> cached = new Gson().fromJson(main.getSharedPreferences("AllValues", 0)
                .getString("webSeriesStartList", null), new TypeToken<List<webContact>>() { }.getType());
        assertEquals(2, cached.size());
        assertEquals("Kaalchakra", cached.get(0).getKey());
        assertEquals("Nightshift", cached.get(1).getKey());
        assertEquals("https://img.example/h/nightshift.jpg", cached.get(1).getPosterHorizontalUrl());
    }

    @Test
    public void shareBoxAfterFirstPlayListsAppsThatTakeTheApk() {
        // Two apps accept the APK MIME type for ACTION_SEND and one accepts only text/plain; the
        // box must list exactly the first two.
        installApp("com.example.beam", "Beam", "application/vnd.android.package-archive");
        installApp("com.example.files", "Files Go", "application/vnd.android.package-archive");
        installApp("com.example.chat", "Chatter", "text/plain");
        new Firebase(MIX + "hojoShareBox/value").setValue("true");
        openMain();
        // With the switch on but no play yet, the box must not appear.
        assertNull(shownDialogWith("Share Hojo with Friends"));

        // a first play of a movie in the player
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("url", "https://videos.example/iron-monsoon.mp4").putExtra("movieName", "Iron Monsoon")
                .putExtra("flag", 0);
        // Building VideoPlayer with flag 0 stands for a first play; the next main screen is
        // expected to show the box.
        Robolectric.buildActivity(VideoPlayer.class, play).setup();
        openMain();
        Dialog share = shownDialogWith("Share Hojo with Friends");
        assertNotNull(share);
        List<String> shown = texts(share.findViewById(R.id.shareIconList));
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Beam"));
        assertTrue(shown.contains("Files Go"));
    }

    @Test
    public void returningToMainTwiceDoesNotStackRemoteDialogs() {
        ActivityController<playerActivity> main = Robolectric.buildActivity(playerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), playerActivity.class)).setup();
        TestData.idle(1000);
        for (int i = 0; i < 2; i++) {   // off to another screen and back
            // Each cycle is what opening another screen and coming back does to the main screen.
            main.pause().stop().restart().start().resume();
            TestData.idle(1000);
        }
        // The switch is set only after the returns, so each listener still registered reacts to
        // it; more than one showing copy fails.
        new Firebase(MIX + "appClose/0/value").setValue("true");
        TestData.idle(1000);
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("Hojo is closed for maintenance.")) {
                shown++;
            }
        }
        assertTrue(shown <= 1);   // not one more for each return
    }

    @Test
    public void catalogChangeAfterRefreshesKeepsEachTitleOnceInTheCache() {
        playerActivity main = openMain();
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.refreshData).performClick();
            // Two refreshes come before one catalogue change, so each load's listeners have a
            // chance to write the cache again.
            TestData.idle(3000);
        }
        new Firebase("https://catalog-db.example/allMovie/2/rating").setValue("9.9");
        TestData.idle(1000);
        String cached = main.getSharedPreferences("AllValues", 0).getString("AllDataList", "");
        // split with limit -1 keeps trailing empty pieces, so one occurrence gives 2 parts and n
        // occurrences give n+1.
        assertEquals(2, cached.split("\"movieName\":\"The Quiet Orbit\"", -1).length);   // the title once, not once per load
    }

    @Test
    public void pathNodeLackingAFieldIsNotAskedForever() {
        // Removing this node leaves the path entry without that field; the start must not keep
        // asking for it.
        new Firebase("https://appdata.example/path/databaseOrNot").removeValue();
        // The activity is only created and started, not resumed.
        Robolectric.buildActivity(playerActivity.class, new Intent(RuntimeEnvironment.getApplication(), playerActivity.class)).create().start();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 tasks are run. A read that keeps queuing itself keeps the looper busy until
        // the cap, and the assertion below then fails.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());   // the start's reads come to an end
    }

    private static void installApp(String packageName, String label, String mimeType) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(pm).installPackage(info);
        // A SendActivity component with an ACTION_SEND filter for the given MIME type lets package
        // queries for that type find the app.
        ComponentName send = new ComponentName(packageName, packageName + ".SendActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType(mimeType);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A malformed type is a broken test setup, so it fails as an AssertionError.
            throw new AssertionError(e);
        }
        shadowOf(pm).addActivityIfNotPresent(send);
        shadowOf(pm).addIntentFilterForActivity(send, filter);
    }

    /** The showing dialog that has the text somewhere in its window, or null. */
    private static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, so only those still showing count.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Gathers TextView text depth-first through nested groups. Unlike MainTabsTest's texts, it
        // ignores visibility.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
