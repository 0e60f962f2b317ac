package hojo.playhojo.forU;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads a file in the background into the given folder.
 */
public class DownloadSongService extends Service {

    public static Intent getDownloadService(Context context, String url, String dir) {
        Intent intent = new Intent(context, DownloadSongService.class);
        intent.putExtra("url", url);
        intent.putExtra("dir", dir);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
