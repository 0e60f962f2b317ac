/*
 * Saves a title from its movie screen with savegrey, opens the watch-later screen through drawer
 * item 2 and finds the title's row. It then clicks saveblue on the same still-open movie screen.
 * Without reopening anything, it expects the row gone and the empty text shown, so the open list
 * has to follow the saved data by itself.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.movie.watchLaterActivity;
import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchLaterTest {
    @Test
    public void titleSavedOnMovieScreenShowsAndLeavesWhenRemoved() {
        playerActivity main = Drawer.openMain();
        // Intent extras are looked up by exact key strings, so these keys must match the movie
        // screen's, spelling included.
        Intent title = new Intent(main, detailActivity.class)
                .putExtra("url", "https://videos.example/iron-monsoon.mp4")
                .putExtra("movieName", "Iron Monsoon")
                .putExtra("imageHorizontalPoster", "https://img.example/h/iron-monsoon.jpg")
                .putExtra("imageVericalPoster", "https://img.example/v/iron-monsoon.jpg")
                .putExtra("Catergory", "Action")
                .putExtra("activity", "1")
                .putExtra("rating", "7.4")
                .putExtra("industry", "Bollywood")
                .putExtra("shareUrl", "https://pages.example/iron-monsoon.html");
        detailActivity movie = Robolectric.buildActivity(detailActivity.class, title).setup().get();
        TestData.idle(1000);
        movie.findViewById(R.id.savegrey).performClick();
        TestData.idle(1000);

        // The movie screen built above stays alive, so its later click acts while the watch-later
        // list is on screen.
        watchLaterActivity later = Drawer.open(main, 2, watchLaterActivity.class);
        TestData.idle(0);
        RecyclerView list = (RecyclerView) later.findViewById(R.id.watchLaterRecyclerView);
        assertTrue(Drawer.shows(list, "Iron Monsoon"));

        movie.findViewById(R.id.saveblue).performClick();
        TestData.idle(1000);
        // Only looper time passes between the click and this check, so the removal has to reach
        // the already-open list.
        assertFalse(Drawer.shows(list, "Iron Monsoon"));
        assertEquals(View.VISIBLE, later.findViewById(R.id.emptyText).getVisibility());
    }
}
