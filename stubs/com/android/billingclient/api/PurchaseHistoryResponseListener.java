package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing 1.x (no store here): told the purchases a history query found. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
}
