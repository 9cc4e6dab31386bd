/*
 * Robolectric tests of the two menus before a quiz: the type menu sends countries or flags as
 * GAME_TYPE to the mode menu, which adds GAME_MODE and opens the quiz screen of that type. Extras
 * are read with a default of -1, so a missing extra fails the check instead of passing by chance.
 * The last test also starts the quiz to see that the game is counted under its mode.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static com.tornetia.worldflagsquiz.ui.activity.Screens.click;
import static com.tornetia.worldflagsquiz.ui.activity.Screens.savedConfig;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.ConfigurationConstant;
import com.tornetia.worldflagsquiz.config.GameConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizMenusTest {

    @Before
    public void loadConfiguration() {
        GameConfiguration.reset();
    }

    @Test
    public void countriesAndFlagsPassTheirGameTypeToTheModeMenu() {
        GameTypeActivity menu = Robolectric.buildActivity(GameTypeActivity.class).setup().get();

        Intent countries = click(menu, R.id.ll_countries);
        assertEquals(GameModeActivity.class.getName(), countries.getComponent().getClassName());
        // Countries leads to NAMES_TYPE, the type whose combo intent below opens the name quiz.
        assertEquals(ConfigurationConstant.NAMES_TYPE.intValue(), countries.getIntExtra(ConfigurationConstant.GAME_TYPE, -1));

        Intent flags = click(menu, R.id.ll_flags);
        assertEquals(ConfigurationConstant.FLAGS_TYPE.intValue(), flags.getIntExtra(ConfigurationConstant.GAME_TYPE, -1));
    }

    @Test
    public void eachModeOpensTheQuizOfTheTypeAndTheGameIsCounted() throws Exception {
        // The mode menu is built with the intent the type menu would send for countries.
        Intent namesType = new Intent(RuntimeEnvironment.getApplication(), GameModeActivity.class)
                .putExtra(ConfigurationConstant.GAME_TYPE, ConfigurationConstant.NAMES_TYPE);
        GameModeActivity menu = Robolectric.buildActivity(GameModeActivity.class, namesType).setup().get();

        assertEquals(ConfigurationConstant.QUICK_MODE.intValue(),
                click(menu, R.id.ll_quick).getIntExtra(ConfigurationConstant.GAME_MODE, -1));
        assertEquals(ConfigurationConstant.TIME_MODE.intValue(),
                click(menu, R.id.ll_timer).getIntExtra(ConfigurationConstant.GAME_MODE, -1));
        Intent combo = click(menu, R.id.ll_combo);
        assertEquals(ConfigurationConstant.COMBO_MODE.intValue(), combo.getIntExtra(ConfigurationConstant.GAME_MODE, -1));
        // The mode does not change the screen: with NAMES_TYPE even combo opens the name quiz.
        assertEquals(GameSceneNameQuizActivity.class.getName(), combo.getComponent().getClassName());

        // Starting the quiz with the combo intent counts one combo game and no quick game, so the
        // counter follows the GAME_MODE extra.
        Robolectric.buildActivity(GameSceneNameQuizActivity.class, combo).setup();
        assertEquals("1", savedConfig().getProperty("comboGame"));
        assertEquals("0", savedConfig().getProperty("quickGame"));
    }
}
