/*
 * Follows a search from the main screen's search button to the movie screen. After the catalogue
 * is cached, a partial lower-case query must yield one suggestion. Completing it must fill the
 * field and the results list, and tapping the result must start detailActivity with the title's
 * extras and backFlag 22. The drop-down is shown by hand and the completion is driven step by
 * step, idling after each one.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.searchActivity;
import hojo.playhojo.forU.movies.searchList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    @Test
    public void typedPartListsTitleAndItsResultOpensTheMovieScreen() {
        // A fixed device id is stored before any activity starts, so every run reads the same
        // value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TestData.loadSample();
        playerActivity main = Robolectric.buildActivity(playerActivity.class).setup().get();
        main.findViewById(R.id.searchButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<searchActivity> controller = Robolectric.buildActivity(searchActivity.class, next).setup();
        // The search screen is given window focus before the test interacts with it.
        controller.windowFocusChanged(true);
        searchActivity search = controller.get();
        TestData.waitFor(() -> search.getSharedPreferences("AllValues", 0).contains("AllDataList"));
        TestData.idle(3000);

        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.enterTxt);
        field.requestFocus();
        // "quiet orb" matches "The Quiet Orbit" only if matching ignores case and accepts a part
        // of the title, and the poll waits until the filter leaves exactly that one suggestion.
        field.setText("quiet orb");
        TestData.waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("The Quiet Orbit", ((searchList) field.getAdapter().getItem(0)).getName());

        // Robolectric reports the window as GONE, so the list does not drop down by itself
        field.showDropDown();
        TestData.idle(0);
        // Selecting row 0 and then calling performCompletion runs the same item-click path a tap
        // on the suggestion would.
        field.setListSelection(0);
        TestData.idle(0);
        field.performCompletion();
        TestData.idle(0);
        assertEquals("The Quiet Orbit", field.getText().toString());
        RecyclerView results = (RecyclerView) search.findViewById(R.id.searchRecylerView);
        assertTrue(Drawer.shows(results, "The Quiet Orbit"));
        // The results list must hold only the completed title, not the whole catalogue.
        assertEquals(1, results.getAdapter().getItemCount());

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(detailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("The Quiet Orbit", opened.getStringExtra("movieName"));
        assertEquals("Thriller", opened.getStringExtra("Catergory"));
        assertEquals("https://videos.example/the-quiet-orbit.mp4", opened.getStringExtra("url"));
        assertEquals("https://pages.example/the-quiet-orbit.html", opened.getStringExtra("shareUrl"));
        // backFlag is read as an int, and 22 is the value the search results screen sends.
        assertEquals(22, opened.getIntExtra("backFlag", 0));
    }
}
