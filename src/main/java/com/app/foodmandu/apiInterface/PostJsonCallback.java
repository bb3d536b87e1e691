/*
 * Handles the reply to a request sent by postJson. A 2xx response with a body hands its bytes and
 * status to onSuccess, other statuses go through AsyncHttpClient.handleErrorResponse, and a
 * failure to connect is reported as a 503 with a fixed message. After any of these the handler
 * gets onFinish; with no handler both methods return at once.
 */
package com.app.foodmandu.apiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PostJsonCallback implements Callback<ResponseBody> {
    public final AsyncHttpClient client;
    public final AsyncHttpResponseHandler handler;

    public PostJsonCallback(AsyncHttpClient client, AsyncHttpResponseHandler handler) {
        this.client = client;
        this.handler = handler;
    }


    @Override
    public final void onFailure(Call call, Throwable t) {
        t.getMessage();
        if (handler == null) {
            return;
        }
        // Code 503 is used for every transport failure, including timeouts from the client's read,
        // write and connect limits.
        handler.onFailure(503, (t instanceof IOException || t.getMessage() == null) ? "The connection was interrupted. Please try again." : t.getMessage(), t.getCause() == null ? new Throwable("The connection was interrupted. Please try again.") : t.getCause());
        handler.onFinish();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (handler == null) {
            return;
        }
        try {
            if (response.isSuccessful() && response.body() != null) {
                int code = response.code();
                response.headers();
                handler.onSuccess(((ResponseBody) response.body()).bytes(), code);
            } else {
                AsyncHttpClient.handleErrorResponse(this.client, response, this.handler);
            }
        } catch (Exception e) {
            // If the body or error handling throws, a 503 goes to onServiceUnavailable and any
            // other status to onFailure with a generic message.
            if (response.code() == 503) {
                handler.onServiceUnavailable("");
            } else {
                handler.onFailure(response.code(), "Something went wrong. Please try again.", new Throwable("Something went wrong. Please try again."));
            }
        }
        handler.onFinish();
    }
}
