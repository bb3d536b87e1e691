/*
 * Checks a status reply whose JSON carries MsgType, MsgText and ReturnId. A MsgType other than
 * "SUCCESS", compared without case, or a body that cannot be parsed, is passed to onFailure
 * together with the raw body. onFinish dismisses the progress indicator.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileStatusHandler implements AsyncHttpResponseHandler {
    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        String res = new String(responseBody);
        JSONObject response = null;
        try {
            response = new JSONObject(res);
            // optString returns "" for an absent key, so a missing MsgType counts as not SUCCESS.
            String msgType = response.optString("MsgType");
            String msgText = response.optString("MsgText");
            String returnId = response.optString("ReturnId");
            if (!msgType.equalsIgnoreCase("SUCCESS")) {
                // The raw reply body is passed as the error text, so onFailure looks for a
                // "Message" field in it.
                onFailure(statusCode, res, new Throwable());
                throw null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(statusCode, res, new Throwable());
        }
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
        // Dismisses the shared progress indicator when the client reports that the request has
        // completed.
        Util.dismissProgress();
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        throw null;
    }
}
