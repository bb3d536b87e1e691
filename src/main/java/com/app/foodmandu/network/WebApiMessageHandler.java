/*
 * Callback for ensureLoggedIn that posts params to one of two fixed endpoints. Mode 0 posts to the
 * shopping-cart item path on the v2 base with an application/json content type. Any other mode
 * posts to the match-predictions path on the unversioned API base with an empty content type. A
 * busy login schedules a RetryRequestRunnable 500 ms later. A failed Google social login starts
 * GetAccessTokenTask with an AccessTokenCompletionListener. Both of those send the request again.
 */
package com.app.foodmandu.network;

import android.os.Handler;
import android.os.Message;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

public final class WebApiMessageHandler implements Handler.Callback {
    public final int mode;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;

    public WebApiMessageHandler(int mode, AsyncHttpResponseHandler responseHandler, RequestParams params) {
        this.mode = mode;
        this.params = params;
        this.responseHandler = responseHandler;
    }

    public boolean handleMessage(Message msg) {
        String CART_ITEM = "ShoppingCart/Item";
        String MATCH_PREDICTIONS = "WC2018/AddMatchPredictions";
        AsyncHttpResponseHandler responsehandler;
        RequestParams params;
        switch (this.mode) {
            case 0:
                int id = msg.what;
                responsehandler = this.responseHandler;
                params = this.params;
                if (id == 1) {
                    String url = "https://api.example/webapi/api/v2/" + CART_ITEM;
                    FoodManduRestClient.client.postJsonContent(url, params, "application/json", responsehandler);
                } else if (id == 2) {
                    // RetryRequestRunnable mode 1 re-enters ensureLoggedIn with a new mode-0
                    // handler, so a login still in progress posts another retry 500 ms later.
                    Runnable retryRunnable = new RetryRequestRunnable(1, responsehandler, params);
                    Handler handler = new Handler();
                    handler.postDelayed(retryRunnable, 500);
                } else if (id == 4) {
                    if (Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        SocialLogin sc = Util.getSocialLogin();
                        sc.getToken();
                        // AccessTokenCompletionListener mode 1 fails the request with 401 on an
                        // empty token. Otherwise it goes back through ensureLoggedIn to this cart
                        // post.
                        FoodManduRestClient.AccessTokenTaskCompleteListener listener = new AccessTokenCompletionListener(1, responsehandler, params);
                        new FoodManduRestClient.GetAccessTokenTask(null, listener).execute();
                    }
                }
                break;
            default:
                responsehandler = this.responseHandler;
                params = this.params;
                if (msg.what == 1) {
                    FoodManduRestClient.client.postJsonContent("https://api.example/webapi/api/" + MATCH_PREDICTIONS, params, "", responsehandler);
                } else if (msg.what == 2) {
                    // RetryRequestRunnable mode 0 and AccessTokenCompletionListener mode 0 both
                    // resend through sendRequest instead of this branch. Later attempts therefore
                    // use a RestMessageHandler and resolveUrl rather than this fixed URL.
                    new Handler().postDelayed(new RetryRequestRunnable(0, responsehandler, params), 500);
                } else if (msg.what == 4) {
                    if (Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        new FoodManduRestClient.GetAccessTokenTask(null, new AccessTokenCompletionListener(0, responsehandler, params)).execute();
                    }
                }
                break;
        }
        return false;
    }
}
