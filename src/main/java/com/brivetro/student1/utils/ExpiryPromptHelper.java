package com.brivetro.student1.utils;

import android.content.Context;

/**
 * The expiry prompts of PurchaseGuard, under the name most screens use.
 */
public class ExpiryPromptHelper extends PurchaseGuard {
    public ExpiryPromptHelper(Context context) {
        super(context);
    }

    public void showPrompt(int status) {
        handleExpiryCheck(status);
    }
}
