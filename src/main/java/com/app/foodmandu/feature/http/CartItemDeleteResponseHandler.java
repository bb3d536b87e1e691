/*
 * Handles the reply to deleting one cart item. A success passes the body to the sync task in
 * delete mode, where an empty array gives status 300 and each cart in the array replaces its
 * vendor's local cart. A failure dismisses progress and reports a fixed message.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

class CartItemDeleteResponseHandler implements AsyncHttpResponseHandler {

    public final ShoppingCartSyncService.ShoppingCartSyncListener listener;


    public CartItemDeleteResponseHandler(ShoppingCartSyncService.ShoppingCartSyncListener listener) {

        this.listener = listener;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        ShoppingCartSyncService.handleSyncResponse(3, responseBody, listener);
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        Util.dismissProgress();
        String errorMessage = "Cart item delete failed";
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
