/* Stand-in for Play Billing 1.x (no store here): told when the client's setup ends. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
