/*
 * Turns a Retrofit result for postJsonContent into calls on an AsyncHttpResponseHandler. A
 * transport failure arrives in onFailure and is reported with code 503. A received response goes
 * to onSuccess with its body bytes when it succeeded and has a body, and otherwise to the client's
 * shared error handling. Apart from the null-handler case, each path ends with onFinish.
 */
package com.app.foodmandu.apiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for postJsonContent. A null handler is tolerated on both paths, and then no onFinish is
 * sent.
 */
class PostJsonContentCallback implements Callback<ResponseBody> {
    /**
     * Used only to pass on to handleErrorResponse.
     */
    public final AsyncHttpClient client;
    public final AsyncHttpResponseHandler handler;

    public PostJsonContentCallback(AsyncHttpClient client, AsyncHttpResponseHandler handler) {
        this.client = client;
        this.handler = handler;
    }


    @Override
    public final void onFailure(Call call, Throwable t) {
        t.getMessage();
        if (handler != null) {
            try {
                // Transport failures use code 503 through onFailure; I/O errors and message-less
                // throwables get the connection message.
                handler.onFailure(503, (t instanceof IOException || t.getMessage() == null) ? "The connection was interrupted. Please try again." : t.getMessage(), t.getCause() == null ? new Throwable("The connection was interrupted. Please try again.") : t.getCause());
                handler.onFinish();
            } catch (Throwable inner) {
                inner.getMessage();
                handler.onFailure(503, (t instanceof IOException || t.getMessage() == null) ? "The connection was interrupted. Please try again." : t.getMessage(), t.getCause() == null ? new Throwable("The connection was interrupted. Please try again.") : t.getCause());
                handler.onFinish();
            }
        }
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
                // Reads the whole body into memory; an IOException from bytes(), or anything
                // onSuccess throws, lands in the catch below.
                handler.onSuccess(((ResponseBody) response.body()).bytes(), code);
            } else {
                // Unsuccessful status codes and successful responses with no body both take this
                // route.
                AsyncHttpClient.handleErrorResponse(this.client, response, handler);
            }
        } catch (Exception e) {
            // 503 maps to onServiceUnavailable with an empty message; other codes get the generic
            // failure text.
            if (response.code() == 503) {
                handler.onServiceUnavailable("");
            } else {
                handler.onFailure(response.code(), "Something went wrong. Please try again.", new Throwable("Something went wrong. Please try again."));
            }
        }
        // Reached after the success, error and catch paths alike.
        handler.onFinish();
    }
}
