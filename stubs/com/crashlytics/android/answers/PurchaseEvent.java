package com.crashlytics.android.answers;

/** Stand-in for Answers' PurchaseEvent (no analytics service here). */
public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent() {
        super("Purchase");
    }

    public PurchaseEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }
}
