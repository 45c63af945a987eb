/*
 * Stand-in for Play Billing 1.x's BillingClient: there is no store here, so it answers as for a
 * user who has paid nothing. Setup succeeds, no product is owned, and a purchase flow ends as
 * cancelled by the user (response 1). Only a test's own call to setOwned makes a product owned;
 * then the queries return it and a purchase flow for it reports it bought (response 0).
 * Asynchronous answers come on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final Set<String> ownedSkus = new LinkedHashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: nothing in the app calls this. */
    public static void setOwned(String sku, boolean owned) {
        if (owned) {
            ownedSkus.add(sku);
        } else {
            ownedSkus.remove(sku);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(0));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean owned = ownedSkus.contains(params.getSku());
        List<Purchase> purchases = new ArrayList<>();
        if (owned) {
            purchases.add(new Purchase(params.getSku()));
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(owned ? 0 : 1, purchases));
        return 0;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(0, ownedPurchases());
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<Purchase> purchases = ownedPurchases();
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(0, purchases));
    }

    private static List<Purchase> ownedPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : ownedSkus) {
            purchases.add(new Purchase(sku));
        }
        return purchases;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
