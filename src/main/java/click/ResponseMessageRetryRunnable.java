/*
 * Keeps a request's kind, context, handler and URL so the request can be sent again later, and run
 * picks the route by kind. Kind 6 calls get directly. Kind 8 wraps the handler in a
 * ResponseMessageHandler built with 1. Every other kind falls to the default branch.
 */
package click;

import android.content.Context;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.network.ResponseMessageHandler;

/**
 * Delayed retry of a ResponseMessageHandler request: kind 6 resends the GET, 7 the JSON post and 8
 * the suggestions GET, each back through ensureLoggedIn.
 */
public final class ResponseMessageRetryRunnable implements Runnable {
    public final int kind;
    /**
     * Typed Object so that the second constructor can take any context. Kinds 6 and 8 cast it to
     * Context, which throws ClassCastException if it is not one.
     */
    public final Object context;
    public final AsyncHttpResponseHandler responseHandler;
    public final String url;

    public ResponseMessageRetryRunnable(int kind, Context context, AsyncHttpResponseHandler responseHandler, String url) {
        this.kind = kind;
        this.context = context;
        this.responseHandler = responseHandler;
        this.url = url;
    }

    /**
     * Sets the same fields as the first constructor but takes the URL first, and it is the only
     * one that accepts a non-Context object.
     */
    public ResponseMessageRetryRunnable(String url, int kind, Object context, AsyncHttpResponseHandler responseHandler) {
        this.kind = kind;
        this.context = context;
        this.responseHandler = responseHandler;
        this.url = url;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                FoodManduRestClient.get((Context) context, url, responseHandler);
                break;
            case 8:
                FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler(1, (Context) context, responseHandler, url));
                break;
            default:
                FoodManduRestClient.ensureLoggedIn(new ResponseMessageHandler(url, context, responseHandler));
                break;
        }
    }
}
