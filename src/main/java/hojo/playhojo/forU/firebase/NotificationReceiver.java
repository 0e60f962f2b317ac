/*
 * A broadcast receiver whose onReceive ignores every broadcast; it also exposes a notification id
 * of 200 and a reply key string.
 */
package hojo.playhojo.forU.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 200;
    public static final String NOTIFICATION_REPLY = "NotificationReply";
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
