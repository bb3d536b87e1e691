/*
 * Receives the reply to one of several item-delete requests sent together, and the handlers of one
 * batch share a count array and the id list. Only the success that brings the count up to the list
 * size passes its body to the sync task in delete mode, and each failure dismisses progress and
 * reports a fixed localized message.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

class CartBatchDeleteResponseHandler implements AsyncHttpResponseHandler {

    public final int[] counter;
    public final ArrayList cartItemIds;
    public final ShoppingCartSyncService.ShoppingCartSyncListener listener;
    public final Context context;

    public CartBatchDeleteResponseHandler(int[] counter, ArrayList cartItemIds, ShoppingCartSyncService.ShoppingCartSyncListener listener, Context context) {
        this.counter = counter;
        this.cartItemIds = cartItemIds;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        counter[0]++;
        // With ids [4, 9], the second success sees 2 == 2; if any request fails, the count never
        // reaches the size and no sync runs for that batch.
        if (counter[0] == cartItemIds.size()) {
            ShoppingCartSyncService.handleSyncResponse(3, responseBody, listener);
        }
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        Util.dismissProgress();
        String errorMessage = this.context.getString(R.string.err_shopping_cart_delete);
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
