package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

/**
 * Resumes an UpdateProfileAction request once a Google token fetch finishes; an empty token fails
 * the request with a local 401.
 */
public final class PartLongPressListener implements FoodManduRestClient.AccessTokenTaskCompleteListener {
    public final int mode;
    public final AsyncHttpResponseHandler responseHandler;
    public final RequestParams params;
    public final String url;

    public PartLongPressListener(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.responseHandler = responseHandler;
        this.params = params;
        this.url = url;
    }

    /**
     * Token listener that holds one request's mode, response handler, params and URL. When the
     * fetch ends, it either fails the request through the handler or builds a new
     * UpdateProfileAction from the same values and sends it back through ensureLoggedIn.
     */
    @Override
    public void onAccessTokenReceived(String token) {
        // The token must not be null. Its value is never used, and only whether it is empty
        // decides which branch runs.
        if (token.isEmpty()) {
            responseHandler.onFailure(401, "Something went wrong. Please try again.", new Throwable());
        } else {
            FoodManduRestClient.ensureLoggedIn(new UpdateProfileAction(mode, responseHandler, params, url));
        }
    }
}
