/*
 * Shows the remove-ads screen and keeps the SHOW_ADS flag in the default shared preferences in
 * step with purchases. Tapping the button starts PurchaseAdsFreeActivity for a result: RESULT_OK
 * writes false to the flag, anything else shows a failure toast. onResume reads the flag again,
 * hiding the button and switching the banner through AdManager. Because Android calls
 * onActivityResult before onResume, a purchase just made takes effect as soon as this screen
 * returns.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetia.utils.AdManager;
import com.tornetia.utils.Utils;
import com.tornetia.worldflagsquiz.R;
import com.google.ads.AdView;

public class RemoveAdsActivity extends Activity {
    // request code for the purchase flow
    private int REQUEST_ITEM_PURCHASE = 2013;
    private SharedPreferences prefs;
    private TextView TV_1, TV_2;

    private LinearLayout ll_container2, ll_removeAds;
    private AdView adLayout;
    private Activity mActivity;
    private TextView tv_title, tv_removeAds;
    private AdManager admanager;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.removeadsmenu);

        setTheme(android.R.style.Theme_Holo_Light);
        mActivity = this;
        adLayout = (AdView) findViewById(R.id.adView);

        TV_1 = (TextView) findViewById(R.id.tv_1);
        TV_2 = (TextView) findViewById(R.id.tv_2);
        ll_container2 = (LinearLayout) findViewById(R.id.ll_container2);

        ll_removeAds = (LinearLayout) findViewById(R.id.ll_removeAds);

        tv_title = (TextView) findViewById(R.id.tv_title);
        TV_1 = (TextView) findViewById(R.id.tv_1);
        TV_2 = (TextView) findViewById(R.id.tv_2);
        tv_removeAds = (TextView) findViewById(R.id.tv_removeAds);

        tv_title.setTypeface(Utils.getTypeFace1(this));
        TV_1.setTypeface(Utils.getTypeFace2(this));
        TV_2.setTypeface(Utils.getTypeFace2(this));
        tv_removeAds.setTypeface(Utils.getTypeFace1(this));

        tv_removeAds.setText(Utils.localizedRemoveAdsButton());


        admanager = new AdManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true, so a user with no stored value sees ads; only a stored false
        // marks the item as owned.
        boolean ads = prefs.getBoolean(getResources().getString(R.string.SHOW_ADS), true);

        // When the flag is already false, the success path runs again: it rewrites false and shows
        // the purchased toast each time the screen is created.
        if (!ads) {
            dealWithSuccessfulPurchase();
        }

        ll_removeAds.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // launch the purchase UI
                Intent intent = new Intent(RemoveAdsActivity.this, PurchaseAdsFreeActivity.class);
                // The request code passed here is the one onActivityResult checks, so both must
                // use the same field.
                startActivityForResult(intent, REQUEST_ITEM_PURCHASE);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on resume because a purchase can change the flag while this screen is in the
        // background.
        boolean ads = prefs.getBoolean(getResources().getString(R.string.SHOW_ADS), true);

        if (!ads) {
            ll_removeAds.setVisibility(View.GONE);
        }
        // AdManager gets the raw flag and the banner view and switches the banner from it.
        admanager.toggleAds(ads, adLayout);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for this screen's own request code are handled; any other request code is
        // ignored.
        if (REQUEST_ITEM_PURCHASE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                dealWithSuccessfulPurchase();
            } else {
                dealWithFailedPurchase();
            }
        }
    }

    private void dealWithSuccessfulPurchase() {

        // commit() updates the in-memory preferences at once and writes to storage synchronously,
        // so the onResume that follows reads false.
        prefs.edit().putBoolean(getResources().getString(R.string.SHOW_ADS), false).commit();

        mToast = Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, 200);
        mToast.show();

    }

    private void dealWithFailedPurchase() {
        mToast = Toast.makeText(getApplicationContext(), "Failed to purchase Item", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, 200);
        mToast.show();
    }
}
