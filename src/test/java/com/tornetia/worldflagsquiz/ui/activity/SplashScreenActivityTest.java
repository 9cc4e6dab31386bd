/*
 * Checks a first start of the app. With the configuration marked as not loaded, the splash screen
 * must write the default config file. A touch must then start the main menu, flagged as coming
 * from the splash, and finish the splash.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.tornetia.worldflagsquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void firstRunWritesDefaultConfigAndATouchOpensTheMainMenu() throws Exception {
        Screens.newRun(); // and no config file yet
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Properties config = Screens.savedConfig();
        assertEquals("0", config.getProperty("quickGame"));
        assertEquals("0", config.getProperty("longestCombo"));
        // The theme is stored as the drawable's numeric resource id, written as a string.
        assertEquals(String.valueOf(R.drawable.background01), config.getProperty("theme"));
        assertEquals("on", config.getProperty("sound"));
        assertEquals("on", config.getProperty("vibration"));

        long touched = System.currentTimeMillis();
        // A bare ACTION_DOWN with zero times, position and meta state; only the action matters
        // here.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent next = null;
        // The main menu is not started at the moment of the touch, so the test polls in real time
        // for up to 1500 ms. If nothing starts, next stays null and the check below fails.
        while (next == null && System.currentTimeMillis() - touched < 1500) {
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", next.getStringExtra("EXTRA_FROM_SPLASH"));
        assertTrue(splash.isFinishing());
    }
}
