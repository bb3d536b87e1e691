/*
 * Reports the result of a suggestions GET to a HostActivityResponseHandler. Unlike the other
 * callbacks it has no null check on its handler and never calls onFinish. Failures caused by
 * cancelling the call are dropped, and when an exception occurs while handling a 503 response
 * nothing is reported at all.
 */
package com.app.foodmandu.apiInterface;

import android.util.Log;

import com.app.foodmandu.feature.shared.repository.HostActivityResponseHandler;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SuggestionsCallback implements Callback<ResponseBody> {
    public final AsyncHttpClient client;
    public final HostActivityResponseHandler callback;

    public SuggestionsCallback(AsyncHttpClient client, HostActivityResponseHandler callback) {
        this.client = client;
        this.callback = callback;
    }


    @Override
    public final void onFailure(Call call, Throwable t) {
        t.getMessage();
        // Retrofit calls onFailure when a Call is cancelled, e.g. the one kept in
        // AsyncHttpClient.calls; this check keeps that from reaching the handler.
        if (call.isCanceled()) {
            return;
        }
        this.callback.onFailure(503, (t instanceof IOException || t.getMessage() == null) ? "The connection was interrupted. Please try again." : t.getMessage(), t.getCause() == null ? new Throwable("The connection was interrupted. Please try again.") : t.getCause());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                int code = response.code();
                response.headers();
                callback.onSuccess(((ResponseBody) response.body()).bytes(), code);
            } else {
                AsyncHttpClient.handleErrorResponse(this.client, response, this.callback);
            }
        } catch (Exception e) {
            Log.e("AsyncException", "onResponse: e");
            // For a 503 the exception path stays silent, where the other callbacks call
            // onServiceUnavailable.
            if (response.code() == 503) {
                return;
            }
            callback.onFailure(response.code(), "Something went wrong. Please try again.", new Throwable("Something went wrong. Please try again."));
        }
    }
}
