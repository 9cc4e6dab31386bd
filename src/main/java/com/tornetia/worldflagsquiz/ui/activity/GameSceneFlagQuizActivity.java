/*
 * Runs one round of a four-flag quiz in which the player taps the flag matching the country name
 * shown. onCreate reads the game mode from the launching intent, bumps and saves that mode's play
 * count, loads the flag data from a raw resource and draws the first four flags. Each tap goes
 * through CheckAnswer, which updates the round and persistent scores, and then buttonAction, which
 * gives sound and vibration feedback, moves the asked flag within the collection and draws a new
 * set. Combo mode ends a streak with a dialog on the first wrong answer, and time mode runs a
 * 60-second AsyncTask whose completion shows a score dialog that can restart the countdown.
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

public class GameSceneFlagQuizActivity extends Activity {

    private LinearLayout LLGameScene;
    boolean handleitemselection = false;
    boolean ExistantProfile = false;
    boolean LoadedProfile = false;
    ArrayList<String> mgames = new ArrayList<String>();
    /**
     * Created only in time mode, so it stays null in the other modes; onKeyDown checks for null
     * before cancelling it.
     */
    protected TimerTask _timerTask;

    // flag image view
    private ImageView[] IV_FLAG = new ImageView[4];
    /**
     * These round counters live only in the activity, while the GameConfiguration totals they
     * mirror are saved across sessions.
     */
    private int iCorrectAnswers = 0;
    private int iWrongAnswers = 0;
    private int iConsecutiveAnswers = 0;
    private int iMaxConsecutiveAnswers = 0;

    /**
     * Set in both branches of CheckAnswer, so it always equals the latest answer's correctness and
     * decides whether the streak grows.
     */
    private boolean bPrevious = false;

    // Score displays
    private TextView tvCorrect;
    private TextView tvWrong;
    private TextView tvCombo;
    private TextView tvPourcentage;
    private TextView tvCountryToFind;
    private TextView tvRemainingTime;

    private ProgressBar pbRemainingTime;

    // game mode
    private int gameMode;

    // Vibrator and sound media player
    private Vibrator vibrator;
    private MediaPlayer mpCorrect;
    private MediaPlayer mpWrong;

    // flag collections
    private FlagCollection flagCollection;
    private FlagSelection flagSelection;

    ArrayAdapter<String> adapter;
    Drawable image;

    /**
     * Scratch values that drawFlags overwrites for each of the four image views.
     */
    private int imageResource;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamescene_flag_quiz);
        setBackground();
        setTheme(android.R.style.Theme_Holo_Light);

        // get game mode and increment the number of played games
        // depending on the game mode.
        Intent sender = getIntent();
        // Compared against the mode constants here, in buttonAction, in CheckAnswer and when
        // deciding whether to start the timer.
        gameMode = sender.getExtras().getInt(ConfigurationConstant.GAME_MODE);
        if (gameMode == ConfigurationConstant.QUICK_MODE) {
            GameConfiguration.setQuickGame(GameConfiguration.getQuickGame() + 1);
        }
        if (gameMode == ConfigurationConstant.TIME_MODE) {
            GameConfiguration.setTimeGame(GameConfiguration.getTimeGame() + 1);
        }
        if (gameMode == ConfigurationConstant.COMBO_MODE) {
            GameConfiguration.setComboGame(GameConfiguration.getComboGame() + 1);
        }
        // The play count is saved before any flag is shown, so leaving the game at once still
        // counts it as played.
        GameConfiguration.save();

        // Opening the Flag DB.
        flagCollection = new FlagCollection(getResources().openRawResource(R.raw.countries_db));
        // The selection draws from this collection, and buttonAction reorders the same collection,
        // so both must share this instance.
        flagSelection = new FlagSelection(flagCollection);

        // Vibrator init (can be set to off in the settings)
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        // Sounds init (can be set to off in the settings)
        mpCorrect=MediaPlayer.create(this, R.raw.speech_on);
        // The two players are created once and reused for every answer, and onDestroy releases
        // them.
        mpWrong=MediaPlayer.create(this, R.raw.speech_off);

        // flag image view association by ID
        IV_FLAG[0] = (ImageView)findViewById(R.id.iv_flag_0);
        IV_FLAG[1] = (ImageView)findViewById(R.id.iv_flag_1);
        IV_FLAG[2] = (ImageView)findViewById(R.id.iv_flag_2);
        IV_FLAG[3] = (ImageView)findViewById(R.id.iv_flag_3);

        // Progress bar fot time game mode.
        pbRemainingTime = (ProgressBar)findViewById(R.id.pb_remainingtime);

        // Text views initialisation
        tvCorrect = (TextView)findViewById(R.id.tv_correct);
        tvWrong = (TextView)findViewById(R.id.tv_wrong);
        tvCombo = (TextView)findViewById(R.id.tv_consecutive);
        tvPourcentage = (TextView)findViewById(R.id.tv_pourcentage);
        tvRemainingTime = (TextView)findViewById(R.id.tv_remainingtime);
        tvCountryToFind = (TextView)findViewById(R.id.tv_country_to_find);

        // Set texts with dedicated fonts.
        tvCorrect.setTypeface(Utils.getTypeFace1(this));
        tvWrong.setTypeface(Utils.getTypeFace1(this));
        tvCombo.setTypeface(Utils.getTypeFace1(this));
        tvPourcentage.setTypeface(Utils.getTypeFace1(this));
        tvRemainingTime.setTypeface(Utils.getTypeFace1(this));
        tvCountryToFind.setTypeface(Utils.getTypeFace2(this));

        tvRemainingTime.setText("");

        // flag drawing initialisation
        flagSelection.generateSelection();
        drawFlags();

        // Progress bar only for time game mode.
        pbRemainingTime.setVisibility(View.INVISIBLE);
        // The bar is hidden by default and shown only for time mode, where it starts full and the
        // countdown task begins at once.
        if (gameMode == ConfigurationConstant.TIME_MODE) {
            pbRemainingTime.setVisibility(View.VISIBLE);
            pbRemainingTime.setProgress(100);
            _timerTask = new TimerTask();
            _timerTask.execute(this);
        }

        // listener for each flag views.
        IV_FLAG[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonAction(CheckAnswer(0));
            }
        });
        IV_FLAG[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonAction(CheckAnswer(1));
            }
        });
        IV_FLAG[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonAction(CheckAnswer(2));
            }
        });
        IV_FLAG[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonAction(CheckAnswer(3));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setAdBannerVisibility(this,
                (AdView)findViewById(R.id.adView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // Cancelling the countdown before finishing keeps its end-of-time dialog from
            // appearing after the player has left.
            if (_timerTask != null) {
                _timerTask.cancel(true);
            }
            this.finish();
        }
        // Only Back is consumed here; every other key goes on to the default handling.
        return keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here matches the single creation in onCreate.
        mpCorrect.release();
        mpWrong.release();
    }

    public void buttonAction(final boolean bAns) {
        // play a sound depending on the correctness of the value.
        if (GameConfiguration.getSound()) {
            // Playback is started from a separate thread only when sound is enabled in the
            // settings.
            new Thread() {
                public void run() {
                    if (bAns) {
                        mpCorrect.start();
                    }
                    else {
                        mpWrong.start();
                    }
                }
            }.start();
        }

        // depending on the correctness of the value,
        // make the phone vibrate ...
        if(!bAns && GameConfiguration.getVibration()) {
            // Only wrong answers vibrate, for 200 milliseconds, and only if vibration is enabled.
            vibrator.vibrate(200);
        }

        // change the flag indexes conveniently.
        if (bAns) {
            flagCollection.putFlagInLastSection(flagSelection.getChosenFlag());
        }
        else {
            flagCollection.putFlagInFirstSection(flagSelection.getChosenFlag());
            // In combo mode the round counters are zeroed after CheckAnswer has already built the
            // lost-streak dialog from the old streak.
            if (gameMode == ConfigurationConstant.COMBO_MODE) {
                resetFields();
            }
        }

        // draw new flags.
        drawFlags();
    }

    public void setBackground() {
        LLGameScene = (LinearLayout)findViewById(R.id.bg_gamescene);
        LLGameScene.setBackgroundResource(GameConfiguration.getTheme());
    }

    public void drawFlags() {
        flagSelection.generateSelection();
        Flag currentFlag;
        // The loop assumes the selection holds at least four flags, one for each image view.
        for (int i = 0; i < 4; i++) {
            currentFlag = flagSelection.getSelectedFlags().get(i);
            // The three listed abbreviations are drawn centred without stretching, and every other
            // flag is stretched to fill its view.
            IV_FLAG[i].setScaleType((currentFlag.getAbbreviation().equals("nepa")
                    || currentFlag.getAbbreviation().equals("swit") || currentFlag
                    .getAbbreviation().equals("vacy")) ? ImageView.ScaleType.CENTER_INSIDE
                    : ImageView.ScaleType.FIT_XY);
            // The abbreviation must match a drawable resource name, because the id is looked up by
            // name at runtime.
            imageResource = getDrawableId(getApplicationContext(), currentFlag.getAbbreviation());
            image = getResources().getDrawable(imageResource);
            IV_FLAG[i].setImageDrawable(image);
        }
        // The name shown comes from the chosen flag of the same selection just drawn, so exactly
        // one of the four views is the correct answer.
        tvCountryToFind.setText(flagSelection.getChosenFlag().getName());
    }

    public boolean CheckAnswer(int choice) {
        // Compute score depending on the correctness of the answer.
        boolean bAns;
        Flag selection = flagSelection.getSelectedFlags().get(choice);
        // The answer is judged by comparing the tapped flag with the selection's chosen flag, not
        // by the view index.
        bAns = flagSelection.isChosenFlag(selection);

        if (bAns) {
            iCorrectAnswers++;
            GameConfiguration.setCorrectAnswer(GameConfiguration.getCorrectAnswer() +1);
            bPrevious = true;
        }
        else {
            iWrongAnswers++;
            bPrevious = false;
            GameConfiguration.setWrongAnswer(GameConfiguration.getWrongAnswer()+1);
            // The dialog is built before the streak is set to 0, so it reports the streak just
            // lost.
            if (gameMode == ConfigurationConstant.COMBO_MODE) {
                LostComboGameMessage();
            }
            iConsecutiveAnswers = 0;
        }
        // The best streak is raised only when the current one passes it, for example a streak of 4
        // against a best of 3 makes the best 4.
        if (bPrevious) {
            iConsecutiveAnswers++;
            iMaxConsecutiveAnswers = Math.max(iMaxConsecutiveAnswers,
                    iConsecutiveAnswers);
        }
        // The division is done in int before being stored as a float, so 2 correct and 1 wrong
        // gives 200 / 3 = 66, and no answers leave it at 0.
        float PctgCorrectAnswers = 0;
        if (iCorrectAnswers + iWrongAnswers > 0) {
            PctgCorrectAnswers = (iCorrectAnswers * 100)
                    / (iCorrectAnswers + iWrongAnswers);
        }
        tvCorrect.setText("" + iCorrectAnswers);
        tvWrong.setText("" + iWrongAnswers);
        tvCombo.setText("" + iConsecutiveAnswers);
        // With no decimals and a width of 3, 66 is shown as " 66" and 100 as "100".
        tvPourcentage.setText(String.format("%3.0f", PctgCorrectAnswers));

        GameConfiguration.save();
        return (bAns);
    }

    public void LostComboGameMessage()
    {
        // Fills the fields.
        int longestcombo = GameConfiguration.getLongestCombo();
        String message = "You made "+iConsecutiveAnswers+" consecutive answers! \nYour best score is: "+longestcombo+"\nStart a new game if you think you can do better!";
        String title = "Score";
        String yes = "Back";
        String no = "New Game";


        // A new record is stored only when the lost streak is strictly longer, so equalling the
        // best keeps the normal message.
        if (iConsecutiveAnswers > longestcombo)
        {
            GameConfiguration.setLongestCombo(iConsecutiveAnswers);
            title = "Congratulations !";
            message = "You just made a new high score with " + iConsecutiveAnswers + " consecutive correct answers. \nStart a new game if you think you can do better!" ;

        }

        // Opens a dialog tht ask for a retry or to quit the game.
        AlertDialog.Builder builder = new AlertDialog.Builder(GameSceneFlagQuizActivity.this);
        // Because the dialog cannot be cancelled, the player must choose Back, which closes the
        // activity, or New Game.
        builder.setMessage(message).setCancelable(false).setTitle(title)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        GameSceneFlagQuizActivity.this.finish();
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    // New Game zeroes only the correct and wrong counters here. The streak and the
                    // on-screen texts are reset by resetFields in buttonAction.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        iCorrectAnswers	= 0;
                        iWrongAnswers    =0;
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    // get a drawable's resource id from its name
    public static int getDrawableId(Context context, String name)
    {
        // The name is looked up among the drawable resources of this application's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // method that reset combo scores.
    void resetFields(){
        iCorrectAnswers = 0;
        iWrongAnswers = 0;
        iConsecutiveAnswers = 0;
        tvCorrect.setText("0");
        tvWrong.setText("0");
        tvCombo.setText("0");
        tvPourcentage.setText("0%");
    }

    // reset time game scores.
    void timeGameReset(){
        resetFields();
        pbRemainingTime.setVisibility(View.VISIBLE);
        pbRemainingTime.setProgress(100);
        if(_timerTask!=null)
            _timerTask.cancel(true);
        _timerTask = new TimerTask();
        _timerTask.execute(this);
    }


    // timer for time game mode.
    protected class TimerTask extends AsyncTask<Context, Integer,String> {

        @Override
        protected String doInBackground(Context... params) {
            // Runs on a background thread and ticks about once a second; the UI is only touched in
            // onProgressUpdate and onPostExecute, which run on the main thread. A cancelled task
            // stops at once, so it does not hold up the next countdown.
            int remaningTime = 60;
            // The loop ends after 60 one-second ticks or as soon as the task is cancelled.
            while(remaningTime!=0 && !isCancelled())
            {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each tick publishes the new remaining time, from 59 down to 0.
                remaningTime--;
                publishProgress(remaningTime);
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
            // Scales the remaining seconds to the bar's 0 to 100 range, for example 45 seconds
            // gives 4500 / 60 = 75.
            pbRemainingTime.setProgress(values[0]*100/60);
            tvRemainingTime.setText(values[0]+" sec");
            tvRemainingTime.setTextColor(Color.WHITE);
            // The text turns red for the last ten seconds, from 10 down to 0.
            if (values[0] < 11){
                tvRemainingTime.setTextColor(Color.RED);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // display scores
            boolean newhighscore = false;
            // AsyncTask calls this method only when the task was not cancelled, so the best time
            // score is checked only after a full minute has run out. It is saved only when
            // strictly beaten.
            if (iCorrectAnswers > GameConfiguration.getBestScoreTime())
            {
                newhighscore = true;
                GameConfiguration.setBestScoreTime(iCorrectAnswers);
                GameConfiguration.save();
            }

            String title = "Time is over !";
            if (newhighscore)
                title = "New High Score !";

            // When there is no new record, the best score shown is the stored value, which this
            // round did not change.
            String message = "You made "+iCorrectAnswers +" correct answers in 1 minute." +
                    "\nYour best score is "+GameConfiguration.getBestScoreTime()+"." +
                    "\nStart a new game if you think you can do better!";

            if (newhighscore)
                message = "You just made a high score in Time Mode with "+iCorrectAnswers +" correct answers." +
                        "\nStart a new game if you think you can do better!";

            String yes = "Back";
            String no = "New Game";

            // Displays a dialog for a retry.
            AlertDialog.Builder builder = new AlertDialog.Builder(GameSceneFlagQuizActivity.this);
            builder.setMessage(message).setCancelable(false).setTitle(title)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            GameSceneFlagQuizActivity.this.finish();
                        }
                    })
                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                        // New Game zeroes the counters and calls timeGameReset, which starts a
                        // fresh task that counts down again from 60.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            iCorrectAnswers	= 0;
                            iWrongAnswers    =0;
                            timeGameReset();
                            publishProgress(60);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }
}
