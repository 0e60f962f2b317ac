/*
 * Feeds RemoteMessage objects straight into the messaging service's onMessageReceived and checks
 * the notification it posts through the shadow NotificationManager. Every post shares one
 * notification id, so a later message replaces an earlier one, and posted() always reads that
 * single slot. The tests cover which tags post anything at all, the large icon fetched from a
 * link, the tap intent, the click action, and data values containing punctuation. For the picture
 * case, a local HTTP server serves a tiny PNG on the backend address.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import hojo.playhojo.forU.firebase.myFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void moviesAndWalletTagsPostTheirNotificationOthersNone() {
        // A service built this way has onCreate run but is never started, so messages are
        // delivered by direct call.
        myFirebaseMessagingService service = Robolectric.buildService(myFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        service.onMessageReceived(message("New movie", "Iron Monsoon is here", "movies"));
        assertPosted(notifications, "New movie", "Iron Monsoon is here");

        // Clearing between messages makes size() count only the notification from the next
        // message.
        manager.cancelAll();
        service.onMessageReceived(message("Wallet", "Your reward is in", "wallet"));
        assertPosted(notifications, "Wallet", "Your reward is in");

        manager.cancelAll();
        // Any tag other than "movies" or "wallet" is expected to post nothing.
        service.onMessageReceived(message("Hello", "Something else", "news"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aMessageWithoutALinkShowsNoPictureOfAnEarlierOne() throws IOException {
        // A 4 by 4 black PNG is encoded once, and the handler sends those same bytes for every
        // path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 asks the system for a free port, which is read back below to build the link.
        HttpServer images = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address"), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        try {
            myFirebaseMessagingService service = service();
            String link = "http://" + System.getProperty("backend.address") + ":" + images.getAddress().getPort() + "/poster.png";
            // The first message carries a link, so the service downloads the image and sets it as
            // the large icon.
            service.onMessageReceived(movie(opens("1"), link, null));
            assertNotNull(posted().getLargeIcon());
            // The second message has no link, and its icon must be null rather than the bitmap
            // kept from the first message.
            service.onMessageReceived(movie(opens("1"), null, null));
            assertNull(posted().getLargeIcon());
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            images.stop(0);
        }
    }

    @Test
    public void tappingTheNotificationOpensTheAppWithTheNewestMessage() {
        myFirebaseMessagingService service = service();
        service.onMessageReceived(movie(opens("1"), null, null));
        // Both messages post under the same id, so only the second remains, and its tap intent
        // must carry activity "2".
        service.onMessageReceived(movie(opens("2"), null, null));
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(splashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra("activity"));
    }

    @Test
    public void theClickActionReachesThisApp() {
        // The click action must become the tap intent's action, with the intent limited to this
        // app's package.
        service().onMessageReceived(movie(opens("1"), null, "hojo.playhojo.forU.OPEN_MOVIE"));
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals("hojo.playhojo.forU.OPEN_MOVIE", tap.getAction());
        assertEquals("hojo.playhojo.forU", tap.getPackage());
    }

    @Test
    public void otherDataValuesWithSpacesAndCommasStillShowTheMessage() {
        // singletonMap cannot be changed, so it is copied before the extra "note" entry is added.
        Map<String, String> data = new HashMap<>(opens("1"));
        data.put("note", "Iron Monsoon, now in HD");
        service().onMessageReceived(movie(data, null, null));
        assertNotNull(posted());
    }

    /** As the server sends it: the data part holds a "data" object with the screen to open. */
    private static RemoteMessage message(String title, String body, String tag) {
        return new RemoteMessage(Collections.singletonMap("data", "{\"activity\":\"1\"}"),
                new RemoteMessage.Notification(title, body, tag, null, null));
    }

    private static Map<String, String> opens(String activity) {
        // The value is placed into the JSON text unescaped, so it must not contain quotes or
        // backslashes.
        return Collections.singletonMap("data", "{\"activity\":\"" + activity + "\"}");
    }

    private static RemoteMessage movie(Map<String, String> data, String link, String clickAction) {
        // Every message built here has the same title, body and "movies" tag; only the data, image
        // link and click action vary.
        return new RemoteMessage(data, new RemoteMessage.Notification("New movie", "Iron Monsoon is here", "movies", link, clickAction));
    }

    private static myFirebaseMessagingService service() {
        return Robolectric.buildService(myFirebaseMessagingService.class).create().get();
    }

    private static Notification posted() {
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification slot by the service's id, so it returns null when nothing is
        // posted.
        return shadowOf(manager).getNotification(myFirebaseMessagingService.NOTIFICATION_ID);
    }

    /**
     * Checks that exactly one notification exists, and then its title and text extras.
     */
    private static void assertPosted(ShadowNotificationManager notifications, String title, String body) {
        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(myFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
