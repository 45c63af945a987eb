package com.crashlytics.android.answers;

/** Stand-in for Answers' AddToCartEvent (no analytics service here). */
public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {
    public AddToCartEvent() {
        super("AddToCart");
    }

    public AddToCartEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }
}
