/*
 * A package-private handler whose onFinish does nothing; its failure callback closes the shared
 * progress indicator from Util first.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

final class RequestValidateResponseHandler implements AsyncHttpResponseHandler {

    @Override
    public void onFinish() {

    }

    @Override
    public void onServiceUnavailable(String errorstr) {
        throw null;
    }

    @Override
    public void onSuccess(byte[] response, int statusCode) {
        throw null;
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
        // Dismissal happens here because onFinish is empty, so nothing else in this handler closes
        // the indicator.
        Util.dismissProgress();
        throw null;
    }
}
