/*
 * Checks that Play on the movie screen starts the player class chosen by the title's "activity"
 * code, and what each player then loads. The shared play helper builds the movie screen from a
 * sample title, taps Play and asserts the started intent's class. Each test then builds that
 * player from the intent. The video player test also checks the stored ad id and waits for the
 * recent entry posted to the test backend under the refer number.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.youtube.player.YouTubePlayerView;

import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.player.DrivePlayer;
import hojo.playhojo.forU.movies.player.VideoPlayer;
import hojo.playhojo.forU.movies.player.Youtube;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The movie screen's Play: the player each activity code opens, and what it plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Before
    public void setUp() {
        TestData.loadSample();
    }

    /** Opens the movie screen for the title, taps Play and returns the intent it starts. */
    private static Intent play(Map<String, Object> title, Class<?> player) {
        // DetailScreenTest.movieScreen supplies the intent, so the title map's keys must be the
        // ones that helper reads.
        detailActivity detail = Robolectric.buildActivity(detailActivity.class,
                DetailScreenTest.movieScreen(title)).setup().get();
        TestData.idle(500);
        detail.findViewById(R.id.playLayout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Comparing by class name lets one helper serve all three player classes.
        assertEquals(player.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void videoPlayerPlaysUrlAfterNoFillAndPostsRecentEntry() {
        // The refer number is stored before anything runs, so the recent entry is posted under
        // "100001" and can be read back under that key.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AllValues", Context.MODE_PRIVATE);
        prefs.edit().putString("myRefer", "100001").apply();
        Map<String, Object> title = DetailScreenTest.sampleTitle(2);

        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play(title, VideoPlayer.class)).setup().get();
        // The clock is advanced 12 seconds so the player gets past the step before playback and
        // sets its media source.
        TestData.idle(12000);
        SimpleExoPlayer exo = (SimpleExoPlayer) ((SimpleExoPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        // The exact URL string given to ExoPlayer must equal the title's videoUrl, with no change.
        assertEquals(title.get("videoUrl"), ((ExtractorMediaSource) exo.getMediaSource()).getUri().toString());
        // the ad ids are read from the mixData path for the next ads
        assertEquals("ca-app-pub-0000000000000000/1111111111", prefs.getString("admobinterstitialId", null));

        // The recent entry reaches the backend asynchronously, so the test polls until the list
        // for this refer number is not empty.
        TestData.waitFor(() -> !BackendServer.recent("100001").isEmpty());
        List<Map<String, String>> recent = BackendServer.recent("100001");
        assertEquals("The Quiet Orbit", recent.get(0).get("movieName"));
        assertEquals(title.get("videoUrl"), recent.get(0).get("videoUrl"));
    }

    @Test
    public void youtubeCuesTheVideoId() {
        Map<String, Object> title = DetailScreenTest.sampleTitle(0);
        // Code "2" selects the YouTube player, and videoUrl then holds a bare video id rather than
        // a URL.
        title.put("activity", "2");
        title.put("videoUrl", "Xk3Qz9TpL0w");

        Youtube player = Robolectric.buildActivity(Youtube.class, play(title, Youtube.class)).setup().get();
        TestData.idle(100);
        assertEquals("Xk3Qz9TpL0w", ((YouTubePlayerView) player.findViewById(R.id.youtubePlayerView)).getPlayer().getVideoId());
    }

    @Test
    public void drivePlayerLoadsTheLinksPreviewPage() {
        Map<String, Object> title = DetailScreenTest.sampleTitle(0);
        // Code "3" selects the Drive player, which takes a share link of the form open?id=.
        title.put("activity", "3");
        title.put("videoUrl", "https://drive.google.com/open?id=1aBcDeFgHiJkLmNoPq");

        DrivePlayer player = Robolectric.buildActivity(DrivePlayer.class, play(title, DrivePlayer.class)).setup().get();
        WebView webView = (WebView) player.findViewById(R.id.driveWebView);
        // The id after "id=" ("1aBcDeFgHiJkLmNoPq") is expected to be rebuilt into the
        // /file/d/<id>/preview form, which the WebView loads directly after setup.
        assertEquals("https://drive.google.com/file/d/1aBcDeFgHiJkLmNoPq/preview", shadowOf(webView).getLastLoadedUrl());
    }
}
