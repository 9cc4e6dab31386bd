/*
 * Checks the remove-ads flow end to end: the remove-ads screen, the purchase screen it starts, and
 * the billing answers chosen with IabHelper.setResponses. buyFrom drives each real run by hand. It
 * clicks the row, builds the purchase screen from the started intent, idles the main looper so the
 * posted billing callbacks run, and feeds the result code back. The tests then check the toast,
 * the SHOW_ADS preference and which views are left visible. The last test opens every screen
 * twice, first with ads on and then with SHOW_ADS turned off.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import static com.tornetia.worldflagsquiz.ui.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.google.ads.AdView;
import com.tornetia.worldflagsquiz.R;
import com.tornetia.worldflagsquiz.config.GameConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void loadConfiguration() {
        GameConfiguration.reset();
    }

    @After
    public void unpaidAgain() {
        // IabHelper keeps its answers in static fields that outlive a test. This restores the
        // starting pair (setup OK, purchase cancelled) so the next test is unpaid again.
        IabHelper.setResponses(IabHelper.BILLING_RESPONSE_RESULT_OK, IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
    }

    /** Runs the purchase screen that the remove-ads row starts and gives its result back. */
    private int buyFrom(ActivityController<RemoveAdsActivity> removeAds) {
        removeAds.get().findViewById(R.id.ll_removeAds).performClick();
        // Robolectric only records a started activity. The purchase screen is built from this
        // intent by hand below.
        ShadowActivity.IntentForResult started = shadowOf(removeAds.get()).getNextStartedActivityForResult();
        assertEquals(PurchaseAdsFreeActivity.class.getName(), started.intent.getComponent().getClassName());

        removeAds.pause();
        PurchaseAdsFreeActivity purchase = Robolectric.buildActivity(PurchaseAdsFreeActivity.class, started.intent).setup().get();
        // IabHelper posts its answers to the main looper instead of calling back at once. Without
        // this idle the purchase screen gets no answer and cannot finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isFinishing());
        int result = shadowOf(purchase).getResultCode();
        // Feeds the purchase screen's result code back to the remove-ads screen as its activity
        // result, before it resumes.
        shadowOf(removeAds.get()).receiveResult(started.intent, result, null);
        removeAds.resume();
        return result;
    }

    @Test
    public void unpaidThePurchaseFailsAndAdsStay() {
        ActivityController<RemoveAdsActivity> removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup();
        // With the default answers the purchase comes back as USER_CANCELED, which is not a
        // success. SHOW_ADS is then never written, so the default true is read back.
        assertEquals(Activity.RESULT_CANCELED, buyFrom(removeAds));
        assertEquals("Failed to purchase Item", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("SHOW_ADS", true));
        assertEquals(View.VISIBLE, removeAds.get().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void paidTheAdsGoWithTheButton() {
        IabHelper.setResponses(IabHelper.BILLING_RESPONSE_RESULT_OK, IabHelper.BILLING_RESPONSE_RESULT_OK);
        ActivityController<RemoveAdsActivity> removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup();
        assertEquals("Remove Ads", Screens.text(removeAds.get(), R.id.tv_removeAds));
        assertEquals(Activity.RESULT_OK, buyFrom(removeAds));
        assertEquals("Item Purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("SHOW_ADS", true));
        assertEquals(View.GONE, removeAds.get().findViewById(R.id.ll_removeAds).getVisibility());
        assertEquals(View.GONE, removeAds.get().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void anItemAlreadyOwnedCountsAsBought() {
        // ITEM_ALREADY_OWNED (7) is not a success to IabResult.isSuccess, and no Purchase is
        // passed. Still, the screen must report RESULT_OK and turn ads off.
        IabHelper.setResponses(IabHelper.BILLING_RESPONSE_RESULT_OK, IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED);
        assertEquals(Activity.RESULT_OK, buyFrom(Robolectric.buildActivity(RemoveAdsActivity.class).setup()));
        assertFalse(prefs.getBoolean("SHOW_ADS", true));
    }

    @Test
    public void withoutBillingThePurchaseScreenSaysSoAndCancels() {
        // Setup fails here, so the purchase is never answered. The screen is built without the
        // remove-ads intent and must cancel by itself.
        IabHelper.setResponses(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, IabHelper.BILLING_RESPONSE_RESULT_OK);
        PurchaseAdsFreeActivity purchase = Robolectric.buildActivity(PurchaseAdsFreeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
    }

    @Test
    public void everyScreenShowsALoadedBannerUntilAdsAreOff() {
        Class<?>[] screens = {MainMenuActivity.class, GameTypeActivity.class, GameModeActivity.class,
                GameSceneFlagQuizActivity.class, GameSceneNameQuizActivity.class, OptionsActivity.class,
                StatisticsActivity.class, SettingsActivity.class, HelpAboutActivity.class, RemoveAdsActivity.class};
        // The true pass must run first: it relies on SHOW_ADS being unset. The false pass writes
        // the preference, and that write stays for the rest of this test.
        for (boolean showAds : new boolean[]{true, false}) {
            if (!showAds) {
                // commit writes at once, so each screen opened after it reads false.
                prefs.edit().putBoolean("SHOW_ADS", false).commit();
            }
            for (Class<?> screen : screens) {
                @SuppressWarnings("unchecked")
                AdView banner = open((Class<? extends Activity>) screen).findViewById(R.id.adView);
                assertEquals(screen + " ads " + showAds, showAds ? View.VISIBLE : View.GONE, banner.getVisibility());
                if (showAds) {
                    assertTrue(banner.isEnabled());
                    // "Ad" is the text AdView.loadAd sets. It proves each screen actually
                    // requested an ad, not only showed the view.
                    assertEquals("Ad", banner.getText().toString());
                }
            }
        }
    }
}
