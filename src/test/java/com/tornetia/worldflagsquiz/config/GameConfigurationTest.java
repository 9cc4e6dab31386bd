/*
 * Checks that GameConfiguration comes back unchanged after a save and a reload, and how it reads a
 * hand-edited file. Each test starts from reset(); a new launch is simulated by Screens.newRun()
 * followed by initialize(), which reads the values back from the file named by
 * Screens.configFile().
 */
package com.tornetia.worldflagsquiz.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornetia.worldflagsquiz.ui.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class GameConfigurationTest {

    @Before
    public void writeDefaults() {
        GameConfiguration.reset();
    }

    @Test
    public void savedValuesComeBackOnTheNextLoad() throws Exception {
        GameConfiguration.setTimeGame(3);
        GameConfiguration.setBestScoreTime(9);
        GameConfiguration.setTheme(42);
        GameConfiguration.setMusic(false);
        GameConfiguration.save();
        // Changed after the save and never saved again, so reading 3 below proves the value came
        // from the file, not from memory.
        GameConfiguration.setTimeGame(0);

        Screens.newRun();
        GameConfiguration.initialize();
        assertEquals(3, GameConfiguration.getTimeGame().intValue());
        assertEquals(9, GameConfiguration.getBestScoreTime().intValue());
        assertEquals(42, GameConfiguration.getTheme().intValue());
        assertFalse(GameConfiguration.getMusic());
        // Sound was never set in this test, so it keeps its default of on.
        assertTrue(GameConfiguration.getSound());
    }

    @Test
    public void aFlagIsOnOnlyForTheWordOn() throws Exception {
        Properties config = Screens.savedConfig();
        // A flag is on only for the exact word on: ON and true both read as off, while music, left
        // as saved, stays on.
        config.setProperty("sound", "ON");
        config.setProperty("vibration", "true");
        // A counter missing from the file reads back as 0.
        config.remove("longestCombo");
        config.store(new FileOutputStream(Screens.configFile()), null);

        Screens.newRun();
        GameConfiguration.initialize();
        assertFalse(GameConfiguration.getSound());
        assertFalse(GameConfiguration.getVibration());
        assertTrue(GameConfiguration.getMusic());
        assertEquals(0, GameConfiguration.getLongestCombo().intValue());
    }
}
