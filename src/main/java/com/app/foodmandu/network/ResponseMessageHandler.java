/*
 * Callback for ensureLoggedIn that sends one request for a URL once login allows. The mode chooses
 * one of three sends: a parameterless GET, a suggestions fetch, or a JSON post to the v2 base. For
 * what 2 it schedules a ResponseMessageRetryRunnable 500 ms later. For what 4 it requests a Google
 * access token, but only after a Google social sign-in. Any other message, or what 4 without that
 * sign-in, sends nothing.
 */
package com.app.foodmandu.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.feature.shared.repository.HostActivityResponseHandler;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

import app.callbacks.ActionDispatcher;
import click.ResponseMessageRetryRunnable;

public final class ResponseMessageHandler implements Handler.Callback {
    public final int mode;
    public final String url;
    public final AsyncHttpResponseHandler responseHandler;
    public final Object context;

    /**
     * This constructor always selects the default, JSON-post branch. In that branch context holds
     * whatever object the caller passed, and it is handed to postJson unchanged.
     */
    public ResponseMessageHandler(String url,
                                    Object context,
                                    AsyncHttpResponseHandler responseHandler) {
        this.mode = 2;
        this.url = url;
        this.context = context;
        this.responseHandler = responseHandler;
    }

    /**
     * Modes 0 and 1 cast context back to Context for their retry runnable and token listener.
     */
    public ResponseMessageHandler(int mode, Context context, AsyncHttpResponseHandler responseHandler, String url) {
        this.mode = mode;
        this.url = url;
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (this.mode) {
            case 0:
                if (msg.what == 1) {
                    FoodManduRestClient.client.get(FoodManduRestClient.resolveUrl(url), new com.app.foodmandu.apiInterface.RequestParams(), responseHandler);
                } else if (msg.what == 2) {
                    // new Handler() binds to the current thread's Looper. ensureLoggedIn posts
                    // what 2 through the main looper, so the retry is scheduled on the main
                    // thread.
                    Runnable retryRunnable = new ResponseMessageRetryRunnable(6, (Context) context, responseHandler, url);
                    Handler handler = new Handler();
                    handler.postDelayed(retryRunnable, 500);
                } else if (msg.what == 4) {
                    if (Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        FoodManduRestClient.AccessTokenTaskCompleteListener listener = new ActionDispatcher(26, (Context) context, responseHandler, url);
                        new FoodManduRestClient.GetAccessTokenTask(null, listener).execute();
                    }
                }
                break;
            case 1:
                // The cast runs for every message in mode 1, so responseHandler must be a
                // HostActivityResponseHandler or a ClassCastException is thrown.
                HostActivityResponseHandler callback = (HostActivityResponseHandler) responseHandler;
                if (msg.what == 1) {
                    FoodManduRestClient.client.getSuggestions(FoodManduRestClient.resolveUrl(url), callback);
                } else if (msg.what == 2) {
                    Runnable retryRunnable = new ResponseMessageRetryRunnable(8, (Context) context, callback, url);
                    Handler handler = new Handler();
                    handler.postDelayed(retryRunnable, 500);
                } else if (msg.what == 4) {
                    if (Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        FoodManduRestClient.AccessTokenTaskCompleteListener listener = new ActionDispatcher(28, (Context) context, callback, url);
                        new FoodManduRestClient.GetAccessTokenTask(null, listener).execute();
                    }
                }
                break;
            default:
                if (msg.what == 1) {
                    // Unlike the other modes, this one always prefixes url with the base instead
                    // of passing it through resolveUrl, so url must be a relative path.
                    FoodManduRestClient.client.postJson("https://api.example/webapi/api/v2/".concat(url), context, responseHandler);
                } else if (msg.what == 2) {
                    Runnable retryRunnable = new ResponseMessageRetryRunnable(url, 7, context, responseHandler);
                    Handler handler = new Handler();
                    handler.postDelayed(retryRunnable, 500);
                } else if (msg.what == 4) {
                    if (Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        SocialLogin sc = Util.getSocialLogin();
                        sc.getToken();
                        FoodManduRestClient.AccessTokenTaskCompleteListener listener = new ActionDispatcher(responseHandler, 27, url, context);
                        new FoodManduRestClient.GetAccessTokenTask(null, listener).execute();
                    }
                }
                break;
        }
        // Returning false lets a Handler that dispatches to this callback also run its own
        // handleMessage.
        return false;
    }
}
