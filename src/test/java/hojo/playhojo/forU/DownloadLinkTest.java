/*
 * Opens InnerDownloadActivity with the movieName, url and activity extras and checks the link that
 * follows a copy tap. tapAndWait is shared by all three tests: it taps, idles, and requires the
 * started ACTION_VIEW intent's data to equal the clipboard text. With activity "1" the url comes
 * back unchanged. With "2" the url is a video id, and the expected link is the extractor's.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import hojo.playhojo.forU.movies.Download.InnerDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download-link screen, opened with the extras the movie screen's Download sends. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLinkTest {

    @Before
    public void setUp() {
        TestData.loadSample();
    }

    private static InnerDownloadActivity open(String movieName, String url, String activity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerDownloadActivity.class);
        intent.putExtra("movieName", movieName);
        intent.putExtra("url", url);
        intent.putExtra("activity", activity);
        return Robolectric.buildActivity(InnerDownloadActivity.class, intent).setup().get();
    }

    /** Taps the copy button, lets the ads report no fill and the timer run out; the link opened. */
    private static String tapAndWait(InnerDownloadActivity screen) {
        screen.findViewById(R.id.taptoCopy).performClick();
        // The 11000 ms idle must outlast the screen's countdown. If it ends too early, no activity
        // has started yet, so getNextStartedActivity returns null and the next line throws.
        TestData.idle(11000);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(copied, browser.getDataString());
        return copied;
    }

    @Test
    public void timerCopiesLinkAndOpensBrowser() {
        InnerDownloadActivity screen = open("Iron Monsoon", "https://videos.example/iron-monsoon.mp4", "1");
        assertEquals("https://videos.example/iron-monsoon.mp4", tapAndWait(screen));
    }

    @Test
    public void adClosedAfterAnEarlierTimerStillOpensTheLink() {
        InnerDownloadActivity screen = open("Iron Monsoon", "https://videos.example/iron-monsoon.mp4", "1");
        tapAndWait(screen);
        screen.findViewById(R.id.taptoCopy).performClick();
        // The rewarded-ad callbacks are called directly after a second tap. Closing the ad must
        // start the browser again even though an earlier timer already opened the link once.
        screen.onRewardedVideoAdOpened();
        screen.onRewardedVideoAdClosed();
        assertEquals("https://videos.example/iron-monsoon.mp4", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void youTubeLinkComesFromExtractorOnEveryTap() {
        InnerDownloadActivity screen = open("Trailer", "Xk3Qz9TpL0w", "2");
        String link = "https://redirector.googlevideo.example/videoplayback?id=Xk3Qz9TpL0w&itag=22";
        assertEquals(link, tapAndWait(screen));
        // A second tap on the same screen must yield the same extracted link as the first.
        assertEquals(link, tapAndWait(screen));
    }
}
