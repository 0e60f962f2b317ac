/*
 * Checks the four tabs' lists after the splash has opened the main screen on a 411x891dp device.
 * startFromSplash builds splashActivity, idles through its countdown, and builds playerActivity
 * from the intent the splash started. It then waits until the first-start load has stored
 * webSeriesTopPoster. Tab views are found by fragment class; texts gathers the text of visible
 * TextViews, and rowWithText finds the RecyclerView row showing a title so it can be clicked.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.firebase.client.LocalStore;

import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.movie.home.home;
import hojo.playhojo.forU.movies.movie.movieFragment;
import hojo.playhojo.forU.movies.movie.shortMovies.shortMoviesActivity;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;
import hojo.playhojo.forU.movies.webseries.webseriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The main screen's four tabs (Just Added, Movies, Web Series, Short Movies), with the sample data, the main screen opened by the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainTabsTest {

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Each test starts from the same sample and device id, so the expected titles and order
        // are those of the sample.
        TestData.loadSample();
    }

    @Test
    public void firstStartEachTabShowsItsTitlesWithoutRefresh() {
        playerActivity main = startFromSplash();
        assertTrue(texts(tab(main, home.class)).containsAll(Arrays.asList("Iron Monsoon", "Chai Break", "Kaalchakra Season 2", "Paper Moons")));
        List<String> movies = texts(tab(main, movieFragment.class));
        assertTrue(movies.containsAll(Arrays.asList("Iron Monsoon", "Lantern Street", "The Quiet Orbit", "Paper Moons")));
        // Short movies and series seasons must stay out of the Movies tab.
        assertFalse(movies.contains("Chai Break") || movies.contains("Kaalchakra Season 1"));
        assertTrue(texts(tab(main, webseriesActivity.class)).containsAll(Arrays.asList("Kaalchakra", "Nightshift")));
        // Compares the full list, so the Short Movies tab must show exactly these two titles in
        // this order.
        assertEquals(Arrays.asList("Chai Break", "Last Local"), texts(tab(main, shortMoviesActivity.class)));
    }

    @Test
    public void refreshAfterDataChangedShowsNewTitle() {
        playerActivity main = startFromSplash();
        LocalStore.loadSample();   // a fresh store: the first load's listeners are gone, so only Refresh reads the change
        Map<String, Object> title = new HashMap<>();
        // Every listed field is set to "FALSE" first; the two drive image fields are then reset to
        // empty strings below.
        for (String key : new String[]{"catergory", "activity", "ImageUrlHorizontal", "ImageUrlVertical", "rating", "videoUrl", "htmlFile",
                "latest", "latestCatergory", "keyName", "pathName", "driveImageUrlHorizontal", "driveImageUrlVertical"}) {
            title.put(key, "FALSE");
        }
        title.put("id", "10");
        title.put("movieName", "Harbour Lights");
        title.put("Industry", "Hollywood");
        title.put("driveImageUrlHorizontal", "");
        title.put("driveImageUrlVertical", "");
        new Firebase("https://catalog-db.example/allMovie/9").setValue(title);
        TestData.idle(500);
        // Before the refresh, the new title must not appear in the Movies tab.
        assertFalse(texts(tab(main, movieFragment.class)).contains("Harbour Lights"));

        main.findViewById(R.id.refreshData).performClick();
        // The idle passes two seconds before waiting; the success toast then marks the end of the
        // refresh.
        TestData.idle(2100);
        TestData.waitFor(() -> "Your Data Load Successfully!!!".equals(ShadowToast.getTextOfLatestToast()));
        TestData.idle(500);
        assertTrue(texts(tab(main, movieFragment.class)).contains("Harbour Lights"));
    }

    @Test
    public void tappingMovieOrSeriesOpensIt() {
        playerActivity main = startFromSplash();
        rowWithText(tab(main, movieFragment.class), "The Quiet Orbit").performClick();
        Intent movie = shadowOf(main).getNextStartedActivity();
        assertEquals(detailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("The Quiet Orbit", movie.getStringExtra("movieName"));
        assertEquals("https://videos.example/the-quiet-orbit.mp4", movie.getStringExtra("url"));

        rowWithText(tab(main, webseriesActivity.class), "Kaalchakra").performClick();
        Intent series = shadowOf(main).getNextStartedActivity();
        assertEquals(webDetailActivity.class.getName(), series.getComponent().getClassName());
        // A series row opens with flag "0", its first season "S1" and episode "1".
        assertEquals("0", series.getStringExtra("flag"));
        assertEquals("Kaalchakra", series.getStringExtra("key"));
        assertEquals("S1", series.getStringExtra("path"));
        assertEquals("1", series.getStringExtra("episodeNo"));
    }

    @Test
    public void topBannerOpensItsTitle() {
        playerActivity main = startFromSplash();
        main.findViewById(R.id.poster).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(detailActivity.class.getName(), opened.getComponent().getClassName());
        // The sample's banner title is "Lantern Street".
        assertEquals("Lantern Street", opened.getStringExtra("movieName"));
    }

    /** The splash's countdown opens the main screen; its first-start load fills the cache. */
    private static playerActivity startFromSplash() {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // 5000 ms lets the splash countdown run out, so it has started the next activity.
        TestData.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        playerActivity main = Robolectric.buildActivity(playerActivity.class, next).setup().get();
        // The main screen is only returned once webSeriesTopPoster is stored, then a further 500
        // ms idle lets the tabs bind.
        TestData.waitFor(() -> main.getSharedPreferences("AllValues", 0).contains("webSeriesTopPoster"));
        TestData.idle(500);
        return main;
    }

    private static View tab(playerActivity main, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the type, which is null if that fragment has
        // no view yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no fragment of that type exists.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, so hidden labels never match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View rowWithText(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A child matches only when its parent is a RecyclerView, so the result is a whole
                // row. Otherwise the search goes on depth-first, and returns null when no row
                // shows the text.
                if (group instanceof android.support.v7.widget.RecyclerView && texts(child).contains(text)) {
                    return child;
                }
                View found = rowWithText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
