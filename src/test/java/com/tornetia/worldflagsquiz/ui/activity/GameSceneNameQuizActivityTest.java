/*
 * Robolectric tests of the name quiz screen, the reverse of the flag quiz: one flag image is shown
 * and one of four country names must be tapped. They cover scoring with sound and vibration off,
 * the timed mode from countdown through the high-score dialog to a restart, and back closing the
 * screen with its timer cancelled. Taps are chosen by comparing abbreviations, as in the flag quiz
 * test.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static com.tornetia.worldflagsquiz.ui.activity.Screens.abbreviationOf;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.awaitCountdown;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.flagShownBy;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.open;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.savedConfig;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.ConfigurationConstant;
import com.tornetia.worldflagsquiz.config.GameConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameSceneNameQuizActivityTest {

    /**
     * The four name views the choices are shown in, searched in this order by tap.
     */
    private static final int[] NAME_VIEWS = {R.id.tv_country_1, R.id.tv_country_2, R.id.tv_country_3, R.id.tv_country_4};

    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        GameConfiguration.reset();
        players = Screens.recordedPlayers();
    }

    /** Taps the name of the country whose flag is shown, or another one. */
    private static void tap(GameSceneNameQuizActivity quiz, boolean right) {
        // Here the question is the single image, so its abbreviation is what each name is matched
        // against.
        String answer = flagShownBy(quiz.findViewById(R.id.iv_flag_0));
        for (int id : NAME_VIEWS) {
            TextView name = quiz.findViewById(id);
            // Clicks the first name whose match equals right, so with right false it is the first
            // wrong name.
            if (abbreviationOf(name.getText().toString()).equals(answer) == right) {
                name.performClick();
                return;
            }
        }
    }

    @Test
    public void oneFlagAndFourDifferentNamesScoredWithSoundAndVibrationOff() throws Exception {
        // Set before the screen opens; the end of the test checks that neither the vibrator nor
        // any player was used.
        GameConfiguration.setSound(false);
        GameConfiguration.setVibration(false);
        GameSceneNameQuizActivity quiz = open(GameSceneNameQuizActivity.class, ConfigurationConstant.QUICK_MODE);
        Set<String> names = new HashSet<>();
        for (int id : NAME_VIEWS) {
            names.add(abbreviationOf(text(quiz, id)));
        }
        assertEquals(4, names.size());
        assertTrue(names.contains(flagShownBy(quiz.findViewById(R.id.iv_flag_0))));

        tap(quiz, true);
        tap(quiz, false);
        assertEquals("1", text(quiz, R.id.tv_correct));
        assertEquals("1", text(quiz, R.id.tv_wrong));
        // 1 correct of 2 answers gives 50, padded with a leading space to three characters.
        assertEquals(" 50", text(quiz, R.id.tv_pourcentage));
        assertEquals("1", savedConfig().getProperty("wrongAnswer"));
        // Sound was turned off before the game and the file holds it as the word off, the form
        // flags are stored in.
        assertEquals("off", savedConfig().getProperty("sound"));

        // Leaves time for any sound started on another thread to begin before checking that none
        // did.
        Thread.sleep(100);
        assertEquals(0, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        for (ShadowMediaPlayer player : players) {
            assertFalse(player.getState() == ShadowMediaPlayer.State.STARTED);
        }
    }

    @Test
    public void timeModeCountsDownReportsTheScoreAndNewGameRestartsIt() throws Exception {
        GameSceneNameQuizActivity quiz = open(GameSceneNameQuizActivity.class, ConfigurationConstant.TIME_MODE);
        ProgressBar bar = quiz.findViewById(R.id.pb_remainingtime);
        // awaitCountdown waits until the remaining-time label reads 59 sec, one second into the
        // 60-second game.
        awaitCountdown(quiz, "59 sec");
        // The bar shows remaining time in percent: 59 of 60 seconds is about 98.3, shown as 98.
        assertEquals(98, bar.getProgress());
        TextView counter = quiz.findViewById(R.id.tv_remainingtime);
        assertEquals(Color.WHITE, counter.getCurrentTextColor());
        // Called directly with 10 to reach the low-time state without waiting; at that value the
        // label turns red, while at 59 sec it was white.
        quiz._timerTask.onProgressUpdate(10);
        assertEquals(Color.RED, counter.getCurrentTextColor());

        tap(quiz, true);
        tap(quiz, true);
        quiz._timerTask.onPostExecute("COMPLETE!"); // what the task does once its 60 s are over
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two right answers beat the reset best of 0, so the high-score dialog appears and the new
        // best is kept both in memory and in the file.
        assertEquals("New High Score !", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("with 2 correct answers"));
        assertEquals(2, GameConfiguration.getBestScoreTime().intValue());
        assertEquals("2", savedConfig().getProperty("bestScoreTime"));

        // The negative button plays again: the correct count goes back to 0, the bar to 100 and
        // the countdown starts over.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(quiz, R.id.tv_correct));
        assertEquals(100, bar.getProgress());
        awaitCountdown(quiz, "59 sec");

        quiz._timerTask.onPostExecute("COMPLETE!");
        // The positive button leaves the game and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
        quiz._timerTask.cancel(true); // its end was simulated: stop the real one
    }

    @Test
    public void backStopsTheCountdownAndClosesTheScreen() {
        GameSceneNameQuizActivity quiz = open(GameSceneNameQuizActivity.class, ConfigurationConstant.TIME_MODE);
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // isCancelled shows back stopped the timer task itself, not only the activity.
        assertTrue(quiz._timerTask.isCancelled());
        assertTrue(quiz.isFinishing());
    }
}
