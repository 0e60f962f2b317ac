/*
 * Opens webDetailActivity with intents and checks the names, lists and play intents it gives.
 * setUp loads the sample, holds the "AllValues" preferences and clears the static first-load flag.
 * The first test waits for the main screen's cached list, binds the "Kaalchakra Season 2" entry
 * into a MoreListAdapter row and clicks it to get the screen's intent. The other tests build the
 * intent with caller. Season and episode rows are tapped with synthetic touch events. Play intents
 * are read by clicking playLayout.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.firebase.client.LocalStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hojo.playhojo.forU.movies.MoreListAdapter;
import hojo.playhojo.forU.movies.movie.home.justAddedMessages;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.player.VideoPlayer;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-series screen (webDetailActivity): from the cache and, with no cache, from the series tree. */
@RunWith(RobolectricTestRunner.class)
public class WebSeriesScreenTest {
    /**
     * In these tests the file holds the cached list under "AllDataList" and the refer number under
     * "myRefer".
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestData.loadSample();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        // Building a new activity does not reset a static field, so each test sets it before any
        // screen opens.
        webDetailActivity.onlineDataLoadOnlineFirstTime = false;
    }

    @Test
    public void cachedTitleShowsItsEpisodeAndPlaysIt() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        playerActivity main = Robolectric.buildActivity(playerActivity.class).setup().get();
        // waitFor polls in real time, for data that arrives from other threads; idle only moves
        // the looper clock.
        TestData.waitFor(() -> prefs.contains("AllDataList"));
        // The TypeToken keeps the element type. Without it Gson would give maps instead of
        // justAddedMessages.
        List<justAddedMessages> cached = new Gson().fromJson(prefs.getString("AllDataList", null),
                new TypeToken<List<justAddedMessages>>() { }.getType());
        List<justAddedMessages> results = new ArrayList<>();
        // Only exact name matches are kept, and the row bound below takes index 0, the first of
        // them.
        for (justAddedMessages message : cached) {
            if (message.getMovieName().equals("Kaalchakra Season 2")) {
                results.add(message);
            }
        }
        // a search result row, tapped
        MoreListAdapter adapter = new MoreListAdapter(main, results, 1);
        // The FrameLayout serves only as the parent for inflation. The row is never attached, yet
        // its click's started intent is read from main, the context the adapter got.
        MoreListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();

        webDetailActivity screen = open(shadowOf(main).getNextStartedActivity());
        // The cached full name "Kaalchakra Season 2" comes back split: the title in one field,
        // "Season-2" in another.
        assertEquals("Kaalchakra", text(screen, R.id.movieNameText));
        assertEquals("Season-2", text(screen, R.id.seasonNameText));
        assertEquals("Episode-1", text(screen, R.id.episodeNameText));
        assertEquals(1, list(screen, R.id.episodeList).getAdapter().getItemCount());

        Intent play = play(screen);
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("https://videos.example/kaalchakra/s2e1.mp4", play.getStringExtra("url"));
        assertEquals("https://pages.example/kaalchakra-season-2.html", play.getStringExtra("htmlFile"));
        // The player's movieName joins the title, the season and the episode number.
        assertEquals("Kaalchakra Season-2 Episode 1", play.getStringExtra("movieName"));
    }

    @Test
    public void showsBothStripsAndAnEpisodeTapReloadsOnThatEpisode() {
        webDetailActivity screen = open(caller("S1", "1"));
        // episode 1 of 2: its own fields, not the last episode's
        assertEquals("Episode-1 (The Broken Clock)", text(screen, R.id.episodeNameText));
        // Episode 1 of a two-episode season: the strip holds both episodes, and the name shown is
        // episode 1's own.
        assertEquals(2, list(screen, R.id.episodeList).getAdapter().getItemCount());
        // With Season-1 open, the season strip has a single row; the next test shows that row
        // opens Season-2.
        assertEquals(1, list(screen, R.id.seasonList).getAdapter().getItemCount());
        assertEquals("https://videos.example/kaalchakra/s1e1.mp4", play(screen).getStringExtra("url"));

        // Position 1 is the second episode. Tapping by touch lets the list's own touch handling
        // choose the row.
        tap(list(screen, R.id.episodeList), 1);
        TestData.idle(500);
        assertEquals("Season-1", text(screen, R.id.seasonNameText));
        assertEquals("Episode-2", text(screen, R.id.episodeNameText));
        assertEquals("https://videos.example/kaalchakra/s1e2.mp4", play(screen).getStringExtra("url"));
    }

    @Test
    public void tappedSeasonShowsThatSeasonsEpisodes() {
        webDetailActivity screen = open(caller("S1", "1"));
        tap(list(screen, R.id.seasonList), 0);
        TestData.idle(500);
        assertEquals("Season-2", text(screen, R.id.seasonNameText));
        assertEquals("Episode-1 (Return)", text(screen, R.id.episodeNameText));
        assertEquals("https://videos.example/kaalchakra/s2e1.mp4", play(screen).getStringExtra("url"));
    }

    @Test
    public void saveIconsStoreAndRemoveUnderTheCheckedReferNumber() {
        prefs.edit().putString("myRefer", "REF-77").apply();
        webDetailActivity screen = open(caller("S1", "1"));
        View grey = screen.findViewById(R.id.savegrey);
        grey.performClick();
        TestData.idle(500);
        // not all digits, so the entry goes where the saved check looks: HojoPlaylist/PRI98036
        Map<?, ?> saved = (Map<?, ?>) LocalStore.get("https://recent-db.example/HojoPlaylist/PRI98036/2");
        assertNotNull(saved);
        assertEquals("Kaalchakra Season-1 Episode 1", saved.get("movieName"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.saveblue).getVisibility());

        // the grey icon's other branch removes the saved entry
        grey.performClick();
        TestData.idle(500);
        // The same grey view does both saving and removing; which one depends on the state the
        // first click left.
        assertNull(LocalStore.get("https://recent-db.example/HojoPlaylist/PRI98036/2"));
    }

    /** The extras that a web-series banner or result sends, for a series of the sample with no cache. */
    private static Intent caller(String path, String episodeNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webDetailActivity.class);
        intent.putExtra("url", "https://img.example/h/kaalchakra.jpg");
        intent.putExtra("DriveUrl", "");
        intent.putExtra("key", "Kaalchakra");
        intent.putExtra("episodeNo", episodeNo);
        intent.putExtra("flag", "0");
        intent.putExtra("path", path);
        intent.putExtra("videoUrl", "https://videos.example/kaalchakra/s1e1.mp4");
        intent.putExtra("activity", "1");
        intent.putExtra("fullName", "Kaalchakra Season 1");
        intent.putExtra("recentBackFlag", 3);
        return intent;
    }

    private static webDetailActivity open(Intent intent) {
        // Checking the target first makes a click that opened some other screen fail with a clear
        // message. An intent with no component throws here instead.
        assertEquals(webDetailActivity.class.getName(), intent.getComponent().getClassName());
        webDetailActivity screen = Robolectric.buildActivity(webDetailActivity.class, intent).setup().get();
        // One second of looper time lets the screen's posted loading and list layout finish before
        // views are read.
        TestData.idle(1000);
        return screen;
    }

    private static Intent play(Activity screen) {
        screen.findViewById(R.id.playLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own click. Null means the click started nothing.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String text(Activity screen, int id) {
        // A view that is not a TextView throws ClassCastException, and an id missing from the
        // layout throws NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    private static void tap(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, for example one scrolled
        // off.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        // getLeft and getTop are relative to the RecyclerView, the row's parent, so this centre is
        // in the list's own coordinates, as dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after the DOWN, at the same point, so the gesture reads as a
        // tap rather than a scroll or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
