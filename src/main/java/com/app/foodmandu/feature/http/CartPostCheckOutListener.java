/*
 * Checkout callback that dismisses the shared progress indicator when checkout reports an error; a
 * successful checkout ends by throwing instead.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.util.Util;
import com.melderel.checkout.helper.OnCheckOutListener;

import java.util.Map;

class CartPostCheckOutListener implements OnCheckOutListener {
    @Override
    public final void onError(String str, Map map) {
        Util.dismissProgress();
    }

    @Override
    public final void onSuccess(Map map) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
