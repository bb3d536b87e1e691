/*
 * Finishes a Google access-token refresh for the two requests sent by WebApiMessageHandler. When
 * GetAccessTokenTask returns, an empty token fails the request with a 401 and a generic message. A
 * non-empty token sends the request again.
 */
package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

public final class AccessTokenCompletionListener implements FoodManduRestClient.AccessTokenTaskCompleteListener {
    public final int mode;
    public final AsyncHttpResponseHandler responseHandler;
    public final RequestParams params;

    public AccessTokenCompletionListener(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params) {
        this.mode = mode;
        this.responseHandler = responseHandler;
        this.params = params;
    }

    @Override
    public void onAccessTokenReceived(String token) {
        // Mode 0 resends the match-predictions request through sendRequest. Any other mode
        // re-enters ensureLoggedIn with a cart-item WebApiMessageHandler, so the login check runs
        // again before posting.
        switch (mode) {
            case 0:
                if (token.isEmpty()) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
                } else {
                    FoodManduRestClient.sendRequest("WC2018/AddMatchPredictions", params, responseHandler);
                }
                break;
            default:
                if (token.isEmpty()) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
                } else {
                    FoodManduRestClient.ensureLoggedIn(new WebApiMessageHandler(0, responseHandler, params));
                }
                break;
        }
    }
}
