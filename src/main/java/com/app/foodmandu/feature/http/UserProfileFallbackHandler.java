/*
 * Reads a profile response body as text and, on failure, reads the "Message" field from the error
 * JSON. onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileFallbackHandler implements AsyncHttpResponseHandler {
    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        String res = new String(responseBody);

        throw null;
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        try {
            JSONObject response = new JSONObject(errorResponse);
            String msg = response.getString("Message");
        } catch (JSONException e1) {
            throw null;
        }
        throw null;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        throw null;
    }
}
