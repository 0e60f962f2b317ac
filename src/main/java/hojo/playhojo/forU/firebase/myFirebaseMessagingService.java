/*
 * Turns incoming Firebase messages that carry a data payload into one system notification.
 * onMessageReceived reads an activity name from a JSON "data" value and puts it in the tap intent,
 * which it wraps in a pending intent. It then stores an image from the notification link in the
 * bitmap field through getBitmapfromUrl, and posts a layout chosen by the notification tag. Only
 * the tags "movies" and "wallet" post anything, and both use the same id, so each new notification
 * replaces the one shown before.
 */
package hojo.playhojo.forU.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hojo.playhojo.forU.R;
import hojo.playhojo.forU.splashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

public class myFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set fresh for each message before the tag branches read it; null means no image is shown.
     */
    private Bitmap bitmap;
    /**
     * The one id for every notification posted here, so a newer one always replaces the older.
     */
    public static final int NOTIFICATION_ID = 200;
    public myFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

            // Messages with an empty data map are ignored entirely.
            if(remoteMessage.getData().size()>0){
                try{
                    // The data map must carry a "data" value, a JSON object holding an "activity"
                    // string, or the whole message is dropped in the outer catch.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    // The "data" value is itself a JSON string, so it is parsed a second time.
                    JSONObject data = new JSONObject(json.getString("data"));
                    String activity = data.getString("activity");
                    String clickAction = null;
                    // Below KitKat clickAction stays null and the launcher path below is taken.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        // On KitKat and newer a message without a notification part makes this
                        // call throw, and the outer catch ends the handling.
                        clickAction = remoteMessage.getNotification().getClickAction();
                    }

                    // The click action opens the screen of this app that handles it; without one the
                    // tap opens the app as its launcher icon does.
                    Intent notificationIntent = new Intent(clickAction);
                    // With no click action the intent explicitly targets splashActivity as a
                    // MAIN/LAUNCHER start.
                    if (clickAction == null) {
                        notificationIntent.setClass(this, splashActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    }
                    // Limits the intent to activities of this app, even when it was built from a
                    // click action.
                    notificationIntent.setPackage(getPackageName());
                    // If the target activity is already in the task, the activities above it are
                    // finished instead of stacking a new copy.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The target screen reads this extra to learn which section the message is
                    // about.
                    notificationIntent.putExtra("activity", activity);
                    RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();

                    // Request code 0 with FLAG_ONE_SHOT means each new notification reuses one
                    // pending intent slot, and it fires at most once; FLAG_UPDATE_CURRENT gives it
                    // the newest message's extras, as the newest notification replaces the older.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Cleared so that a previous message's image is never shown with this one.
                bitmap = null;
                if (remoteNotification != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                    try{


                        // This fetches the image on the messaging thread; a missing link is caught
                        // here, and then, or after a failed download, bitmap stays null.
                        bitmap = getBitmapfromUrl(remoteNotification.getLink().toString());
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    }

                }


                if (remoteNotification != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                    // Objects.equals makes a null tag simply match neither branch, so nothing is
                    // posted.
                    if (Objects.equals(remoteNotification.getTag(), "movies")) {

                        // The "movies" style shows the downloaded image both as the large icon and
                        // as the expanded big picture.
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                                .setContentTitle(remoteNotification.getTitle())
                                .setContentText(remoteNotification.getBody())
                                .setAutoCancel(true)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setColor(Color.GRAY)
                                .setLargeIcon(bitmap)
                                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                                .setLights(Color.GRAY, 1000, 300)
                                .setContentIntent(pendingIntent)
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setSmallIcon(R.mipmap.ic_launcher_round);
                        // getSystemService may return null, and the notify call is skipped in that
                        // case.
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (mNotifyMgr != null) {
                            mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                        }
                    }
                    else if (Objects.equals(remoteNotification.getTag(), "wallet")) {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                                .setContentTitle(remoteNotification.getTitle())
                                .setContentText(remoteNotification.getBody())
                                .setAutoCancel(true)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setColor(Color.GRAY)
                                .setLights(Color.GRAY, 1000, 300)
                                .setContentIntent(pendingIntent)
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setSmallIcon(R.mipmap.ic_launcher_round);
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (mNotifyMgr != null) {
                            mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
                        }

                    }
                 }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Blocks on a network download, so it has to run off the main thread, as onMessageReceived
     * does; any failure, such as a bad URL, an HTTP error or a refused connection, is logged and
     * yields null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // A failed decode returns null, just like a failed request.
            Bitmap image = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return image;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    }
