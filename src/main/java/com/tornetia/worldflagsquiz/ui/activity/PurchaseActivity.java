/*
 * Base activity for screens that sell in-app items. onCreate builds the billing helper from the
 * BASE_64_KEY string resource and starts its setup, whose result lands in one of two abstract
 * hooks. purchaseItem launches the purchase flow and sorts its result into success, already owned
 * or failure, each with its own overridable hook. The setup hooks are the only ones a subclass
 * must implement; the purchase hooks only log by default.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.tornetia.worldflagsquiz.R;

/**
 * Sets in-app billing up when created and reports each step of it, and of a purchase, to the
 * hooks that a subclass overrides.
 */
public abstract class PurchaseActivity extends Activity {

    private static final String TAG = "PurchaseActivity";

    private IabHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper exists only once onCreate has run, so purchaseItem must not be called before
        // that.
        billingHelper = new IabHelper(this, getResources().getString(R.string.BASE_64_KEY));
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    dealWithIabSetupSuccess();
                } else {
                    dealWithIabSetupFailure();
                }
            }
        });
    }

    protected abstract void dealWithIabSetupSuccess();

    protected abstract void dealWithIabSetupFailure();

    /**
     * Takes the SKU of the item to buy; the outcome arrives later through the listener below, not
     * as a return value.
     */
    protected void purchaseItem(String sku) {
        billingHelper.launchPurchaseFlow(sku, new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase info) {
                if (result.isSuccess()) {
                    dealWithPurchaseSuccess(result, info);
                } else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                    dealWithItemAlreadyOwned(result);
                } else {
                    dealWithPurchaseFailed(result);
                }
            }
        });
    }

    /**
     * Default only logs the bought SKU; a subclass that unlocks the item overrides this.
     */
    protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
        Log.i(TAG, "Item purchased: " + info.getSku());
    }

    protected void dealWithItemAlreadyOwned(IabResult result) {
        Log.i(TAG, "Item already owned: " + result.getMessage());
    }

    protected void dealWithPurchaseFailed(IabResult result) {
        Log.w(TAG, "Purchase failed: " + result.getMessage());
    }
}
