/*
 * Reads a local access token reply in the same way as SocialLoginResponseHandler, but it has no
 * listener and stores no provider id. It clears FoodManduRestClient.loggingIn and, when expires_in
 * is nonzero and the token is nonempty, stores the issue time, token, token type and expiry
 * through Prefs and Util, then marks the user logged in.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class SocialLoginTokenHandler implements AsyncHttpResponseHandler {

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        // Cleared before parsing, so a malformed body still ends the in-progress login state.
        FoodManduRestClient.loggingIn = false;
        String res = new String(responseBody);

        try {
            JSONObject response = new JSONObject(res);

            // getString throws JSONException when the key is absent, which sends control to the
            // catch below.
            String access_token = response.getString("access_token");
            String token_type = response.getString("token_type");
            if (response.getDouble("expires_in") == 0) {
                throw null;
            }
            double expires_in = response.getDouble("expires_in");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());

            if (!access_token.isEmpty()) {
                // Writes the same "social_issue_date" key and token values as
                // SocialLoginResponseHandler, so the handler that runs last decides the stored
                // values.
                Prefs.putString("social_issue_date", currentDateTime);
                Util.saveAccessToken(access_token);
                Util.saveTokenType(token_type);
                Util.saveExpireDate(expires_in);

                Util.setLoggedIn(true);
            }
            throw null;
        } catch (JSONException e) {
            e.printStackTrace();
            throw null;
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        // The flag is cleared whether or not an error body is present.
        FoodManduRestClient.loggingIn = false;
        if (errorResponse != null) {
            throw null;
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        throw null;
    }
}
