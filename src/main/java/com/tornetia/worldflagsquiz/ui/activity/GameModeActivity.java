/*
 * Shows the game-mode menu for one quiz type and starts the matching quiz screen with the picked
 * mode. onCreate inflates the layout, applies the themed background and one shared typeface, and
 * reads the quiz type from the launching intent. It then wires four tappable rows: three fixed
 * modes and one that picks a mode at random. onResume refreshes the ad banner each time the screen
 * comes back.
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

public class GameModeActivity extends Activity {
	private LinearLayout LLGameMode;
	private LinearLayout ll_quick;
	private LinearLayout ll_timer;
	private LinearLayout ll_combo;
	private LinearLayout ll_random;
	private TextView tv_title;
	private TextView tv_quick;
	private TextView tv_timer;
	private TextView tv_combo;
	private TextView tv_random;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_mode);
        // Must follow setContentView, because setBackground looks up a view in the inflated
        // layout.
        setBackground();
        
        ll_quick = (LinearLayout)findViewById(R.id.ll_quick);
        ll_timer = (LinearLayout)findViewById(R.id.ll_timer);
        ll_combo = (LinearLayout)findViewById(R.id.ll_combo);
        ll_random= (LinearLayout)findViewById(R.id.ll_random);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_quick = (TextView)findViewById(R.id.tv_quick);
        tv_timer = (TextView)findViewById(R.id.tv_timer);
        tv_combo = (TextView)findViewById(R.id.tv_combo);
        tv_random= (TextView)findViewById(R.id.tv_random);
        tv_title.setTypeface(Utils.getTypeFace1(this));
        tv_quick.setTypeface(Utils.getTypeFace1(this));
        tv_timer.setTypeface(Utils.getTypeFace1(this));
        tv_combo.setTypeface(Utils.getTypeFace1(this));
        tv_random.setTypeface(Utils.getTypeFace1(this));
        
        // Falls back to the name quiz when the launching intent carries no game type.
        final int gameType = getIntent().getIntExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.NAMES_TYPE);
        
        // Quiz screens indexed by game type
        final Intent intents[] = new Intent[2];
        // The two type constants index a two-slot array, so they have to be 0 and 1. Any other
        // gameType makes the click handlers throw, and their catch blocks only print the stack
        // trace.
        intents[ConfigurationConstant.FLAGS_TYPE] = new Intent(getBaseContext(),GameSceneFlagQuizActivity.class);
        intents[ConfigurationConstant.NAMES_TYPE] = new Intent(getBaseContext(),GameSceneNameQuizActivity.class);

		ll_quick.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// Every tap reuses the same Intent object. putExtra replaces the
							// previous GAME_MODE value, so the latest tap decides the mode sent.
							intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.QUICK_MODE);
							startActivity(intents[gameType]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		ll_timer.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.TIME_MODE);
							startActivity(intents[gameType]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		ll_combo.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.COMBO_MODE);
							startActivity(intents[gameType]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
		ll_random.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// Math.random() lies in [0,1), so rand is 0, 1 or 2, each about
							// equally likely. A value of 0 falls to the default branch and gives
							// quick mode.
							int rand = (int)Math.floor(Math.random()*3);
							switch(rand){
							case 1: intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.TIME_MODE);break;
							case 2: intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.COMBO_MODE);break;
							default: intents[gameType].putExtra(ConfigurationConstant.GAME_MODE, ConfigurationConstant.QUICK_MODE);
							}
							startActivity(intents[gameType]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume rather than once in onCreate, so the banner's visibility is
    	// recomputed whenever the user returns to this screen.
    	Utils.setAdBannerVisibility(this,(AdView)findViewById(R.id.adView));
    }
    
    
    public void setBackground(){
		LLGameMode = (LinearLayout)findViewById(R.id.bg_play);
		// The value from GameConfiguration.getTheme() is used as a drawable resource id for the
		// background.
		LLGameMode.setBackgroundResource(GameConfiguration.getTheme());
	}
}
