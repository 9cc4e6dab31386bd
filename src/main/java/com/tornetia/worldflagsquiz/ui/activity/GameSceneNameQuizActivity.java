/*
 * Runs one round of the name quiz: it shows a flag image with four country names, and a tap on a
 * name scores the answer, plays a sound or vibrates according to the settings, moves the flag
 * within flagCollection and draws the next question. onCreate raises the play count for the chosen
 * mode in GameConfiguration, loads the flags from the raw countries resource, and wires each of
 * the four name views to CheckAnswer and then buttonAction, in that order. In combo mode the first
 * wrong answer ends the streak with a score dialog. In time mode a 60 second TimerTask runs, and
 * its end shows a result dialog. Session counters live in fields, while totals and best scores go
 * to GameConfiguration and are saved after each change.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.ConfigurationConstant;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.tornetia.worldflagsquiz.flag.Flag;
import com.tornetia.worldflagsquiz.flag.FlagCollection;
import com.tornetia.worldflagsquiz.flag.FlagSelection;
import com.google.ads.AdView;

import java.util.ArrayList;

public class GameSceneNameQuizActivity extends Activity {

    boolean handleitemselection = false;
    boolean ExistantProfile = false;
    boolean LoadedProfile = false;
    ArrayList<String> mgames = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    /**
     * Slot i shows the name of getSelectedFlags().get(i), and its click listener passes the same i
     * to CheckAnswer, so the views and the selection must keep the same order.
     */
    private TextView[] tvName = new TextView[4];
    private TextView tvCorrect;
    private TextView tvWrong;
    private TextView tvCombo;
    private TextView tvPourcentage;
    private TextView tvRemainingTime;

    private ProgressBar pbRemainingTime;
    private ImageView flagChoise;
    private LinearLayout LLGameScene;
    private int iCorrectAnswers = 0;
    private int iWrongAnswers = 0;
    /**
     * Length of the current run of correct answers; any wrong answer and resetFields set it to 0,
     * and iMaxConsecutiveAnswers keeps the highest value reached in this activity.
     */
    private int iConsecutiveAnswers = 0;
    private int iMaxConsecutiveAnswers = 0;
    /**
     * Result of the latest answer; CheckAnswer adds to the streak only when this is true.
     */
    private boolean bPrevious = false;

    private MediaPlayer mpCorrect;
    private MediaPlayer mpWrong;
    Drawable image;
    private int imageResource;
    private Vibrator vibrator;

    private FlagSelection flagSelection;
    private FlagCollection flagCollection;

    /**
     * One of the ConfigurationConstant mode values, read from the starting Intent; it decides
     * which play counter is raised, whether the countdown runs and whether a wrong answer ends the
     * combo.
     */
    private int gameMode;

    //Async Time
    protected TimerTask _timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamescene_name_quiz);
        setBackground();
        setTheme(android.R.style.Theme_Holo_Light);

        Intent sender = getIntent();
        // The starting Intent must carry extras: getExtras() gives null when there are none, and
        // getInt gives 0 for a missing GAME_MODE key.
        gameMode = sender.getExtras().getInt(ConfigurationConstant.GAME_MODE);

        // Raises the play counter of the chosen mode by one; a mode that matches none of the three
        // changes no counter, but save still runs.
        if (gameMode == ConfigurationConstant.QUICK_MODE) {
            GameConfiguration.setQuickGame(GameConfiguration.getQuickGame() + 1);
        }
        if (gameMode == ConfigurationConstant.TIME_MODE) {
            GameConfiguration.setTimeGame(GameConfiguration.getTimeGame() + 1);
        }
        if (gameMode == ConfigurationConstant.COMBO_MODE) {
            GameConfiguration.setComboGame(GameConfiguration.getComboGame() + 1);
        }
        GameConfiguration.save();

        // The same flagCollection is handed to flagSelection here and is later updated by
        // buttonAction.
        flagCollection = new FlagCollection(getResources().openRawResource(R.raw.countries_db));
        flagSelection = new FlagSelection(flagCollection);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Both players are created once here, replayed by buttonAction for each answer when sound
        // is on, and released in onDestroy.
        mpCorrect = MediaPlayer.create(this, R.raw.speech_on);
        mpWrong = MediaPlayer.create(this, R.raw.speech_off);

        tvName[0] = (TextView) findViewById(R.id.tv_country_1);
        tvName[1] = (TextView) findViewById(R.id.tv_country_2);
        tvName[2] = (TextView) findViewById(R.id.tv_country_3);
        tvName[3] = (TextView) findViewById(R.id.tv_country_4);

        pbRemainingTime = (ProgressBar) findViewById(R.id.pb_remainingtime);
        tvCorrect = (TextView) findViewById(R.id.tv_correct);
        tvWrong = (TextView) findViewById(R.id.tv_wrong);
        tvCombo = (TextView) findViewById(R.id.tv_consecutive);
        tvPourcentage = (TextView) findViewById(R.id.tv_pourcentage);
        tvRemainingTime = (TextView) findViewById(R.id.tv_remainingtime);

        flagChoise = (ImageView) findViewById(R.id.iv_flag_0);

        for (int i = 0; i < 4; i++) {
            tvName[i].setTypeface(Utils.getTypeFace2(this));
        }

        tvCorrect.setTypeface(Utils.getTypeFace1(this));
        tvWrong.setTypeface(Utils.getTypeFace1(this));
        tvCombo.setTypeface(Utils.getTypeFace1(this));
        tvPourcentage.setTypeface(Utils.getTypeFace1(this));
        tvRemainingTime.setTypeface(Utils.getTypeFace1(this));

        tvRemainingTime.setText("");

        flagSelection.generateSelection();

        drawFlags();

        // _timerTask stays null outside time mode, which is why onKeyDown and timeGameReset check
        // it before cancelling.
        pbRemainingTime.setVisibility(View.INVISIBLE);

        // Only the time mode shows the countdown
        if (gameMode == ConfigurationConstant.TIME_MODE) {
            pbRemainingTime.setVisibility(View.VISIBLE);
            pbRemainingTime.setProgress(100);
            _timerTask = new TimerTask();
            _timerTask.execute(this);
        }

        // Answer listeners
        tvName[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckAnswer must run first because it scores against the selection still on
                // screen; buttonAction then replaces that selection through drawFlags.
                buttonAction(CheckAnswer(0));
            }
        });

        tvName[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAction(CheckAnswer(1));
            }
        });

        tvName[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAction(CheckAnswer(2));
            }
        });

        tvName[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAction(CheckAnswer(3));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setAdBannerVisibility(this, (AdView) findViewById(R.id.adView));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no time-over
            // dialog opens once the activity has finished.
            if (_timerTask != null) {
                _timerTask.cancel(true);
            }

            finish();
        }
        // Only back is consumed here; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the two players made in onCreate.
        mpCorrect.release();
        mpWrong.release();
    }

    /**
     * Gives feedback for an answer that CheckAnswer has already scored, then shows the next
     * question. When bAns is true it plays the correct sound and passes the chosen flag to
     * putFlagInLastSection. When it is false it plays the wrong sound, vibrates for 200 ms if
     * enabled, passes the flag to putFlagInFirstSection, and in combo mode resets the counters
     * while the score dialog opened by CheckAnswer stays up.
     */
    public void buttonAction(final boolean bAns) {
        if (GameConfiguration.getSound()) {
            new Thread() {
                @Override
                public void run() {
                    if (bAns) {
                        mpCorrect.start();
                    } else {
                        mpWrong.start();
                    }
                }
            }.start();
        }

        if (bAns == false && GameConfiguration.getVibration()) {
            vibrator.vibrate(200);
        }

        if (bAns == true) {
            // The flag is moved before drawFlags builds the next selection, while getChosenFlag
            // still returns the flag that was just answered.
            flagCollection.putFlagInLastSection(flagSelection.getChosenFlag());
        } else {
            flagCollection.putFlagInFirstSection(flagSelection.getChosenFlag());
            if (gameMode == ConfigurationConstant.COMBO_MODE) {
                resetFields();
            }
        }

        drawFlags();
    }

    /**
     * Must run after setContentView, because findViewById finds the layout only once it has been
     * inflated.
     */
    public void setBackground() {
        // get the main layout
        LLGameScene = (LinearLayout) findViewById(R.id.bg_gamescene);
        // set the background color to the main layout according to the game configuration theme
        LLGameScene.setBackgroundResource(GameConfiguration.getTheme());
    }

    /**
     * Builds a new selection on every call, then writes the names of its first four flags to
     * tvName and shows the chosen flag's image.
     */
    public void drawFlags() {

        flagSelection.generateSelection();

        // Names and image update
        Flag currentFlag;
        for (int j = 0; j < 4; j++) {
            currentFlag = flagSelection.getSelectedFlags().get(j);
            tvName[j].setText(currentFlag.getName());
        }

        // The three listed abbreviations are drawn with CENTER_INSIDE, which keeps their own
        // proportions inside the view; every other flag is stretched with FIT_XY to fill it.
        flagChoise.setScaleType(!flagSelection.getChosenFlag().getAbbreviation().equals("nepa") &&
                !flagSelection.getChosenFlag().getAbbreviation().equals("swit") &&
                !flagSelection.getChosenFlag().getAbbreviation().equals("vacy") ?
                ImageView.ScaleType.FIT_XY :
                ImageView.ScaleType.CENTER_INSIDE);

        // Each flag needs a drawable whose name is exactly its abbreviation.
        imageResource = getDrawableId(getApplicationContext(), flagSelection.getChosenFlag().getAbbreviation());
        image = getResources().getDrawable(imageResource);
        flagChoise.setImageDrawable(image);
    }

    /**
     * Scores a tap on slot choice (0 to 3) against the chosen flag, updates the session counters
     * and labels, adds to the stored totals and saves them, and returns whether the answer was
     * right.
     */
    public boolean CheckAnswer(int choice) {
        Flag selection = flagSelection.getSelectedFlags().get(choice);

        boolean bAns = flagSelection.isChosenFlag(selection);

        if (bAns) {

            iCorrectAnswers++;
            GameConfiguration.setCorrectAnswer(GameConfiguration.getCorrectAnswer() + 1);
            bPrevious = true;

        } else {

            iWrongAnswers++;
            bPrevious = false;
            GameConfiguration.setWrongAnswer(GameConfiguration.getWrongAnswer() + 1);

            if (gameMode == ConfigurationConstant.COMBO_MODE) {
                // Called before the streak is set to 0, so the dialog reports the streak that just
                // ended.
                LostComboGameMessage();
            }
            iConsecutiveAnswers = 0;

        }

        // For example, three correct answers in a row give iConsecutiveAnswers 3; a wrong answer
        // resets it, and the next correct one makes it 1.
        if (bPrevious == true) {
            iConsecutiveAnswers++;
            iMaxConsecutiveAnswers = Math.max(iMaxConsecutiveAnswers, iConsecutiveAnswers);
        }

        float PctgCorrectAnswers = 0;
        if (iCorrectAnswers + iWrongAnswers > 0) {
            // The division is done in integers before the value is stored as a float: 2 correct of
            // 3 gives 200 / 3 = 66, and %3.0f shows " 66".
            PctgCorrectAnswers = iCorrectAnswers * 100 / (iCorrectAnswers + iWrongAnswers);
        }

        tvCorrect.setText("" + iCorrectAnswers);
        tvWrong.setText("" + iWrongAnswers);
        tvCombo.setText("" + iConsecutiveAnswers);
        tvPourcentage.setText(String.format("%3.0f", PctgCorrectAnswers));

        // This save also stores any longest combo that LostComboGameMessage has just set.
        GameConfiguration.save();
        return bAns;
    }

    /**
     * Shows the combo-over dialog for the streak in iConsecutiveAnswers, which must still hold
     * that streak when this is called. A streak above the stored longest combo replaces it: with a
     * best of 5, a streak of 7 stores 7 and shows the high score text, while a streak of 5 only
     * shows the score. The dialog can't be cancelled, so the player must pick Back, which finishes
     * the activity, or New Game, which keeps playing with zeroed counts.
     */
    public void LostComboGameMessage() {
        String title;
        String yes;
        String no;
        String message;
        int longestcombo = GameConfiguration.getLongestCombo();
        message = "You made " + iConsecutiveAnswers + " consecutive answers! \nYour best score is: " + longestcombo + "\nStart a new game if you think you can do better!";
        title = "Score";
        yes = "Back";
        no = "New Game";

        if (iConsecutiveAnswers > longestcombo) {
            GameConfiguration.setLongestCombo(iConsecutiveAnswers);
            title = "Congratulations !";
            message = "You just made a new High Score with " + iConsecutiveAnswers + " consecutive correct answers. \nStart a new game if you think you can do better!";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        iCorrectAnswers = 0;
                        iWrongAnswers = 0;
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Looks up a drawable by name in this app's package, for example an abbreviation passed from
     * drawFlags; getIdentifier returns 0 when no drawable has that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Zeroes the session counters and their labels; iMaxConsecutiveAnswers and the totals in
     * GameConfiguration are left unchanged.
     */
    void resetFields() {
        iCorrectAnswers = 0;
        iWrongAnswers = 0;
        iConsecutiveAnswers = 0;
        tvCorrect.setText("0");
        tvWrong.setText("0");
        tvCombo.setText("0");
        tvPourcentage.setText("0%");
    }


    // *********** TIME Mode Control *************
    void timeGameReset() {
        // Starts a new time round: it resets the counters, fills the bar, and cancels any running
        // countdown before starting a new one, so two tasks never update the same views.
        resetFields();

        pbRemainingTime.setVisibility(View.VISIBLE);
        pbRemainingTime.setProgress(100);
        if (_timerTask != null) {
            _timerTask.cancel(true);
        }
        _timerTask = new TimerTask();
        _timerTask.execute(this);
    }

    // *********** Asynch Timer Control ************

    protected class TimerTask extends AsyncTask<Context, Integer, String> {

        @Override
        protected String doInBackground(Context... params) {
            // Ticks once a second for 60 s, publishing the remaining seconds 59 down to 0, then
            // completes so onPostExecute shows the result. A cancelled task stops at once, so it
            // does not hold up the next countdown.
            int time = 60;
            // cancel(true) interrupts the sleep; the exception is logged, that tick still runs,
            // and the loop condition then ends the task.
            while (!isCancelled()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                --time;
                publishProgress(time);

                // Stopping at 0 means 60 ticks pass and the last value published is 0.
                if (time == 0) {
                    break;
                }
            }
            return "COMPLETE!";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Seconds are mapped to percent with integer division: 30 gives 50, 59 gives 98 and 0
            // gives 0.
            pbRemainingTime.setProgress(values[0] * 100 / 60);
            tvRemainingTime.setText(values[0] + " sec");
            tvRemainingTime.setTextColor(Color.WHITE);
            // The text turns white again on each tick, then red for the last eleven values, 10
            // down to 0.
            if (values[0] < 11) tvRemainingTime.setTextColor(Color.RED);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the UI thread only when the countdown ends without being cancelled. A score
         * above the stored best time score replaces it and is saved at once: with a best of 10, 12
         * correct stores 12 and shows the high score text, while 10 correct only shows the score.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String yes, no;
            String message;
            String title;
            boolean newhighscore = false;

            if (iCorrectAnswers > GameConfiguration.getBestScoreTime()) {
                newhighscore = true;
                GameConfiguration.setBestScoreTime(iCorrectAnswers);
                GameConfiguration.save();
            }

            title = "Time is over !";

            if (newhighscore) title = "New High Score !";

            message = "You made " + iCorrectAnswers + " correct answers in 1 minute." +
                    "\nYour best score is " + GameConfiguration.getBestScoreTime() +
                    ".\nStart a new game if you think you can do better!";
            if (newhighscore)
                message = "You just made a high score in Time Mode with " + iCorrectAnswers +
                        " correct answers.\nStart a new game if you think you can do better!";
            yes = "Back";
            no = "New Game";

            AlertDialog.Builder builder = new AlertDialog.Builder(GameSceneNameQuizActivity.this);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Restarts the round in place: timeGameReset zeroes the counters again
                            // and starts a fresh TimerTask as _timerTask.
                            dialog.cancel();
                            iCorrectAnswers = 0;
                            iWrongAnswers = 0;

                            timeGameReset();
                            publishProgress(60);
                        }
                    });


            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
