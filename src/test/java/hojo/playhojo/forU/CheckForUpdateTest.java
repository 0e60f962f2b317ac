package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
