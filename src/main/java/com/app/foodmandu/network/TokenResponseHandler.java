/*
 * Resumes a GET with query params once the login gate answers. It retries while a login is busy
 * and refreshes a Google token after a failed social login.
 */
package com.app.foodmandu.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

import click.DelayedRequestRunnable;
import app.dispatch2.RequestDispatcher;

/**
 * The ensureLoggedIn callback used by getWithParams(). On what 1 it sends a GET through
 * client.get, with params attached.
 */
public final class TokenResponseHandler implements Handler.Callback {
    public final RequestParams params;
    public final String url;
    public final AsyncHttpResponseHandler responseHandler;
    public final Context context;

    public TokenResponseHandler(Context context, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.params = params;
        this.url = url;
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int id = msg.what;
        if (id == 1) {
            // Null params become an empty RequestParams, so the client always receives a params
            // object.
            if (params != null) {
                FoodManduRestClient.client.get(FoodManduRestClient.resolveUrl(url), params, responseHandler);
            } else {
                FoodManduRestClient.client.get(FoodManduRestClient.resolveUrl(url), new com.app.foodmandu.apiInterface.RequestParams(), responseHandler);
            }
        } else if (id == 2) {
            // In the code shown, what 2 arrives only through the main-looper post in
            // ensureLoggedIn, so this Handler runs on the main thread. DelayedRequestRunnable is
            // given everything needed to start the GET again 500 ms later.
            Runnable retryRunnable = new DelayedRequestRunnable(context, url, params, responseHandler, 4);
            Handler handler = new Handler();
            handler.postDelayed(retryRunnable, 500);
        } else if (id == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
            SocialLogin sc = Util.getSocialLogin();
            sc.getToken();
            FoodManduRestClient.AccessTokenTaskCompleteListener listener = new RequestDispatcher(responseHandler, context, url, params, 14);
            // Unlike the other callbacks, this one passes its own context to the token task. A
            // null context still falls back to the application instance there.
            new FoodManduRestClient.GetAccessTokenTask(context, listener).execute();
        }

        return false;
    }
}
