/*
 * Runs a profile-update request when a Handler delivers a message to this callback. The message's
 * what code picks the step: send now, post a follow-up action after a delay, or fetch a Google
 * access token before continuing. The mode fixed at construction picks the HTTP call. The URL,
 * params and response handler are final and are passed unchanged into every follow-up object.
 */
package com.app.foodmandu.network;

import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

// Mode 0 sends the request with put, any other mode with postJsonContent.
// Message 1 sends it now, 2 retries after a delay, 4 refreshes the Google access token first.
public final class UpdateProfileAction implements Handler.Callback {
    public final String url;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;
    public final int mode;

    public UpdateProfileAction(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params, String url) {
        this.mode = mode;
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only mode 0 has its own branch, so any nonzero mode takes the default path; for example,
        // mode 7 behaves exactly like mode 1.
        switch (mode) {
            case 0:
                if (message.what == 1) {
                    FoodManduRestClient.client.put(FoodManduRestClient.resolveUrl(url), params, responseHandler);
                } else if (message.what == 2) {
                    // A no-argument Handler binds to the looper of the thread running this
                    // callback, so the delayed action runs on that same thread 500 ms later.
                    Handler postHandler = new Handler();
                    postHandler.postDelayed(new PartLongClickListener(0, responseHandler, params, url), 500L);
                } else if (message.what == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                    // This branch does nothing for message 4 unless the user signed in through
                    // social login and the stored Google login flag is true.
                    new FoodManduRestClient.GetAccessTokenTask(null, new PartLongPressListener(0, responseHandler, params, url)).execute();
                }
                break;
            default:
                if (message.what == 1) {
                    FoodManduRestClient.client.postJsonContent(FoodManduRestClient.resolveUrl(url), params, "", responseHandler);
                } else if (message.what == 2) {
                    Handler postHandler = new Handler();
                    // The follow-up is built with mode 1 and not the field's value, so later steps
                    // for any nonzero mode go through postJsonContent.
                    postHandler.postDelayed(new PartLongClickListener(1, responseHandler, params, url), 500L);
                } else if (message.what == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                    SocialLogin socialLogin = Util.getSocialLogin();
                    socialLogin.getToken();
                    new FoodManduRestClient.GetAccessTokenTask(null, new PartLongPressListener(1, responseHandler, params, url)).execute();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
