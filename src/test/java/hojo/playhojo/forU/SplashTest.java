/*
 * Checks the splash screen's logo animation and the countdown that starts the main screen. The
 * first test lets the countdown finish and checks the main screen's four tabs. The second stops
 * the splash before the countdown ends and expects no start until the activity is restarted. It
 * then expects exactly one start.
 */
package hojo.playhojo.forU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.animation.Animation;

import hojo.playhojo.forU.movies.playerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        TestData.loadSample();
    }

    @Test
    public void logoAnimatesAndCountdownOpensMainScreenWithFourTabs() {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // The animation must be set on the logo view by the end of setup, before any idle.
        Animation logoAnimation = splash.findViewById(R.id.logo).getAnimation();
        assertNotNull(logoAnimation);
        TestData.idle(100);
        assertTrue(logoAnimation.hasStarted());
        // After five more seconds the countdown has run, so the next intent must be to
        // playerActivity.
        TestData.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(playerActivity.class.getName(), next.getComponent().getClassName());

        playerActivity main = Robolectric.buildActivity(playerActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        // Tab 0 and tab 3 are checked by their text, and the count fixes the total at four.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Just Added", tabs.getTabAt(0).getText());
        assertEquals("Short Movies", tabs.getTabAt(3).getText());
    }

    @Test
    public void countdownWaitsWhileTheSplashIsStoppedThenOpensTheMainScreenOnce() {
        ActivityController<splashActivity> controller = Robolectric.buildActivity(splashActivity.class).setup();
        controller.pause().stop();
        // While the splash is stopped, five seconds pass with no start.
        TestData.idle(5000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        TestData.idle(5000);
        // The first read returns the single start after resume, and the second read returning null
        // shows it was not started twice.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
