/*
 * Shows the splash layout for up to two seconds, initializes GameConfiguration, then finishes and
 * opens the main menu. A background thread sleeps in 100 ms steps while _active is set; a touch
 * clears _active and the loop ends at its next check.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;

public class SplashScreenActivity extends Activity {

    /**
     * Cleared by a touch to end the splash screen early.
     */
    protected volatile boolean _active = true;
    protected int _splashTime = 2000; // time to display the splash screen in ms

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        GameConfiguration.initialize();


        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // With _splashTime at 2000 the loop sleeps 20 times; after a touch it exits
                    // once the current 100 ms sleep ends, and the finally block runs on every exit
                    // path.
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active)
                            waited += 100;
                    }
                } catch (InterruptedException e) {
                    // interrupted: go on to the main menu
                } finally {
                    finish();

                    try {
                        Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
                        // The flag is passed as the string "true", not a boolean, so the receiver
                        // must read it with getStringExtra.
                        intent.putExtra("EXTRA_FROM_SPLASH", "true");
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            }


        };
        splashTread.start();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN ends the wait; returning true consumes every touch event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        return true;
    }

}
