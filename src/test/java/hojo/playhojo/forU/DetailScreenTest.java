/*
 * Drives detailActivity with the extras the banner sends, built from a sample catalogue entry read
 * out of LocalStore. Each test builds the intent with movieScreen and opens the screen through
 * open, which idles so the screen's reads finish. It then taps a control and checks a view's
 * state, a stored value or the next started intent. The save and like checks read LocalStore paths
 * directly, so their expected counts and names depend on the sample loaded in setUp.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.client.LocalStore;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import hojo.playhojo.forU.movies.Download.InnerDownloadActivity;
import hojo.playhojo.forU.movies.detailActivity;
import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The movie screen (detailActivity), opened as the main screen's banner opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    @Before
    public void setUp() {
        // Each test starts from the same sample store, so the playlist entries and like counts it
        // asserts are those of the sample.
        TestData.loadSample();
    }

    /** A title of the sample catalogue (catalog-db allMovie), as a map of its fields. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> sampleTitle(int index) {
        // The node is copied into a new HashMap, so a test can put changed fields and only the
        // copy changes, as thirtyCharacterTitleGetsThirtySp does. The unchecked cast assumes the
        // node at that index is a map.
        return new HashMap<>((Map<String, Object>) LocalStore.get("https://catalog-db.example/allMovie/" + index));
    }

    /** The intent playerActivity's banner click builds for a movie. */
    static Intent movieScreen(Map<String, Object> title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), detailActivity.class);
        // Catalogue field names and extra names differ, for example "ImageUrlHorizontal" becomes
        // "imageHorizontalPoster" and "htmlFile" becomes "shareUrl". The extra keys are spelled
        // exactly as written here, including "imageVericalPoster" and "Catergory".
        intent.putExtra("url", field(title, "videoUrl"));
        intent.putExtra("movieName", field(title, "movieName"));
        intent.putExtra("imageHorizontalPoster", field(title, "ImageUrlHorizontal"));
        intent.putExtra("imageVericalPoster", field(title, "ImageUrlVertical"));
        intent.putExtra("driveImageHorizontalPoster", field(title, "driveImageUrlHorizontal"));
        intent.putExtra("driveImageVerticalPoster", field(title, "driveImageUrlVertical"));
        intent.putExtra("Catergory", field(title, "catergory"));
        intent.putExtra("activity", field(title, "activity"));
        intent.putExtra("shareUrl", field(title, "htmlFile"));
        intent.putExtra("rating", field(title, "rating"));
        intent.putExtra("industry", field(title, "Industry"));
        return intent;
    }

    private static String field(Map<String, Object> title, String key) {
        Object value = title.get(key);
        // A missing field becomes "" rather than null, so every extra is present. A title without
        // "driveImageUrlHorizontal" sends an empty string.
        return value == null ? "" : value.toString();
    }

    private static detailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume before the idle below.
        detailActivity detail = Robolectric.buildActivity(detailActivity.class, intent).setup().get();
        // The 500 ms idle lets listeners queued while the screen was created deliver their data
        // before any assertion looks at views.
        TestData.idle(500);
        return detail;
    }

    private static boolean savedUnder(String referNo, String movieName) {
        Object list = LocalStore.get("https://recent-db.example/HojoPlaylist/" + referNo);
        // The playlist under a refer number is a map of entries that each carry a movieName. An
        // absent node (null) or a node of any other type counts as not saved.
        if (!(list instanceof Map)) {
            return false;
        }
        for (Object entry : ((Map<?, ?>) list).values()) {
            // Each entry is cast to Map without a check, so an entry of another type throws
            // ClassCastException instead of returning false.
            if (movieName.equals(((Map<?, ?>) entry).get("movieName"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void headerShowsNameAndPosterPlaceholder() {
        detailActivity detail = open(movieScreen(sampleTitle(0)));
        // The drawable is only checked for presence, not for which image it is.
        assertEquals("Iron Monsoon", ((TextView) detail.findViewById(R.id.movieNameText)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.BlurImageView)).getDrawable());
    }

    @Test
    public void thirtyCharacterTitleGetsThirtySp() {
        Map<String, Object> title = sampleTitle(0);
        // The new name has exactly 30 characters, and the next line asserts that, so an edit to
        // the string cannot silently leave this boundary case.
        title.put("movieName", "Iron Monsoon: The Long Way Out");
        assertEquals(30, field(title, "movieName").length());
        detailActivity detail = open(movieScreen(title));
        // getTextSize returns pixels, so 30sp is converted with this screen's display metrics
        // before comparing, within 0.01f.
        float thirtySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                detail.getResources().getDisplayMetrics());
        assertEquals(thirtySp, ((TextView) detail.findViewById(R.id.movieNameText)).getTextSize(), 0.01f);
    }

    @Test
    public void shareOpensChooserWithShortLinkOfHtmlFile() {
        Map<String, Object> title = sampleTitle(0);
        detailActivity detail = open(movieScreen(title));
        detail.findViewById(R.id.shareButton).performClick();
        TestData.idle(100);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The long link embeds the URI-encoded htmlFile plus fixed query parameters. The same
        // short link is rebuilt through FirebaseDynamicLinks and must appear inside EXTRA_TEXT, so
        // the parameters here must match the ones the screen uses.
        String longLink = "https://share-link.example/?link=" + Uri.encode(field(title, "htmlFile")) + "&apn=hojo.playhojo.forU&amv=1&efr=1";
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(longLink))
                .setDomainUriPrefix("share-link.example").buildShortDynamicLink().getResult().getShortLink();
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shortLink.toString()));
    }

    @Test
    public void saveStoresTitleAndSecondTapRemovesIt() {
        detailActivity detail = open(movieScreen(sampleTitle(0)));
        detail.findViewById(R.id.savegrey).performClick();
        TestData.idle(100);
        // After the first tap the title is stored under that refer number, and the blue icon is
        // shown and clickable in place of the grey one.
        assertTrue(savedUnder("PRI98036", "Iron Monsoon"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.saveblue).getVisibility());
        assertTrue(detail.findViewById(R.id.saveblue).isClickable());

        detail.findViewById(R.id.saveblue).performClick();
        TestData.idle(100);
        // The second tap removes only this title: another entry under the same refer number, "The
        // Quiet Orbit", must still be there.
        assertFalse(savedUnder("PRI98036", "Iron Monsoon"));
        assertTrue(savedUnder("PRI98036", "The Quiet Orbit"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.savegrey).getVisibility());
    }

    @Test
    public void titleSavedWithUnusableReferNumberShowsSavedOnReturn() {
        // The refer number "ERROR" is stored with apply() before any screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("AllValues", Context.MODE_PRIVATE)
                .edit().putString("myRefer", "ERROR").apply();
        Intent intent = movieScreen(sampleTitle(0));
        open(intent).findViewById(R.id.savegrey).performClick();
        TestData.idle(100);

        // Reopening with the same intent builds a fresh activity, so the blue icon can only come
        // from what the first screen stored.
        detailActivity again = open(intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.saveblue).getVisibility());
    }

    @Test
    public void likeRaisesCountAndUnlikeLowersIt() {
        detailActivity detail = open(movieScreen(sampleTitle(0)));
        detail.findViewById(R.id.likegrey).performClick();
        TestData.idle(100);
        // Likes are stored as Long. The count rises from 12 to 13 on like and goes back to 12 on
        // unlike.
        assertEquals(13L, LocalStore.get("https://likes-db.example/LikeandView/0/like"));

        detail.findViewById(R.id.likeblue).performClick();
        TestData.idle(100);
        assertEquals(12L, LocalStore.get("https://likes-db.example/LikeandView/0/like"));
    }

    @Test
    public void downloadOpensDownloadLinkScreenWithUrl() {
        detailActivity detail = open(movieScreen(sampleTitle(0)));
        detail.findViewById(R.id.downloadIcon).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InnerDownloadActivity.class.getName(), next.getComponent().getClassName());
        // The title's videoUrl is passed on unchanged as the "url" extra.
        assertEquals("https://videos.example/iron-monsoon.mp4", next.getStringExtra("url"));
    }

    @Test
    public void crossButtonReturnsToMainScreen() {
        detailActivity detail = open(movieScreen(sampleTitle(0)));
        detail.findViewById(R.id.crossButton).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(playerActivity.class.getName(), next.getComponent().getClassName());
        // The cross button both starts playerActivity and finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void returningToScreenDoesNotRepeatRecommendations() {
        // The controller is kept, rather than only the activity, so the lifecycle can be cycled
        // later in the test; index 2 gives a title with recommendations.
        ActivityController<detailActivity> controller =
                Robolectric.buildActivity(detailActivity.class, movieScreen(sampleTitle(2))).setup();
        TestData.idle(500);
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        int shown = list.getAdapter().getItemCount();
        assertTrue(shown > 0);

        // Leaving the screen and coming back must keep the recommendation count. An adapter that
        // appended its items again on each return would grow here.
        controller.pause().stop().restart().start().resume();
        TestData.idle(500);
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}
