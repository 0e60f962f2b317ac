package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import hojo.playhojo.forU.firebase.myFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void moviesAndWalletTagsPostTheirNotificationOthersNone() {
        myFirebaseMessagingService service = Robolectric.buildService(myFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        service.onMessageReceived(message("New movie", "Iron Monsoon is here", "movies"));
        assertPosted(notifications, "New movie", "Iron Monsoon is here");

        manager.cancelAll();
        service.onMessageReceived(message("Wallet", "Your reward is in", "wallet"));
        assertPosted(notifications, "Wallet", "Your reward is in");

        manager.cancelAll();
        service.onMessageReceived(message("Hello", "Something else", "news"));
        assertEquals(0, notifications.size());
    }

    /** As the server sends it: the data part holds a "data" object with the screen to open. */
    private static RemoteMessage message(String title, String body, String tag) {
        return new RemoteMessage(Collections.singletonMap("data", "{\"activity\":\"1\"}"),
                new RemoteMessage.Notification(title, body, tag, null, null));
    }

    private static void assertPosted(ShadowNotificationManager notifications, String title, String body) {
        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(myFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
