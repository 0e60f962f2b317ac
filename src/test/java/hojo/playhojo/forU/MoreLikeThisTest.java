/*
 * Checks the "more like this" list on the movie screen and what tapping one of its rows opens. The
 * search screen is built first only so that it caches the whole catalogue in the "AllValues"
 * preferences, and the movie screen then reads that cache. The rows are read by laying the
 * RecyclerView out at a fixed size, so only the rows that fit on that screen are collected. The
 * tapped row is expected to open webDetailActivity with the series key, season path and episode
 * number as extras.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.searchActivity;
import hojo.playhojo.forU.movies.webseries.webDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreLikeThisTest {
    @Test
    public void showsOtherTitlesOfTheCategoryAndOpensTheTappedOne() {
        TestData.loadSample();
        // the search screen caches the whole catalogue ("AllDataList"), as on a first search
        searchActivity search = Robolectric.buildActivity(searchActivity.class).setup().get();
        // Advances the looper clock, then polls until the cache key exists, since the catalogue is
        // written asynchronously.
        TestData.idle(2500);
        TestData.waitFor(() -> search.getSharedPreferences("AllValues", 0).contains("AllDataList"));

        // These are the extras a caller passes to detailActivity; "Catergory" is the key the
        // screen reads, so its spelling must match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), detailActivity.class);
        intent.putExtra("movieName", "The Quiet Orbit");
        intent.putExtra("Catergory", "Thriller");
        intent.putExtra("industry", "Hollywood");
        intent.putExtra("activity", "1");
        intent.putExtra("url", "https://videos.example/the-quiet-orbit.mp4");
        intent.putExtra("imageHorizontalPoster", "https://img.example/h/the-quiet-orbit.jpg");
        intent.putExtra("shareUrl", "https://pages.example/the-quiet-orbit.html");
        // setup() runs create, start and resume, and the short idle lets the list adapter be
        // filled.
        detailActivity detail = Robolectric.buildActivity(detailActivity.class, intent).setup().get();
        TestData.idle(300);

        RecyclerView more = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The sample Thriller titles other than this one are expected to be the two Kaalchakra
        // seasons, in this order.
        assertEquals(Arrays.asList("Kaalchakra Season 1", "Kaalchakra Season 2"), rowNames(more));

        // Position 1 is the second row, so the intent must carry season "S2" of key "Kaalchakra",
        // starting at episode "1".
        more.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(webDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Kaalchakra", opened.getStringExtra("key"));
        assertEquals("S2", opened.getStringExtra("path"));
        assertEquals("1", opened.getStringExtra("episodeNo"));
        assertEquals("0", opened.getStringExtra("flag"));
    }

    /**
     * A RecyclerView has no children until it is measured and laid out, so both steps run at 1080
     * by 1920 before the loop reads each child's title view.
     */
    private static List<String> rowNames(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Only child views that were created count, so rows beyond the laid-out height would be
        // missing from the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.moreMovieName)).getText().toString());
        }
        return names;
    }
}
