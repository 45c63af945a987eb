/* Stand-in for Answers' AddToCartEvent (no analytics service here). */
package com.crashlytics.android.answers;

public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {
    public AddToCartEvent() {
        super("AddToCart");
    }

    public AddToCartEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }
}
