package com.tornetia.worldflagsquiz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.ConfigurationConstant;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.tornetia.worldflagsquiz.flag.Flag;
import com.tornetia.worldflagsquiz.flag.FlagCollection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * What the quiz and menu tests share: starting a screen as the app does, and reading back what a
 * screen shows or saved.
 */
public class Screens {

    /** Opens a screen; a quiz screen in quick mode. */
    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, ConfigurationConstant.QUICK_MODE);
    }

    static <T extends Activity> T open(Class<T> screen, int gameMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(ConfigurationConstant.GAME_MODE, gameMode);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view and gives the intent of the screen it started. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Lets MediaPlayer.create work here and gives the players that screens create from now on. */
    static List<ShadowMediaPlayer> recordedPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    static String flagShownBy(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static String abbreviationOf(String countryName) {
        for (Flag flag : new FlagCollection(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.countries_db))) {
            if (flag.getName().equals(countryName)) {
                return flag.getAbbreviation();
            }
        }
        throw new AssertionError("no flag named " + countryName);
    }

    /** Runs the main thread until a quiz screen's countdown shows the given text. */
    static void awaitCountdown(Activity quiz, String shown) throws InterruptedException {
        long until = System.currentTimeMillis() + 2500;
        while (!text(quiz, R.id.tv_remainingtime).equals(shown) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, text(quiz, R.id.tv_remainingtime));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** As at a new start of the app: the configuration is not loaded yet. */
    public static void newRun() throws ReflectiveOperationException {
        Field loaded = GameConfiguration.class.getDeclaredField("configurationInitialised");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    public static File configFile() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.diginium.graphics/flags/config.conf");
    }

    public static Properties savedConfig() throws IOException {
        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream(configFile())) {
            config.load(in);
        }
        return config;
    }
}
