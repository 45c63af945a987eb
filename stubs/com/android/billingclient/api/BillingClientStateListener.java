package com.android.billingclient.api;

/** Stand-in for Play Billing 1.x (no store here): told when the client's setup ends. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
