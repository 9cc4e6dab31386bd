/*
 * Shows the player's lifetime statistics read from GameConfiguration: games played per mode and
 * their total, correct and wrong answers, the share of correct answers, the best time score and
 * the longest combo. onCreate applies the theme background, finds and styles the paired title and
 * value views, computes the two derived numbers and fills each value view once, so the figures do
 * not refresh while the screen stays open. onResume sets the ad banner's visibility, and the back
 * key finishes the activity.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.google.ads.AdView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class StatisticsActivity extends Activity {

    private Toast mToast;
    private LinearLayout LLTrophies;
    private TextView tv_title, tv_Stat_0, tv_Stat_1, tv_Stat_2, tv_Stat_3, tv_Stat_4, tv_Stat_5, tv_Stat_6, tv_Stat_40, tv_Stat_7;
    private TextView tv_Stat_title_0, tv_Stat_title_1, tv_Stat_title_2, tv_Stat_title_3, tv_Stat_title_4, tv_Stat_title_5, tv_Stat_title_6, tv_Stat_title_40, tv_Stat_title_7;

    /**
     * Sum of the quick, combo and time game counters, computed in onCreate.
     */
    private int TotalPlayedGames = 0;
    /**
     * Whole-number percentage of correct answers, 0 when no answers are recorded.
     */
    private int PctgCorrectAnswers = 0;

    /**
     * Set by the back key and returned from onKeyDown as its handled flag.
     */
    private boolean ForceQuitTask = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticsmenu);
        setBackground();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_Stat_0 = (TextView) findViewById(R.id.tv_stat0);
        tv_Stat_1 = (TextView) findViewById(R.id.tv_stat1);
        tv_Stat_2 = (TextView) findViewById(R.id.tv_stat2);
        tv_Stat_3 = (TextView) findViewById(R.id.tv_stat3);
        tv_Stat_4 = (TextView) findViewById(R.id.tv_stat4);
        tv_Stat_40 = (TextView) findViewById(R.id.tv_stat40);
        tv_Stat_5 = (TextView) findViewById(R.id.tv_stat5);
        tv_Stat_6 = (TextView) findViewById(R.id.tv_stat6);
        tv_Stat_7 = (TextView) findViewById(R.id.tv_stat7);

        tv_Stat_title_0 = (TextView) findViewById(R.id.tv_stat_title0);
        tv_Stat_title_1 = (TextView) findViewById(R.id.tv_stat_title1);
        tv_Stat_title_2 = (TextView) findViewById(R.id.tv_stat_title2);
        tv_Stat_title_3 = (TextView) findViewById(R.id.tv_stat_title3);
        tv_Stat_title_4 = (TextView) findViewById(R.id.tv_stat_title4);
        tv_Stat_title_40 = (TextView) findViewById(R.id.tv_stat_title40);
        tv_Stat_title_5 = (TextView) findViewById(R.id.tv_stat_title5);
        tv_Stat_title_6 = (TextView) findViewById(R.id.tv_stat_title6);
        tv_Stat_title_7 = (TextView) findViewById(R.id.tv_stat_title7);

        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_0.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_1.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_2.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_3.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_4.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_40.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_5.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_6.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_7.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_0.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_1.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_2.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_3.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_4.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_40.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_5.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_6.setTypeface(Utils.getTypeFace1(this));
        tv_Stat_title_7.setTypeface(Utils.getTypeFace1(this));

        TotalPlayedGames = GameConfiguration.getQuickGame() + GameConfiguration.getComboGame() + GameConfiguration.getTimeGame();

        // Without this guard the division below would throw ArithmeticException when no answers
        // have been recorded.
        if (GameConfiguration.getWrongAnswer() + GameConfiguration.getCorrectAnswer() == 0) {
            PctgCorrectAnswers = 0;
        } else {
            // Multiplying by 100 before the integer division keeps the result whole: 7 correct and
            // 3 wrong give 700 / 10 = 70, and 2 correct and 1 wrong give 200 / 3 = 66, truncated
            // rather than rounded.
            PctgCorrectAnswers = (GameConfiguration.getCorrectAnswer() * 100) / (GameConfiguration.getCorrectAnswer() + GameConfiguration.getWrongAnswer());
        }

        // Concatenating with an empty string turns the int into its decimal text; setText(int)
        // would treat the number as a string resource id.
        tv_Stat_0.setText("" + TotalPlayedGames);
        tv_Stat_1.setText(GameConfiguration.getQuickGame().toString());
        tv_Stat_2.setText(GameConfiguration.getTimeGame().toString());
        tv_Stat_3.setText(GameConfiguration.getComboGame().toString());
        // tv_Stat_40 shows the derived percentage with a percent sign, for example "70%".
        tv_Stat_40.setText(PctgCorrectAnswers + "%");
        tv_Stat_4.setText(GameConfiguration.getCorrectAnswer().toString());
        tv_Stat_5.setText(GameConfiguration.getWrongAnswer().toString());
        tv_Stat_6.setText(GameConfiguration.getBestScoreTime().toString());
        tv_Stat_7.setText(GameConfiguration.getLongestCombo().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the banner is refreshed when the user returns to this
        // screen.
        Utils.setAdBannerVisibility(StatisticsActivity.this, (AdView) findViewById(R.id.adView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Force Quit
            ForceQuitTask = true;
            // Cancels any toast still showing so it does not stay on screen after the activity
            // finishes.
            if (mToast != null) {
                mToast.cancel();
            }
            finish();
        }

        // Returning true tells the system the key was handled; other keys return false, leaving
        // default handling to run, until the back key has set the flag.
        return ForceQuitTask;
    }


    public Object fetch(String address) throws MalformedURLException, IOException {
        URL url = new URL(address);
        return url.getContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void setBackground() {
        // Looks up bg_trophies and sets the background drawable chosen by
        // GameConfiguration.getTheme(); it must run after setContentView, or the lookup returns
        // null.
        LLTrophies = (LinearLayout) findViewById(R.id.bg_trophies);
        LLTrophies.setBackgroundResource(GameConfiguration.getTheme());
    }
}
