/*
 * Handles the reply to fetching all carts, with the cart fragment acting as the sync listener. A
 * success goes to the sync task in mode 2, which clears the local carts, items and foods and
 * rebuilds them from the body. A failure dismisses progress and reports a fixed message to the
 * fragment.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.feature.cart.myBasket.ShoppingCartFragment;
import com.app.foodmandu.util.Util;

class CartFetchResponseHandler implements AsyncHttpResponseHandler {

    public final ShoppingCartFragment fragment;

    public CartFetchResponseHandler(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        ShoppingCartSyncService.handleSyncResponse(2, responseBody, fragment);
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        Util.dismissProgress();
        String errorMessage = "Shopping cart sync failed.";
        fragment.onSyncError(statusCode, errorMessage);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onServiceUnavailable(String message) {
        fragment.onServiceUnavailable(message);
    }
}
