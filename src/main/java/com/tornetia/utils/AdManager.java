/*
 * Shows or hides a banner ad view; showing enables it, makes it visible and requests a new ad each
 * call, while hiding disables it.
 */
package com.tornetia.utils;

import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdManager {
	
	public void toggleAds(boolean showAds, AdView adLayout) {
		if (showAds) {
			showAd(adLayout);
		} else {
			hideAd(adLayout);
		}
	}
	
	public void showAd(AdView adLayout) {
		adLayout.setEnabled(true);
		adLayout.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest();
		adLayout.loadAd(adRequest);
	}
	
	public void hideAd(AdView adLayout) {
		adLayout.setEnabled(false);
		// GONE also frees the banner's layout space.
		adLayout.setVisibility(View.GONE);
	}
	
}
