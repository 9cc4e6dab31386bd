/*
 * Robolectric tests of the flag quiz screen, where a country name is shown and one of four flag
 * images must be tapped. Screens helpers open the activity in a given mode, read a view's text,
 * turn a shown image or a name into an abbreviation and read the saved file. Each test drives the
 * screen by taps and checks the score labels, the saved counters, the vibrator, the media players,
 * the end dialog or the timer.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static com.tornetia.worldflagsquiz.ui.activity.Screens.abbreviationOf;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.awaitCountdown;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.flagShownBy;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.open;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.savedConfig;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.ImageView;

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
import java.util.Properties;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameSceneFlagQuizActivityTest {

    /**
     * The four image views the answers are shown in, searched in this order by tap.
     */
    private static final int[] FLAG_VIEWS = {R.id.iv_flag_0, R.id.iv_flag_1, R.id.iv_flag_2, R.id.iv_flag_3};

    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        GameConfiguration.reset();
        // Captured before any screen opens; the sound check walks this list at the end.
        players = Screens.recordedPlayers();
    }

    /** Taps the flag of the named country, or another one. */
    private static void tap(GameSceneFlagQuizActivity quiz, boolean right) {
        // The question text is turned into its abbreviation, the same form flagShownBy returns for
        // an image, so the two can be compared.
        String answer = abbreviationOf(text(quiz, R.id.tv_country_to_find));
        for (int id : FLAG_VIEWS) {
            ImageView flag = quiz.findViewById(id);
            // Clicks the first image whose match with the answer equals right, so with right false
            // it taps the first wrong flag; if none fits nothing is clicked.
            if (flagShownBy(flag).equals(answer) == right) {
                flag.performClick();
                return;
            }
        }
    }

    @Test
    public void fourDifferentFlagsAndEachTapIsScoredCountedAndSaved() throws Exception {
        GameSceneFlagQuizActivity quiz = open(GameSceneFlagQuizActivity.class, ConfigurationConstant.QUICK_MODE);
        Set<String> shown = new HashSet<>();
        for (int id : FLAG_VIEWS) {
            shown.add(flagShownBy(quiz.findViewById(id)));
        }
        // A set of four means no flag appears twice, and the next check puts the answer among
        // them.
        assertEquals(4, shown.size());
        assertTrue(shown.contains(abbreviationOf(text(quiz, R.id.tv_country_to_find))));

        tap(quiz, true);
        assertEquals("1", text(quiz, R.id.tv_correct));
        assertEquals("1", text(quiz, R.id.tv_consecutive));
        // The percentage is correct answers over all answers: 1 of 1 gives 100.
        assertEquals("100", text(quiz, R.id.tv_pourcentage));

        tap(quiz, false);
        assertEquals("1", text(quiz, R.id.tv_wrong));
        assertEquals("0", text(quiz, R.id.tv_consecutive));
        // 1 correct of 2 answers gives 50, shown padded with a leading space to three characters.
        assertEquals(" 50", text(quiz, R.id.tv_pourcentage));

        // The game is still running here, so the counters reach the file on each answer, not only
        // when a game ends.
        Properties saved = savedConfig();
        assertEquals("1", saved.getProperty("quickGame"));
        assertEquals("1", saved.getProperty("correctAnswer"));
        assertEquals("1", saved.getProperty("wrongAnswer"));

        // sound and vibration are on by default: the wrong tap buzzes and plays the low tone
        assertEquals(200, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Each player is polled for up to one second, because a sound may start on another thread
        // after the tap returns.
        for (ShadowMediaPlayer player : players) {
            long until = System.currentTimeMillis() + 1000;
            while (player.getState() != ShadowMediaPlayer.State.STARTED && System.currentTimeMillis() < until) {
                Thread.sleep(10);
            }
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    @Test
    public void aWrongAnswerInComboModeEndsTheStreakAndKeepsABeatenRecord() throws Exception {
        GameSceneFlagQuizActivity quiz = open(GameSceneFlagQuizActivity.class, ConfigurationConstant.COMBO_MODE);
        tap(quiz, true);
        tap(quiz, true);
        tap(quiz, false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A run of 2 beats the reset record of 0, so the wrong tap that ends the streak brings up
        // the record dialog and saves 2.
        assertEquals("Congratulations !", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("with 2 consecutive"));
        assertEquals("2", savedConfig().getProperty("longestCombo"));
        // The streak counter is back at 0 behind the dialog.
        assertEquals("0", text(quiz, R.id.tv_consecutive));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click queued, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backStopsTheCountdownSoTheNextTimeGameStarts() throws Exception {
        GameSceneFlagQuizActivity quiz = open(GameSceneFlagQuizActivity.class, ConfigurationConstant.TIME_MODE);
        // Back is sent straight to onKeyDown; the screen must finish and stop its countdown.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quiz.isFinishing());

        GameSceneFlagQuizActivity next = open(GameSceneFlagQuizActivity.class, ConfigurationConstant.TIME_MODE);
        // AsyncTask runs tasks one at a time by default, so a countdown left running by the first
        // screen would keep this one from ever reaching 59 sec.
        awaitCountdown(next, "59 sec");
        // Cancelled so the real countdown does not outlive the test.
        next._timerTask.cancel(true);
    }
}
