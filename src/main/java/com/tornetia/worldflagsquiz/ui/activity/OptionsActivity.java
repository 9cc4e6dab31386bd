/*
 * Shows the options menu: it applies the theme background, sets one typeface on the title and the
 * four row labels, and turns each of four rows into a button that opens the statistics, settings,
 * help/about or remove-ads screen. Each row's listener builds an explicit Intent and starts the
 * target activity on top of this one, so the back key returns here. The ad banner's visibility is
 * set in onResume rather than in onCreate, so it is applied again every time the screen comes back
 * to the foreground.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.google.ads.AdView;

import java.util.ArrayList;

public class OptionsActivity extends Activity {
    EditText TextField;
    Spinner spinner;
    ArrayAdapter<String> adapter;
    boolean bSaveOtpions = false;
    ArrayList<String> entries = new ArrayList<String>();
    private LinearLayout ll_stats, ll_settings, ll_help, ll_removeAds;
    private TextView tv_title, tv_stats, tv_settings, tv_help, tv_removeAds;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setBackground and the findViewById calls below, since
        // they look up views in it and would get null otherwise.
        setContentView(R.layout.optionsmenu);
        setBackground();

        ll_stats = (LinearLayout) findViewById(R.id.ll_stats);
        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_removeAds = (LinearLayout) findViewById(R.id.ll_removeAds);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_stats = (TextView) findViewById(R.id.tv_stats);
        tv_settings = (TextView) findViewById(R.id.tv_settings);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_removeAds = (TextView) findViewById(R.id.tv_removeAds);

        // The title and the four labels share the same typeface from Utils.getTypeFace1, so the
        // menu matches the other screens that use it.
        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_stats.setTypeface(Utils.getTypeFace1(this));
        tv_settings.setTypeface(Utils.getTypeFace1(this));
        tv_help.setTypeface(Utils.getTypeFace1(this));
        tv_removeAds.setTypeface(Utils.getTypeFace1(this));

        bSaveOtpions = false;


        ll_stats.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A failed launch is printed and swallowed, so a tap that cannot open the target
                // screen leaves this menu open instead of crashing it.
                try {
                    Intent intent = new Intent(getBaseContext(), StatisticsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_settings.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getBaseContext(), SettingsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getBaseContext(), HelpAboutActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The remove-ads row opens RemoveAdsActivity, which handles the purchase; this menu only
        // navigates there.
        ll_removeAds.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getBaseContext(), RemoveAdsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the banner is refreshed
        // whenever the user returns from another screen.
        Utils.setAdBannerVisibility(OptionsActivity.this, (AdView) findViewById(R.id.adView));
    }

    /**
     * Looks up bg_options itself and keeps it in LLOptions, then sets the background drawable
     * chosen by GameConfiguration.getTheme(); it relies on setContentView having run first.
     */
    public void setBackground() {
        LLOptions = (LinearLayout) findViewById(R.id.bg_options);
        LLOptions.setBackgroundResource(GameConfiguration.getTheme());
    }

    private LinearLayout LLOptions;
}
