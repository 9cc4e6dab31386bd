/*
 * Help and about screen with three buttons. One opens this app's page in a store app through a
 * market URI, one opens a web page with ACTION_VIEW, and one starts a plain-text ACTION_SEND with
 * the recipient and subject set and an empty body. Fonts come from Utils, the background follows
 * the theme in GameConfiguration, and the ad banner's visibility is applied on each resume.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;
import com.google.ads.AdView;

import java.util.ArrayList;

public class HelpAboutActivity extends Activity {

    private Button MailButton;
    private Button FacebookButton;
    private Button GooglePlayButton;

    private TextView tv_title;
    private TextView tv_text1;
    private TextView tv_text2;

    private LinearLayout LLInfo;

    EditText TextField;

    ArrayAdapter<String> adapter;

    boolean bSaveOtpions = false;

    ArrayList<String> entries = new ArrayList<String>();

    Spinner spinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpaboutmenu);
        // Runs after setContentView, because the background view is looked up in the inflated
        // layout.
        setBackground();

        GooglePlayButton = (Button) findViewById(R.id.bt_rating);
        FacebookButton = (Button) findViewById(R.id.bt_facebook);
        MailButton = (Button) findViewById(R.id.bt_mail);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);

        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_text1.setTypeface(Utils.getTypeFace2(this));
        tv_text2.setTypeface(Utils.getTypeFace2(this));

        GooglePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is opened by a store app. The catch keeps the screen open
                // when there is none.
                try {
                    Uri uri = Uri.parse("market://details?id=com.tornetia.worldflagsquiz");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        FacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the rating button: when no app can view the URI, startActivity
                // throws and the exception is only logged.
                try {
                    Uri uri = Uri.parse("http://social.example/pages/sample-studio");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain can be handled by any app that accepts shared
                // text, not only mail apps, and EXTRA_EMAIL must be given as a String array.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Help & Info [World Flags Quiz]");
                // The body starts empty for the user to write.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                startActivity(emailIntent);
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
        LLInfo = (LinearLayout) findViewById(R.id.bg_info);
        // set the background color to the main layout according to the game configuration theme
        LLInfo.setBackgroundResource(GameConfiguration.getTheme());
    }
}
