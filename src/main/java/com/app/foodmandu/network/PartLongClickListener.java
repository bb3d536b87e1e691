/*
 * Runnable that holds one request's mode, response handler, params and URL. When it runs, it
 * builds a new UpdateProfileAction from those four values and passes it to ensureLoggedIn, so the
 * request goes through the login check again.
 */
package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

/**
 * Delayed retry of an UpdateProfileAction request: goes back through ensureLoggedIn in the same
 * mode.
 */
public final class PartLongClickListener implements Runnable {
    public final int mode;
    public final AsyncHttpResponseHandler responseHandler;
    public final RequestParams params;
    public final String url;

    public PartLongClickListener(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.responseHandler = responseHandler;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        FoodManduRestClient.ensureLoggedIn(new UpdateProfileAction(mode, responseHandler, params, url));
    }
}
