// Stand-in for the in-app billing helper: no store is behind it. It answers unpaid (setup works, a
// purchase comes back not bought); only a test's own call to setResponses makes it answer otherwise.
package com.android.vending.billing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    private static int setupResponse = BILLING_RESPONSE_RESULT_OK;
    private static int purchaseResponse = BILLING_RESPONSE_RESULT_USER_CANCELED;

    // Answers come later on the main thread, as a store's would.
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * The key is not checked: there is no store to check it against.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: the answers of the setups and purchases that follow.
     */
    public static void setResponses(int setup, int purchase) {
        setupResponse = setup;
        purchaseResponse = purchase;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        final IabResult result = new IabResult(setupResponse, "Billing setup");
        handler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(result);
            }
        });
    }

    public void launchPurchaseFlow(String sku, final OnIabPurchaseFinishedListener listener) {
        final IabResult result = new IabResult(purchaseResponse, "Purchase of " + sku);
        final Purchase purchase = result.isSuccess() ? new Purchase(sku) : null;
        handler.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }
}
