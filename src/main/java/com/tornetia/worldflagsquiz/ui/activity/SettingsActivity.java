/*
 * Shows the settings screen: two toggles for sound and vibration mirror GameConfiguration, and a
 * reset row clears the stored statistics after confirmation. The toggles are loaded from
 * GameConfiguration in onCreate and share the activity's own onClick, which writes both current
 * states back and saves, whichever toggle was tapped. The reset row opens a Yes/No dialog whose
 * Yes calls GameConfiguration.resetStat().
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.google.ads.AdView;

public class SettingsActivity extends Activity implements View.OnClickListener {

    private LinearLayout LLOptions, ll_reset;
    private ToggleButton TB_Sounds, TB_Vibration;
    private TextView tv_title, tv_sounds, tv_vibration, tv_reset;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingsmenu);

        setTheme(android.R.style.Theme_Holo_Light);
        // LLOptions must be found before setBackground runs, because setBackground uses the field
        // without looking it up; swapping these two lines would throw a NullPointerException.
        LLOptions = (LinearLayout) findViewById(R.id.bg_options);
        setBackground();

        ll_reset = (LinearLayout) findViewById(R.id.ll_reset);

        TB_Sounds = (ToggleButton) findViewById(R.id.ToggleButton1);
        TB_Vibration = (ToggleButton) findViewById(R.id.ToggleButton3);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sounds = (TextView) findViewById(R.id.tv_sounds);
        tv_vibration = (TextView) findViewById(R.id.tv_vibration);
        tv_reset = (TextView) findViewById(R.id.tv_reset);

        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_sounds.setTypeface(Utils.getTypeFace1(this));
        tv_vibration.setTypeface(Utils.getTypeFace1(this));
        tv_reset.setTypeface(Utils.getTypeFace1(this));

        TB_Sounds.setOnClickListener(this);
        // setChecked does not fire an OnClickListener, which reacts only to user clicks, so
        // loading the stored state here does not trigger a save.
        TB_Sounds.setChecked(GameConfiguration.getSound());

        TB_Vibration.setOnClickListener(this);
        TB_Vibration.setChecked(GameConfiguration.getVibration());

        ll_reset.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String message = "You are about to reset all your statistics.\nDo you want to proceed?";
                String title = "Reset Data";
                String yes = "Yes";
                String no = "No";

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                // setCancelable(false) keeps the back key from closing the dialog, so only Yes or
                // No dismisses it.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setTitle(title)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                // Statistics are cleared only on Yes; No just cancels the dialog
                                // and leaves them as they are.
                                GameConfiguration.resetStat();
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the banner is refreshed when the user comes back to this
        // screen.
        Utils.setAdBannerVisibility(SettingsActivity.this, (AdView) findViewById(R.id.adView));
    }

    @Override
    public void onClick(View v) {
        // Both states are written on each click, not just the tapped one, so after save() the
        // stored pair matches the two buttons.
        GameConfiguration.setSound(TB_Sounds.isChecked());
        GameConfiguration.setVibration(TB_Vibration.isChecked());
        GameConfiguration.save();
    }

    public void setBackground() {
        LLOptions.setBackgroundResource(GameConfiguration.getTheme());
    }

}
