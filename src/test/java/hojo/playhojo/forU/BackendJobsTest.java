/*
 * Runs the app under Robolectric from the splash screen to playerActivity against a local backend
 * (BackendServer) and local database store (LocalStore), with a fixed device id and the sample
 * data loaded before each test. Two tests check that a first start ends with the refer number the
 * backend issued for this device, one of them with plain http sent to a proxy that does not exist.
 * The third turns the database flag on, lets the first load finish, swaps in a one-movie list on
 * the backend, taps Refresh and follows the result through the cached preferences into a search.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.firebase.client.LocalStore;
import com.google.gson.Gson;

import backend.BackendServer;
import hojo.playhojo.forU.movies.playerActivity;
import hojo.playhojo.forU.movies.searchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The main screen with the backend: registration of a first start, and Refresh from the backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * Stored as ANDROID_ID in setUp; BackendServer.referOf looks up the number issued for it.
     */
    private static final String DEVICE = "a1b2c3d4e5f60718";

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        TestData.loadSample();
    }

    @Test
    public void firstStartRegistersWithTheIssuedNumber() {
        SharedPreferences prefs = startFromSplash().getSharedPreferences("AllValues", 0);
        // The default true keeps the wait going until the key is written as false.
        TestData.waitFor(() -> !prefs.getBoolean("activityFetchData", true));
        assertNotNull(BackendServer.referOf(DEVICE));
        assertEquals(BackendServer.referOf(DEVICE), prefs.getString("myRefer", null));
    }

    @Test
    public void firstStartRegistersWithNoPlainHttp() {
        System.setProperty("http.proxyHost", "127.0.0.9");   // plain http goes to a proxy that is not there
        System.setProperty("http.proxyPort", "9");
        try {
            SharedPreferences prefs = startFromSplash().getSharedPreferences("AllValues", 0);
            TestData.waitFor(() -> !prefs.getBoolean("activityFetchData", true));
            assertEquals(BackendServer.referOf(DEVICE), prefs.getString("myRefer", null));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void refreshWithDatabaseOnFillsCacheFromBackendAndSearchFindsTitle() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/sample-data.json")) {
            // Rewrites databaseOrNot from "false" to "true" in the sample text before loading; the
            // match needs the exact spacing used in the sample file.
            LocalStore.load(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("\"databaseOrNot\": \"false\"", "\"databaseOrNot\": \"true\""));
        }
        playerActivity main = startFromSplash();
        SharedPreferences prefs = main.getSharedPreferences("AllValues", 0);
        // Waits for the first load to finish: a cached list and an all-digit refer number.
        TestData.waitFor(() -> prefs.contains("AllDataList") && prefs.getString("myRefer", "").matches("[0-9]+"));
        // With a single movie on the backend, the refreshed cache and the search names can hold
        // only this title.
        BackendServer.setMovies("{\"movieList\":[{\"id\":\"31\",\"catergory\":\"Drama\",\"activity\":\"1\","
                + "\"ImageUrlHorizontal\":\"https://images.example/h/harbour.jpg\",\"ImageUrlVertical\":\"https://images.example/v/harbour.jpg\","
                + "\"movieName\":\"Harbour Lights\",\"rating\":\"7.0\",\"videoUrl\":\"https://media.example/movies/harbour.mp4\","
                + "\"htmlFile\":\"https://share.example/harbour.html\",\"Industry\":\"Hollywood\",\"latest\":\"false\","
                + "\"latestCatergory\":\"false\",\"keyName\":\"\",\"pathName\":\"\",\"driveImageUrlHorizontal\":\"\",\"driveImageUrlVertical\":\"\"}]}");

        main.findViewById(R.id.refreshData).performClick();
        // Lets the refresh's delayed work run before waiting for the success toast.
        TestData.idle(2100);
        TestData.waitFor(() -> "Your Data Load Successfully!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs.getString("AllDataList", "").contains("\"movieName\":\"Harbour Lights\""));
        // searchNameList is a Gson string array, and it must hold exactly the one new title.
        assertEquals(Arrays.asList("Harbour Lights"), Arrays.asList(new Gson().fromJson(prefs.getString("searchNameList", null), String[].class)));

        main.findViewById(R.id.searchButton).performClick();
        // The search screen is built from the intent the main screen started on the tap.
        searchActivity search = Robolectric.buildActivity(searchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestData.idle(3000);
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.enterTxt);
        field.setText("Harbour Lights");
        // Acts as picking the first suggestion, which runs the search for the typed title.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        TestData.idle(500);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.searchRecylerView);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Harbour Lights", ((TextView) results.getChildAt(0).findViewById(R.id.moreMovieName)).getText().toString());
    }

    /** The splash's countdown opens the main screen. */
    private static playerActivity startFromSplash() {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // Advances the clock past the splash countdown so it starts the main screen.
        TestData.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(playerActivity.class, next).setup().get();
    }
}
