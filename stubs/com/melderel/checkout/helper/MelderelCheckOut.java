// Stand-in for the checkout SDK's MelderelCheckOut: no payment page here; show() answers unpaid through onError.
package com.melderel.checkout.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MelderelCheckOut {
    private final Config config;

    public MelderelCheckOut(Context context, Config config) {
        this.config = config;
    }

    public void show() {
        Map<String, String> error = new HashMap<>();
        error.put("error_key", "payment_not_completed");
        config.listener.onError("payment_not_completed", error);
    }
}
