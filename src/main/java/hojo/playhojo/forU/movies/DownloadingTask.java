/*
 * Downloads one URL into Download/Hojo.apk on external storage while showing a blocking progress
 * dialog and holding a partial wake lock, then reports the result on a button and hands the file
 * to the holder for opening. onPreExecute takes the wake lock and shows the dialog. doInBackground
 * streams the response to disk and publishes percentages, which onProgressUpdate puts on the bar.
 * onPostExecute dismisses the dialog, releases the lock and updates the button. The holder
 * supplies the Activity context, the storage check and the final open step, and outputFile serves
 * as the success marker between the background and UI phases.
 */
package hojo.playhojo.forU.movies;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads the app file to Download/Hojo.apk and opens it when done
@SuppressLint("StaticFieldLeak")
class DownloadingTask extends AsyncTask<String, Integer, Void> {
    final sliderRecylerAdapter.RecyclerViewHolder holder;
    File apkStorage = null;
    File outputFile = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Expected size in bytes from the caller; it is used to turn bytes read into a percentage only
     * when it is positive.
     */
    final long fileLength;
    /**
     * Button that receives the outcome text and is re-enabled when the task finishes.
     */
    final Button update;
    DownloadingTask(sliderRecylerAdapter.RecyclerViewHolder recyclerViewHolder, long size, Button button) {
        holder=recyclerViewHolder;
        fileLength=size;
        update=button;
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A partial wake lock keeps the CPU running so the transfer continues with the screen off;
        // onPostExecute releases it.
        PowerManager pm = (PowerManager) holder.ctx.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
        }
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        mProgressDialog = new ProgressDialog(holder.ctx);
        mProgressDialog.setMessage("App File Location:\nInternal Storage -> Download -> Hojo.apk");
        mProgressDialog.setTitle("Downloading...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // Starts indeterminate because the size may be unknown; onProgressUpdate switches to a 0
        // to 100 bar on the first published value.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                new DownloadingTask(holder,fileLength,update).cancel(true);
            }
        });

    }

    @Override
    protected Void doInBackground(String... urls) {
        HttpURLConnection c = null;
        try {
            URL url = new URL(urls[0]);
            c = (HttpURLConnection) url.openConnection();
            c.connect();
            c.getResponseCode();
            if (holder.isSDCardPresent()) {
                apkStorage = new File(
                        Environment.getExternalStorageDirectory() + "/"
                                + "Download");
            } else {
                holder.ctx.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(holder.ctx,"Oops!! There is no SD Card.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!apkStorage.exists()) {
                apkStorage.mkdir();
            }
            outputFile = new File(apkStorage, "Hojo.apk");
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(outputFile);
            InputStream is = c.getInputStream();
            byte[] buffer = new byte[1024];
            long total = 0;
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                // Checked once per 1 KB chunk, so a cancel stops the loop at the next read and
                // leaves a partial file on disk.
                if (isCancelled()) {
                    fos.close();
                    return null;
                }
                total += bytesRead;
                // Guards against division by zero when no size is known; e.g. 512000 bytes read of
                // 2048000 publishes 25.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                fos.write(buffer, 0, bytesRead);

            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing outputFile marks failure, and onPostExecute checks it to choose the Failed
            // branch.
            outputFile = null;
        } finally {
            // Also on an error or a cancel, the connection and its input stream are released.
            if (c != null) {
                c.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // if we get here, length is known, now set indeterminate to false
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        mProgressDialog.dismiss();
        if (wakeLock != null) {
            wakeLock.release();
        }
        try{
            // A non-null file means the copy loop finished without an exception; the holder then
            // opens Hojo.apk from Download.
            if (outputFile != null) {
                update.setEnabled(true);
                update.setText("Complete");
                holder.openDownloadedFolder();
            } else {
                update.setText("Failed");
                // The Failed label stays for 3 seconds before the button is re-enabled for another
                // attempt.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        update.setEnabled(true);
                        update.setText("Retry Again");
                    }
                }, 3000);
                Log.e("Download Task", "Download Failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            update.setText("Failed");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    update.setEnabled(true);
                    update.setText("Download Again");
                }
            }, 3000);
            Log.e("Download Task", "Download Failed with Exception - " + e.getLocalizedMessage());
        }

    }
    /**
     * Created in onPreExecute and touched only from the UI-thread callbacks.
     */
    private ProgressDialog mProgressDialog;
}
