/*
 * Handles the reply to adding a single item to the server cart. A success passes the body to the
 * sync task in add mode, which replaces the local cart of each vendor named in the reply. A
 * failure reports to the listener, and onFinish dismisses the progress indicator.
 */
package com.app.foodmandu.feature.http;

import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

class CartItemAddResponseHandler implements AsyncHttpResponseHandler {

    public final ShoppingCartSyncService.ShoppingCartSyncListener listener;
    public final FragmentActivity activity;

    public CartItemAddResponseHandler(ShoppingCartSyncService.ShoppingCartSyncListener listener, FragmentActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        ShoppingCartSyncService.handleSyncResponse(1, responseBody, listener);
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        String errorMessage;
        // The throwable's own message wins; the localized add-failure string is used only when
        // there is no throwable or it carries no message.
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
