package hojo.playhojo.forU;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.firebase.client.LocalStore;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the tests share: the sample data loaded into the stand-ins, and waiting on the main looper. */
public final class TestData {
    private TestData() {
    }

    /** The start's sample data in the Firebase stand-in and a fresh backend. */
    public static void loadSample() {
        // The server is static and start() does nothing once it is running, so reset() clears the
        // devices, tokens and recent entries left by earlier tests.
        LocalStore.loadSample();
        BackendServer.start();
        BackendServer.reset();
    }

    /** Lets the main looper run, with the clock moved on by the given time. */
    public static void idle(long millis) {
        // Runs the tasks due within that time on the looper clock. It never waits for other
        // threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: for work that comes back from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is real time. The 20 ms sleeps give background threads room, and the last idle
        // runs what they posted.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
