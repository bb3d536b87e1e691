package com.app.foodmandu.apiInterface;

/**
 * Receives the outcome of one AsyncHttpClient request: the body and status on success, the status
 * and server message on failure, the message of a 503, then onFinish.
 */
public interface AsyncHttpResponseHandler {

    void onSuccess(byte[] responseBody, int statusCode);

    void onFailure(int statusCode, String responseBody, Throwable error);

    void onServiceUnavailable(String message);

    void onFinish();
}
