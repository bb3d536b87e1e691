/*
 * Holds a request's context, URL, params and handler until a scheduler runs it. run then sends the
 * request again through getWithParams, so its outcome reaches the same handler.
 */
package click;

import android.content.Context;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.network.FoodManduRestClient;

/**
 * Delayed retry of a TokenResponseHandler request: sends it again through getWithParams.
 */
public final class DelayedRequestRunnable implements Runnable {
    public final Context context;
    public final String url;
    public final RequestParams params;
    public final AsyncHttpResponseHandler responseHandler;
    public final int kind;

    public DelayedRequestRunnable(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler, int kind) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.responseHandler = responseHandler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // getWithParams takes the handler before params and url, which is not the constructor's
        // order.
        FoodManduRestClient.getWithParams(context, responseHandler, params, url);
    }
}
