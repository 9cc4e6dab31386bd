/*
 * Menu screen where the player picks the quiz type. A tap on the countries, flags or random row
 * starts GameModeActivity with a GAME_TYPE extra of NAMES_TYPE or FLAGS_TYPE. The background
 * follows the theme stored in GameConfiguration, and the ad banner's visibility is applied on each
 * resume.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.ConfigurationConstant;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.google.ads.AdView;

public class GameTypeActivity extends Activity {
    private LinearLayout ll_countries;
    private LinearLayout ll_flags;
    private LinearLayout ll_random;

    private TextView tv_title;
    private TextView tv_countries;
    private TextView tv_flags;
    private TextView tv_random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_type);
        // Called right after setContentView, because its findViewById needs the inflated layout.
        setBackground();

        ll_countries = (LinearLayout) findViewById(R.id.ll_countries);
        ll_flags = (LinearLayout) findViewById(R.id.ll_flags);
        ll_random = (LinearLayout) findViewById(R.id.ll_random);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_countries = (TextView) findViewById(R.id.tv_countries);
        tv_flags = (TextView) findViewById(R.id.tv_flags);
        tv_random = (TextView) findViewById(R.id.tv_random);

        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_countries.setTypeface(Utils.getTypeFace1(this));
        tv_flags.setTypeface(Utils.getTypeFace1(this));
        tv_random.setTypeface(Utils.getTypeFace1(this));

        // The three listeners share one Intent; each click overwrites the GAME_TYPE extra before
        // starting, so only the latest choice is sent.
        final Intent intent = new Intent(getApplicationContext(), GameModeActivity.class);
        ll_countries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.NAMES_TYPE);
                startActivity(intent);

            }
        });

        ll_flags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.FLAGS_TYPE);
                startActivity(intent);
            }
        });

        ll_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Math.random() returns a value in [0, 1), so the product floors to 0 or 1 with
                // about even odds: 1 picks FLAGS_TYPE and 0 falls to the default NAMES_TYPE.
                int rand = (int) Math.floor(Math.random() * 2);
                switch (rand) {
                    case 1:
                        intent.putExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.FLAGS_TYPE);
                        break;
                    default:
                        intent.putExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.NAMES_TYPE);
                        break;
                }

                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.setAdBannerVisibility(this, (AdView) findViewById(R.id.adView));
    }

    public void setBackground() {

        // get the main layout
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.bg_mainmenu);
        // set the background color to the main layout according to the game configuration theme
        mainLayout.setBackgroundResource(GameConfiguration.getTheme());
    }
}
