package com.tornetia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.google.ads.AdView;
import com.tornetia.worldflagsquiz.R;

import java.util.Locale;

public class Utils {

	/**
	 * Font of titles and buttons.
	 */
	public static Typeface getTypeFace1(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
	}

	/**
	 * Font of body text.
	 */
	public static Typeface getTypeFace2(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
	}

	/**
	 * Shows the banner unless the SHOW_ADS preference, true until a purchase, is off.
	 */
	public static void setAdBannerVisibility(Activity activity, AdView adView) {
		boolean showAds = PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean(activity.getResources().getString(R.string.SHOW_ADS), true);
		new AdManager().toggleAds(showAds, adView);
	}

	public static String localizedRemoveAdsButton() {
		if (Locale.getDefault().getLanguage().equals(Locale.FRENCH.getLanguage())) {
			return "Supprimer les pubs";
		}
		return "Remove Ads";
	}
}
