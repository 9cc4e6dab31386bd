/*
 * Shows the main menu with the mainmenu layout, gives the title and both buttons the bold title
 * font, and starts the matching screen on a tap. The ad banner's visibility is read again on every
 * resume rather than once at creation.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.google.ads.AdView;

/**
 * Main menu opened by the splash screen: Play leads to the quiz-type menu, Options to the options
 * menu.
 */
public class MainMenuActivity extends Activity {

    private Button bt_play, bt_options;
    private TextView tv_appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);

        tv_appName = (TextView) findViewById(R.id.tv_appName);
        bt_play = (Button) findViewById(R.id.bt_play);
        bt_options = (Button) findViewById(R.id.bt_options);

        // getTypeFace1 calls createFromAsset on every call, so each of these three lines loads its
        // own Typeface from the assets.
        tv_appName.setTypeface(Utils.getTypeFace1(this));
        bt_play.setTypeface(Utils.getTypeFace1(this));
        bt_options.setTypeface(Utils.getTypeFace1(this));

        bt_play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), GameTypeActivity.class));
            }
        });

        bt_options.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), OptionsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume, not onCreate, so a SHOW_ADS preference changed on another screen takes
        // effect as soon as the user comes back here.
        Utils.setAdBannerVisibility(this, (AdView) findViewById(R.id.adView));
    }
}
