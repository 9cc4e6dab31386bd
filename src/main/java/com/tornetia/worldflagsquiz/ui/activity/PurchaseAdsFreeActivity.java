/*
 * Runs a single in-app purchase with no screen of its own and reports the outcome to the caller
 * through the activity result. The base PurchaseActivity drives billing setup and calls these
 * hooks; a successful setup at once buys the SKU read from resources, and each outcome finishes
 * the activity.
 */
package com.tornetia.worldflagsquiz.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.tornetia.worldflagsquiz.R;

public class PurchaseAdsFreeActivity extends PurchaseActivity {

    private Toast mToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults the result to canceled, so the caller reads "not purchased" if the activity
        // closes before a hook sets another result, as after a setup failure.
        setResult(RESULT_CANCELED);


    }

    @Override
    protected void dealWithIabSetupFailure() {
        mToast = Toast.makeText(getApplicationContext(), "Sorry In-App Billing Service is not available at this " +
                "current time", Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 100);
        mToast.show();

        finish();

    }

    @Override
    protected void dealWithIabSetupSuccess() {
        purchaseItem(getResources().getString(R.string.ITEM_SKU));

    }

    @Override
    protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
        super.dealWithPurchaseSuccess(result, info);
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void dealWithPurchaseFailed(IabResult result) {
        super.dealWithPurchaseFailed(result);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * An item already owned counts as success, so the caller treats it like a new purchase.
     */
    @Override
    protected void dealWithItemAlreadyOwned(IabResult result) {
        super.dealWithItemAlreadyOwned(result);
        setResult(RESULT_OK);
        finish();

    }
}
