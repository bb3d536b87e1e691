/*
 * Response handler for a payment-gateway request that reads the "Gateways" array from a successful
 * body. It returns quietly when the array is missing or empty, or when the body fails to parse;
 * otherwise it throws. Failure dismisses the progress indicator, then throws whether or not the
 * body parses. Service-unavailable throws, and onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.util.Util;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentGatewaysResponseHandler implements AsyncHttpResponseHandler {

    public final void onSuccess(byte[] bytes, int i) {
        String str = new String(bytes);
        try {
            JSONArray gateways = new JSONObject(str).optJSONArray("Gateways");
            // A missing "Gateways" array ends the callback without further action.
            if (gateways == null) {
                return;
            }
            // An empty array returns the same way a missing one does.
            if (gateways.length() <= 0) {
                return;
            }
            // Reading index 0 throws JSONException if that element is not an object, and the catch
            // turns that into a return.
            gateways.getJSONObject(0);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return;
        }
        // Reached only when a gateway is present; always fails with a NullPointerException.
        throw null;
    }

    public final void onFailure(int i, String s, Throwable th) {
        Util.dismissProgress();
        try {
            new JSONObject(s);
        } catch (JSONException e) {
            throw null;
        }
        throw null;
    }

    public final void onFinish() {
    }

    public final void onServiceUnavailable(String s) {
        throw null;
    }
}
