/*
 * Token listener for a request to a caller-supplied URL. After GetAccessTokenTask finishes, an
 * empty token reports a 401 with a generic message to responseHandler, and no request is sent.
 */
package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

public final class AccessTokenRequestListener implements FoodManduRestClient.AccessTokenTaskCompleteListener {
    public final int mode;
    public final AsyncHttpResponseHandler responseHandler;
    public final String url;
    public final RequestParams params;

    public AccessTokenRequestListener(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.responseHandler = responseHandler;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onAccessTokenReceived(String token) {
        // A non-empty token resumes the request. Mode 0 goes through ensureLoggedIn with a mode-0
        // RestMessageHandler. Any other mode goes through sendRequest, which builds a mode-1
        // RestMessageHandler, so both paths check login state again first.
        switch (mode) {
            case 0:
                if (token.isEmpty()) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
                } else {
                    FoodManduRestClient.ensureLoggedIn(new RestMessageHandler(0, responseHandler, params, url));
                }
                break;
            default:
                if (token.isEmpty()) {
                    responseHandler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
                } else {
                    FoodManduRestClient.sendRequest(url, params, responseHandler);
                }
                break;
        }
    }
}
