package hojo.playhojo.forU;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Downloads a file in the background with DownloadManager into the given folder of Download/,
 * under the name of the url's file, then stops. DownloadManager tells the app when it is done
 * (ACTION_DOWNLOAD_COMPLETE with the download's id); getDownloadedFile gives the file of that id.
 */
public class DownloadSongService extends Service {

    /**
     * Builds the start intent. "url" is required. "dir" may be null and then the file goes
     * straight into Download/. "dir" is put in front of the file name as it is, so it needs a
     * trailing "/": "songs/" with a url ending in a.mp3 gives Download/songs/a.mp3, but "songs"
     * gives Download/songsa.mp3.
     */
    public static Intent getDownloadService(Context context, String url, String dir) {
        Intent intent = new Intent(context, DownloadSongService.class);
        intent.putExtra("url", url);
        intent.putExtra("dir", dir);
        return intent;
    }

    /**
     * The file a finished download wrote, or null when the id is no successful download. The name
     * can differ from the one asked for: DownloadManager adds "-1" and so on when it is taken.
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An id of -1 is treated as no download, so nothing is queried.
        if (manager == null || downloadId == -1) {
            return null;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            // Only a row with STATUS_SUCCESSFUL yields a file. Pending, running, paused or failed
            // downloads give null.
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null && Uri.parse(localUri).getPath() != null) {
                    return new File(Uri.parse(localUri).getPath());
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String url = intent.getStringExtra("url");
            String dir = intent.getStringExtra("dir");
            if (dir == null) {
                dir = "";
            }
            // The same guessed name serves as the notification title and as the file name.
            String fileName = URLUtil.guessFileName(url, null, null);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir + fileName);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // not an http(s) url
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // the folder cannot be made
            e.printStackTrace();
        }
        // stopSelf(startId) stops only if no later start has come in, so a newer request is not
        // cut short. DownloadManager keeps downloading after the service stops.
        stopSelf(startId);
        // The service is not restarted after being killed. The enqueued download lives on in
        // DownloadManager.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
