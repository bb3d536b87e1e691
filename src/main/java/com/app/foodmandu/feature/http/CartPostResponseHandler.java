/*
 * Response handler whose onFinish does nothing, while success, failure and service-unavailable
 * each throw at once, so no status, body or message is read or passed on.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;

class CartPostResponseHandler implements AsyncHttpResponseHandler {

    // Every callback except onFinish fails with a NullPointerException.
    public final void onSuccess(byte[] bytes, int i) {
        throw null;
    }

    public final void onFailure(int i, String s, Throwable th) {
        throw null;
    }

    public final void onFinish() {
    }

    public final void onServiceUnavailable(String s) {
        throw null;
    }
}
