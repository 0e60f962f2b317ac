/*
 * Checks that the main screen shows a no-connection dialog while the shadow ConnectivityManager
 * reports no network, and hides it when connectivity returns. Retry while still offline must leave
 * the dialog up. Only a CONNECTIVITY_ACTION broadcast after the network change makes the screen
 * dismiss it. The dialog is found among all shown dialogs by a title view that only its layout
 * contains.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {
    @Test
    public void mainScreenShowsTheDialogUntilTheConnectionIsBack() {
        TestData.loadSample();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is marked disconnected before the activity is built, so its first check
        // already sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        playerActivity main = Robolectric.buildActivity(playerActivity.class).setup().get();
        Dialog dialog = noConnectionDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Retry while still offline keeps it
        dialog.findViewById(R.id.retryButton).performClick();
        assertTrue(dialog.isShowing());

        // Changing the shadow's network info notifies no one, so the broadcast below is what lets
        // registered receivers react.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestData.idle(0);
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the first shown dialog that contains the no-connection title view, or null when none
     * was shown.
     */
    private static Dialog noConnectionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.noConnectionTitle) != null) {
                return dialog;
            }
        }
        return null;
    }
}
