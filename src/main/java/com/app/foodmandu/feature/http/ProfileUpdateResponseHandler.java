/*
 * Handles a profile update reply by parsing the body as JSON and deciding success from its MsgType
 * field. Only a case-insensitive match of "SUCCESS" counts as success. onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileUpdateResponseHandler implements AsyncHttpResponseHandler {


    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorstr) {
        throw null;
    }

    @Override
    public void onSuccess(byte[] response, int statusCode) {
        String strJson = new String(response);
        JSONObject profileResponse;
        boolean success;
        try {
            profileResponse = new JSONObject(strJson);
            // Checking has first means a missing MsgType becomes "" and counts as not successful
            // instead of throwing; "success" and "Success" both match through equalsIgnoreCase.
            String msgType = profileResponse.has("MsgType") ? profileResponse.getString("MsgType") : "";
            success = msgType.equalsIgnoreCase("SUCCESS");
        } catch (JSONException e) {
            throw null;
        }
        if (success) {
            throw null;
        } else {
            throw null;
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
        try {
            new JSONObject(errorResponse);
        } catch (JSONException e) {
            throw null;
        }
        throw null;
    }
}
