/* Stand-in for Answers' PurchaseEvent (no analytics service here). */
package com.crashlytics.android.answers;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent() {
        super("Purchase");
    }

    public PurchaseEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }
}
