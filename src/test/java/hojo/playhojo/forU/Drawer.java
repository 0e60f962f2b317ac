/*
 * Helper used by the drawer screens' tests to reach playerActivity with a fixed ANDROID_ID and the
 * sample loaded, then tap drawer rows by adapter position. openMain blocks until preferences hold
 * a numeric refer number and the mixData and recent keys. open taps a row and builds whichever
 * activity the tap started. shows and contains search a laid-out list for a TextView whose text
 * matches exactly.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hojo.playhojo.forU.movies.playerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen's drawer, as the drawer screens' tests reach it. */
final class Drawer {
    private Drawer() {
    }

    /** The main screen with the sample data, once the device has its refer number and the paths. */
    static playerActivity openMain() {
        // ANDROID_ID is set before the activity is built, so its start reads this fixed value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TestData.loadSample();
        playerActivity main = Robolectric.buildActivity(playerActivity.class).setup().get();
        // All three conditions must hold. myRefer must be all digits, so "ERROR" or an empty value
        // keeps the wait going.
        TestData.waitFor(() -> main.getSharedPreferences("AllValues", 0).getString("myRefer", "").matches("[0-9]+")
                && main.getSharedPreferences("AllValues", 0).contains("mixData")
                && main.getSharedPreferences("AllValues", 0).contains("recent"));
        return main;
    }

    static String refer(Activity activity) {
        // Returns null when no refer number has been stored.
        return activity.getSharedPreferences("AllValues", 0).getString("myRefer", null);
    }

    /** Taps the drawer item and starts the screen it opens. */
    static <T extends Activity> T open(playerActivity main, int position, Class<T> screen) {
        tap(main, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // The class is asserted before building, so a wrong position fails with a clear class-name
        // mismatch.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void tap(playerActivity main, int position) {
        RecyclerView items = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The idle lets the adapter bind its rows. findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, and the click would then throw NullPointerException.
        TestData.idle(0);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Whether a row of the list shows the text. */
    static boolean shows(RecyclerView list, String text) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView create child rows; without
        // a layout getChildCount is 0 and every search returns false. Only rows that fit that
        // height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // A TextView matches only on equal text, not on a substring.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
