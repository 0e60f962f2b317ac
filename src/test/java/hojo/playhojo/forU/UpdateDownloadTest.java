/*
 * Opens the main screen and writes a one-record version list at appVersion in Firebase. It then
 * taps drawer item 6 and clicks update in the dialog that appears. The test checks that
 * DownloadSongService is started with the APK url. It then runs that service itself and reads the
 * DownloadManager, expecting that url saved under Download/DownloadManager.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.firebase.client.Firebase;

import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    @Test
    public void newerVersionFromTheDrawerDownloadsTheUpdate() {
        playerActivity main = Drawer.openMain();
        // Granting the permission first means no permission request stands between the update
        // click and the service start read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> version = new HashMap<>();
        version.put("value", "2");
        version.put("text", "Hojo 2 is here.");
        version.put("flag", "0");
        version.put("url", "https://api.example/apk/Hojo-2.apk");
        version.put("size", "15728640");
        // setValue of a one-element list puts the record at index 0 under appVersion. idle(0) runs
        // what is already queued on the main looper without moving its clock.
        new Firebase("https://mix-db.example/appVersion").setValue(Collections.singletonList(version));
        TestData.idle(0);

        Drawer.tap(main, 6);
        // getLatestDialog gives the most recently shown dialog, or null if none. A dialog that
        // never appeared fails at the click that follows.
        TestData.idle(2500);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update).performClick();

        // Robolectric records startService instead of running the service, which is why the
        // service is created and started by hand below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadSongService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://api.example/apk/Hojo-2.apk", service.getStringExtra("url"));

        // startCommand(0, 1) delivers one start with flags 0 and start id 1.
        Robolectric.buildService(DownloadSongService.class, service).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty Query matches every download. moveToFirst's result is not checked, so the
        // asserts read whatever the first row is.
        Cursor download = manager.query(new DownloadManager.Query());
        download.moveToFirst();
        assertEquals("https://api.example/apk/Hojo-2.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Download/DownloadManager/Hojo-2.apk"));
    }
}
