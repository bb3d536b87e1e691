/*
 * Resumes a request for a given URL and params. Mode 0 re-enters ensureLoggedIn with a mode-0
 * RestMessageHandler. Any other mode goes through sendRequest and its mode-1 RestMessageHandler.
 * Either way the login check runs again before anything is sent.
 */
package com.app.foodmandu.network;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;

public final class RequestRunnable implements Runnable {
    public final int mode;
    public final String url;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;

    public RequestRunnable(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    public void run() {
        switch (this.mode) {
            case 0:
                FoodManduRestClient.ensureLoggedIn(new RestMessageHandler(0, this.responseHandler, this.params, this.url));

                break;
            default:
                FoodManduRestClient.sendRequest(this.url, this.params, this.responseHandler);
                break;
        }
    }
}
