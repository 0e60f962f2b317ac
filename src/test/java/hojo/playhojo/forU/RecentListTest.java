/*
 * Plays a title in VideoPlayer and checks that it then appears in the recent list opened from the
 * main screen's drawer. The player is built directly from the extras the movie screen would send,
 * and the clock is advanced so it posts a recent entry to the test backend under the main screen's
 * refer number. The recent screen then loads that entry into its list and hides its empty-state
 * text.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import hojo.playhojo.forU.movies.movie.recentActivity;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.player.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentListTest {
    @Test
    public void titlePlayedInVideoPlayerShowsInRecentList() {
        playerActivity main = Drawer.openMain();
        // The refer number is read from the main screen so the backend can be polled under the
        // same key the player posts with.
        String refer = Drawer.refer(main);
        // the extras detailActivity.playVideo sends
        Intent play = new Intent(main, VideoPlayer.class)
                .putExtra("url", "https://videos.example/iron-monsoon.mp4")
                .putExtra("movieName", "Iron Monsoon")
                .putExtra("imageHorizontalPoster", "https://img.example/h/iron-monsoon.jpg")
                .putExtra("imageVericalPoster", "https://img.example/v/iron-monsoon.jpg")
                .putExtra("driveImageHorizontalPoster", "")
                .putExtra("driveImageVerticalPoster", "")
                .putExtra("Catergory", "Action")
                .putExtra("activity", "1")
                .putExtra("rating", "7.4")
                .putExtra("industry", "Bollywood")
                .putExtra("htmlFile", "https://pages.example/iron-monsoon.html")
                .putExtra("flag", 0);
        Robolectric.buildActivity(VideoPlayer.class, play).setup();
        // Thirteen seconds of looper time let the player reach the point where it records the
        // entry, and the poll then waits for the asynchronous post.
        TestData.idle(13000);
        TestData.waitFor(() -> !BackendServer.recent(refer).isEmpty());

        // Drawer item 1 is expected to open recentActivity.
        recentActivity recent = Drawer.open(main, 1, recentActivity.class);
        RecyclerView list = (RecyclerView) recent.findViewById(R.id.recentRecyclerView);
        // The adapter is set only after the recent entries load, so the test polls for it before
        // reading rows.
        TestData.waitFor(() -> list.getAdapter() != null);
        assertTrue(Drawer.shows(list, "Iron Monsoon"));
        // With at least one entry present, the empty-state text must be GONE, not merely
        // INVISIBLE.
        assertTrue(recent.findViewById(R.id.emptyText).getVisibility() == View.GONE);
    }
}
