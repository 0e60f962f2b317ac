/*
 * Checks the answer to the update check that is reached from the main screen's drawer. Tapping the
 * row at adapter position 6 and idling lets the version reply show an AlertDialog, whose message
 * the first test compares. The second test then rewrites the served version text and asserts that
 * no newer dialog takes the first one's place.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.firebase.client.Firebase;

import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTest {
    @Test
    public void sameVersionSaysItIsTheLatest() {
        playerActivity main = Drawer.openMain();
        Drawer.tap(main, 6);
        TestData.idle(2500);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You are using the latest version of Hojo.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aLaterChangeOnTheServerOpensNoFurtherDialog() {
        playerActivity main = Drawer.openMain();
        Drawer.tap(main, 6);
        TestData.idle(2500);
        Dialog answer = ShadowDialog.getLatestDialog();
        // A new version text written after the answer is shown must not open another dialog.
        // assertSame compares identity, so any dialog shown later fails the test.
        new Firebase("https://mix-db.example/appVersion/0/text").setValue("Hojo 1 is the latest.");
        TestData.idle(0);
        assertSame(answer, ShadowDialog.getLatestDialog());
    }
}
