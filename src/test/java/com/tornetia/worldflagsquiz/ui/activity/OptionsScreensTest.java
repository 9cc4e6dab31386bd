/*
 * Robolectric tests of the options menu and the screens it leads to. Each test starts from a reset
 * configuration, sets values through GameConfiguration, opens a screen with Screens.open and
 * compares what it shows, saves or starts with that configuration and the saved file.
 * Screens.newRun() followed by initialize() stands for a new launch that reads everything back
 * from the file.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static com.tornetia.worldflagsquiz.ui.activity.Screens.click;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.open;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.savedConfig;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ToggleButton;

import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreensTest {

    @Before
    public void loadConfiguration() {
        GameConfiguration.reset();
    }

    @Test
    public void eachOptionOpensItsScreen() {
        // Each option row opens its own screen; click returns the intent the tap started.
        OptionsActivity options = open(OptionsActivity.class);
        assertEquals(StatisticsActivity.class.getName(), click(options, R.id.ll_stats).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(options, R.id.ll_settings).getComponent().getClassName());
        assertEquals(HelpAboutActivity.class.getName(), click(options, R.id.ll_help).getComponent().getClassName());
        assertEquals(RemoveAdsActivity.class.getName(), click(options, R.id.ll_removeAds).getComponent().getClassName());
    }

    @Test
    public void statisticsShowTheSavedCountersAndTheirPercentage() throws Exception {
        // With no answers yet the percentage label still shows 0%, so the division of correct over
        // all answers must cope with zero.
        assertEquals("0%", text(open(StatisticsActivity.class), R.id.tv_stat40));

        GameConfiguration.setQuickGame(2);
        GameConfiguration.setTimeGame(1);
        GameConfiguration.setComboGame(3);
        GameConfiguration.setCorrectAnswer(6);
        GameConfiguration.setWrongAnswer(2);
        GameConfiguration.setBestScoreTime(5);
        GameConfiguration.setLongestCombo(4);
        GameConfiguration.save();
        // Saved and reloaded as on a new launch, so the screen below shows values that went
        // through the file.
        Screens.newRun();
        GameConfiguration.initialize();

        StatisticsActivity stats = open(StatisticsActivity.class);
        int[] values = {R.id.tv_stat0, R.id.tv_stat1, R.id.tv_stat2, R.id.tv_stat3, R.id.tv_stat4,
                R.id.tv_stat40, R.id.tv_stat5, R.id.tv_stat6, R.id.tv_stat7};
        String[] shown = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            shown[i] = text(stats, values[i]);
        }
        // Two labels show 6, both the correct count and the sum 2+1+3 of the three game counters;
        // 75% is 6 correct out of 6+2 answers.
        assertArrayEquals(new String[]{"6", "2", "1", "3", "6", "75%", "2", "5", "4"}, shown);
    }

    @Test
    public void togglesStartFromAndSaveTheSettings() throws Exception {
        GameConfiguration.setVibration(false);
        SettingsActivity settings = open(SettingsActivity.class);
        ToggleButton sound = settings.findViewById(R.id.ToggleButton1);
        ToggleButton vibration = settings.findViewById(R.id.ToggleButton3);
        // The toggles start from the configuration: sound keeps its default of on, vibration shows
        // the off set above.
        assertTrue(sound.isChecked());
        assertFalse(vibration.isChecked());

        // One click must save at once: after the simulated relaunch sound is off and vibration has
        // stayed off.
        sound.performClick();
        Screens.newRun();
        GameConfiguration.initialize();
        assertFalse(GameConfiguration.getSound());
        assertFalse(GameConfiguration.getVibration());
    }

    @Test
    public void resetAsksFirstAndYesZeroesOnlyTheStatistics() throws Exception {
        GameConfiguration.setCorrectAnswer(7);
        GameConfiguration.setSound(false);
        GameConfiguration.save();
        SettingsActivity settings = open(SettingsActivity.class);

        // Reset first asks for confirmation; the negative answer changes nothing, so the 7 is
        // still in the file.
        settings.findViewById(R.id.ll_reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", savedConfig().getProperty("correctAnswer"));

        settings.findViewById(R.id.ll_reset).performClick();
        // Yes zeroes the counters but keeps the settings: sound stays off, vibration on and the
        // theme at background01, both in the file and in memory.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Properties saved = savedConfig();
        assertEquals("0", saved.getProperty("correctAnswer"));
        assertEquals("off", saved.getProperty("sound"));
        assertEquals("on", saved.getProperty("vibration"));
        assertEquals(String.valueOf(R.drawable.background01), saved.getProperty("theme"));
        assertEquals(0, GameConfiguration.getCorrectAnswer().intValue());

        // With the file deleted, yes must still work and write a new file, taking sound off from
        // memory.
        Screens.configFile().delete();
        settings.findViewById(R.id.ll_reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("off", savedConfig().getProperty("sound"));
    }

    @Test
    public void helpOpensTheStorePageTheSocialPageAndAMailToSupport() throws Exception {
        HelpAboutActivity help = open(HelpAboutActivity.class);
        // Rating opens the store page of the app's own package through a market link.
        Intent rate = click(help, R.id.bt_rating);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.tornetia.worldflagsquiz", rate.getDataString());

        Intent social = click(help, R.id.bt_facebook);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("http://social.example/pages/sample-studio", social.getDataString());

        // A mail app handling ACTION_SEND of text/plain is registered, and checkActivities makes
        // Robolectric fail any start no activity can handle, so the mail intent is shown to reach
        // an app.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter sendsText = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sendsText.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(help.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(help.getPackageManager()).addIntentFilterForActivity(mailApp, sendsText);
        shadowOf(help.getApplication()).checkActivities(true);
        Intent mail = click(help, R.id.bt_mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Help & Info [World Flags Quiz]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void everyThemedScreenShowsTheConfiguredTheme() {
        // A flag drawable, not the default background, is used so a background can only match if
        // the screen read the configured theme.
        GameConfiguration.setTheme(R.drawable.fran);
        Object[][] screens = {
                {GameTypeActivity.class, R.id.bg_mainmenu}, {GameModeActivity.class, R.id.bg_play},
                {GameSceneFlagQuizActivity.class, R.id.bg_gamescene}, {GameSceneNameQuizActivity.class, R.id.bg_gamescene},
                {OptionsActivity.class, R.id.bg_options}, {SettingsActivity.class, R.id.bg_options},
                {StatisticsActivity.class, R.id.bg_trophies}, {HelpAboutActivity.class, R.id.bg_info}};
        for (Object[] screen : screens) {
            // getCreatedFromResId gives the drawable resource a background was made from; the
            // screen's class is the failure message.
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) screen[0]);
            assertEquals(screen[0].toString(), R.drawable.fran,
                    shadowOf(activity.findViewById((Integer) screen[1]).getBackground()).getCreatedFromResId());
        }
    }
}
