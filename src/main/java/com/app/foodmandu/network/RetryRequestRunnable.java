/*
 * Delayed retry posted by WebApiMessageHandler after what 2. Mode 0 resends the match-predictions
 * request through sendRequest. Any other mode re-enters ensureLoggedIn with a cart-item
 * WebApiMessageHandler, so a login still in progress causes another retry to be posted.
 */
package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

public final class RetryRequestRunnable implements Runnable {
    public final int mode;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;

    public RetryRequestRunnable(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params) {
        this.mode = mode;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    public void run() {
        switch (this.mode) {
            case 0:
                FoodManduRestClient.sendRequest("WC2018/AddMatchPredictions", this.params, this.responseHandler);
                break;
            default:
                FoodManduRestClient.ensureLoggedIn(new WebApiMessageHandler(0, this.responseHandler, this.params));
                break;
        }
    }
}
