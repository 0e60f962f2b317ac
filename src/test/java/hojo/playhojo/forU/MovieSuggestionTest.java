/*
 * Sends a movie suggestion from the feedback screen, opened through the main screen's drawer, and
 * checks what lands in the local database store. A whitespace-only entry must write nothing. A
 * real title must create one child under the suggestion path holding the name and the user's refer
 * number, and a thank-you toast must show.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.firebase.client.LocalStore;

import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.navigiationDrawer.feedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MovieSuggestionTest {
    @Test
    public void suggestionSentIsStoredAndEmptyOneIsNot() {
        playerActivity main = Drawer.openMain();
        feedbackActivity form = Drawer.open(main, 0, feedbackActivity.class);
        EditText field = (EditText) form.findViewById(R.id.suggestionText);

        // Three spaces count as empty, so the send is expected to be rejected before any write.
        field.setText("   ");
        form.findViewById(R.id.sendButton).performClick();
        TestData.idle(0);
        // LocalStore is looked up by the full database URL, and null there means nothing was ever
        // written to that path.
        assertNull(LocalStore.get("https://mix-db.example/movieSuggestion"));

        field.setText("Paper Moon");
        form.findViewById(R.id.sendButton).performClick();
        TestData.idle(0);
        Map<?, ?> stored = (Map<?, ?>) LocalStore.get("https://mix-db.example/movieSuggestion");
        // The child's key is generated on push and is not known to the test, so the single value
        // is taken by iteration.
        assertEquals(1, stored.size());
        Map<?, ?> suggestion = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Paper Moon", suggestion.get("movieName"));
        // The refer number stored with the suggestion must match the one the main screen holds.
        assertEquals(Drawer.refer(main), suggestion.get("referNo"));
        assertEquals("Thanks! Your suggestion is sent", ShadowToast.getTextOfLatestToast());
    }
}
