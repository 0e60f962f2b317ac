/*
 * Checks the search screen's edge cases: an empty search, voice input, and a closed screen
 * ignoring later data changes. setUp reaches the screen through the main screen's search button
 * and waits for the catalogue cache, so every test starts with "AllDataList" present. The last
 * test clears that cache to build a second screen that loads the data itself. It then destroys
 * that screen and writes to the settings and catalogue paths, expecting its results adapter to
 * stay the same object.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import com.firebase.client.Firebase;

import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.searchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Built fresh in setUp for each test, after the catalogue cache exists.
     */
    private searchActivity search;

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TestData.loadSample();
        playerActivity main = Robolectric.buildActivity(playerActivity.class).setup().get();
        main.findViewById(R.id.searchButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The button's intent is asserted to target searchActivity before it is used to build the
        // screen.
        assertEquals(searchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(searchActivity.class, next).setup().get();
        TestData.waitFor(() -> search.getSharedPreferences("AllValues", 0).contains("AllDataList"));
        TestData.idle(3000);
    }

    @Test
    public void emptyFieldOnlyShowsTheMessage() {
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.enterTxt);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.searchRecylerView);
        RecyclerView.Adapter before = results.getAdapter();

        // The item-click listener is called directly with a null parent and position 0 while the
        // field is empty, as if a suggestion were picked with no text.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);

        assertEquals("Text Field is empty please try something", ShadowToast.getTextOfLatestToast());
        // The same adapter instance shows that no new search result list was set.
        assertSame(before, results.getAdapter());
    }

    @Test
    public void voiceInputPutsTheSpokenTextInTheField() {
        search.findViewById(R.id.mac).performClick();
        // The mic button must ask for a result with the speech recognition action, so the shadow
        // can return a reply to it.
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("paper moons", "paper moon")));
        // Of the two recognised phrases, the first, "paper moons", is expected in the field.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, spoken);

        assertEquals("paper moons",
                ((AutoCompleteTextView) search.findViewById(R.id.enterTxt)).getText().toString());
    }

    @Test
    public void closedScreenNoLongerReloadsOnDataChanges() {
        // opened with no cache, so it loads the settings and the catalogue itself
        search.getSharedPreferences("AllValues", 0).edit().remove("AllDataList").commit();
        // Built with no intent, after the cache is removed.
        ActivityController<searchActivity> controller = Robolectric.buildActivity(searchActivity.class).setup();
        TestData.idle(3000);
        RecyclerView results = (RecyclerView) controller.get().findViewById(R.id.searchRecylerView);
        RecyclerView.Adapter before = results.getAdapter();
        // Nine items means the full sample catalogue is shown before any query.
        assertEquals(9, before.getItemCount());
        // After destroy, any listener the screen still kept would replace the adapter when the
        // writes below arrive.
        controller.pause().stop().destroy();
        // a settings change, then a catalogue change
        new Firebase("https://your-project-id.firebaseio.com/path/shareLink").setValue("https://share-db.example/2/");
        new Firebase("https://catalog-db.example/allMovie/1/rating").setValue("8.0");
        TestData.idle(1000);
        // assertSame, not equality, shows that neither write made the closed screen set a new
        // adapter.
        assertSame(before, results.getAdapter());
    }
}
