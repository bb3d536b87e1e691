/*
 * Handles the reply to deleting a whole cart on the server. A success goes to the sync task in
 * mode 2, which clears and rebuilds the whole local cart from the body. A failure dismisses the
 * progress indicator and reports to the listener.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

class CartDeleteResponseHandler implements AsyncHttpResponseHandler {

    public final ShoppingCartSyncService.ShoppingCartSyncListener listener;


    public CartDeleteResponseHandler(ShoppingCartSyncService.ShoppingCartSyncListener listener) {

        this.listener = listener;
    }

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        ShoppingCartSyncService.handleSyncResponse(2, responseBody, listener);
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        Util.dismissProgress();

        // A 400 is reported as completed, and onSyncError is not called for it.
        if (statusCode == 400) {
            listener.onSyncComplete(200);
            return;
        }

        // Every failure other than 400 carries this fixed text rather than the server's response.
        String errorMessage = "Cart delete failed";
        listener.onSyncError(statusCode, errorMessage);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onServiceUnavailable(String message) {
        listener.onServiceUnavailable(message);
    }
}
