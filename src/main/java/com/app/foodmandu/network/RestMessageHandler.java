/*
 * Callback for a request that has params. Each branch of handleMessage passes the same four stored
 * values on, either to the HTTP client, to a delayed RequestRunnable or to a token listener. It
 * returns false in every case, and message codes other than 1, 2 and 4 do nothing.
 */
package com.app.foodmandu.network;

import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

/**
 * The ensureLoggedIn callback for requests with params. Mode 0 sends a DELETE, any other mode a
 * form post. What 1 sends, 2 retries after 500 ms, 4 fetches a new Google token first.
 */
public final class RestMessageHandler implements Handler.Callback {
    public final int mode;
    public final String url;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;

    public RestMessageHandler(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (mode == 0) {
                // resolveUrl is applied to url each time, just before the request is sent.
                FoodManduRestClient.client.delete(FoodManduRestClient.resolveUrl(url), params, responseHandler);
            } else {
                FoodManduRestClient.client.postJsonContent(FoodManduRestClient.resolveUrl(url), params, "", responseHandler);
            }
        } else if (msg.what == 2) {
            // new Handler() binds to the calling thread's Looper, so this branch needs a thread
            // that has one, and the retry runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new RequestRunnable(mode, responseHandler, params, url), 500);
        } else if (msg.what == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
            new FoodManduRestClient.GetAccessTokenTask(null, new AccessTokenRequestListener(mode, responseHandler, params, url)).execute();
        }
        return false;
    }
}
