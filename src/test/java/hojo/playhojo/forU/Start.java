/*
 * Runs the app under Robolectric from the splash screen to whatever screen the splash asks to
 * start. Before that it sets a fixed ANDROID_ID and loads the sample data. It moves the main
 * looper's clock forward so delayed work runs, and reads the splash's next started intent. It then
 * builds the main screen from that intent and waits for the "AllDataList" cache key. Each screen's
 * visible texts are printed, and the screen is drawn into a 1080 x 1920 bitmap.
 */
package hojo.playhojo.forU;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: the app on its host here (Robolectric) with the sample data, from the splash to the main
 * screen. Prints the texts of each screen it reaches and saves a PNG of each under target/.
 * Run with `mvn test -Dtest=Start`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws IOException {
        // Setting ANDROID_ID before any activity is built gives the app the same device id on
        // every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1e2b3c4d5e6f70");
        TestData.loadSample();

        Activity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // 500 ms of looper time lets the splash's first posted work run before its screen is
        // captured.
        TestData.idle(500);
        show("splash", splash);
        // Moving the clock 5000 ms runs any start the splash posted with a delay up to that long,
        // so its intent can be read next.
        TestData.idle(5000);
        // Robolectric records the started intent but does not create that activity, so it is built
        // by hand from the intent below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("The splash opened no screen.");
            return;
        }
        // Passing the intent itself, not just its class, hands the splash's extras to the new
        // screen.
        Activity main = Robolectric.buildActivity(loadClass(next), next)
                .setup().get();
        // Polls at most 100 times at 100 ms of looper time (10 s of clock) for the "AllDataList"
        // key. If the key never appears, the loop ends silently and the screen is still shown.
        for (int i = 0; i < 100 && !RuntimeEnvironment.getApplication()
                .getSharedPreferences("AllValues", 0).contains("AllDataList"); i++) {
            TestData.idle(100);
        }
        // A further 3 s runs work queued after the key was written, before the capture.
        TestData.idle(3000);
        show("main", main);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets a missing class fail the test without widening
            // the method's throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // Measuring and laying out at exactly 1080 x 1920 makes the drawn view match the bitmap's
        // size, whatever size the host gave the window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws and the test fails.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text under a hidden
        // parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print. Empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
