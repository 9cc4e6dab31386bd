/*
 * Checks the main menu's two buttons: Screens.click taps a view and returns the intent it started,
 * whose component names the screen opened. Robolectric's setup runs create, start and resume, so
 * the ad-banner code in onResume runs too.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static org.junit.Assert.assertEquals;

import com.tornetia.worldflagsquiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void playOpensTheQuizTypeMenuAndOptionsTheOptionsMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        assertEquals(GameTypeActivity.class.getName(), Screens.click(menu, R.id.bt_play).getComponent().getClassName());
        assertEquals(OptionsActivity.class.getName(), Screens.click(menu, R.id.bt_options).getComponent().getClassName());
    }
}
