/*
 * Receives the reply to one of several add-item requests sent together, and every handler of one
 * batch shares the same counter array and food list. Each success bumps the shared count, and only
 * the success that makes it equal the list size hands its reply body to the sync task in add mode.
 * Each failure goes straight to the listener, and onFinish dismisses the progress indicator.
 */
package com.app.foodmandu.feature.http;

import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

class CartBatchAddResponseHandler implements AsyncHttpResponseHandler {

    /**
     * One-element array shared by the whole batch so that separate handlers increment one count;
     * with 3 foods, the third success sees 3 == 3 and starts the sync.
     */
    public final int[] counter;
    public final ArrayList foods;
    public final ShoppingCartSyncService.ShoppingCartSyncListener listener;
    public final FragmentActivity activity;

    public CartBatchAddResponseHandler(final int[] counter, final ArrayList foods,
                                     final ShoppingCartSyncService.ShoppingCartSyncListener listener, final FragmentActivity activity) {
        this.counter = counter;
        this.foods = foods;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        counter[0]++;
        if (counter[0] == foods.size()) {
            ShoppingCartSyncService.handleSyncResponse(1, responseBody, listener);
        }
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        String errorMessage;
        // The throwable's own message is used first; the localized add-failure text is used only
        // when there is no throwable or it has no message.
        if (throwable != null && throwable.getMessage() != null) {
            errorMessage = throwable.getMessage();
        } else {
            errorMessage = activity.getString(R.string.err_shopping_cart_add);
        }
        listener.onSyncError(statusCode, errorMessage);
    }

    @Override
    public final void onFinish() {
        Util.dismissProgress();
    }

    @Override
    public final void onServiceUnavailable(String message) {
        listener.onServiceUnavailable(message);
    }
}
