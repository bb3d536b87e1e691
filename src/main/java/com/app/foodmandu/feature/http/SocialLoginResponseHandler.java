/*
 * Finishes a Google or Facebook login by reading the local access token that the server returns.
 * Each callback first clears FoodManduRestClient.loggingIn, which SocialLoginService sets before
 * posting. On a nonzero expiry it stores the issue time, token, token type, expiry and provider
 * id, marks the user logged in and reports true to the service's listener with the service's
 * loginType. A zero expiry, a JSON error, or a failure that carries an error body reports false.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class SocialLoginResponseHandler implements AsyncHttpResponseHandler {

    /**
     * The listener and loginType are read from the service when the reply arrives, not when this
     * handler is built.
     */
    public final SocialLoginService service;
    public final SocialLogin login;

    public SocialLoginResponseHandler(SocialLoginService service, SocialLogin login) {
        this.service = service;
        this.login = login;
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        FoodManduRestClient.loggingIn = false;
        String res = new String(responseBody);

        try {
            JSONObject response = new JSONObject(res);

            String access_token = response.getString("access_token");
            String token_type = response.getString("token_type");
            // A zero expiry counts as a refused login, and nothing is stored.
            if (response.getDouble("expires_in") == 0) {
                service.listener.setSocialLoginStatus(false, service.loginType);
                return;
            }
            double expires_in = response.getDouble("expires_in");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());

            // Values are stored only for a nonempty token; the success report below does not
            // depend on this check.
            if (!access_token.isEmpty()) {
                Prefs.putString("social_issue_date", currentDateTime);
                Util.saveAccessToken(access_token);
                Util.saveTokenType(token_type);
                Util.saveExpireDate(expires_in);

                Util.setLoggedIn(true);

                // The provider id comes from the SocialLogin passed in at construction.
                Prefs.putString("pref_social_user_id", login.getProviderId());

            }
            service.listener.setSocialLoginStatus(true, service.loginType);
        } catch (JSONException e) {
            e.printStackTrace();
            service.listener.setSocialLoginStatus(false, service.loginType);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        FoodManduRestClient.loggingIn = false;
        // A failure with no error body leaves the listener uncalled, and only loggingIn is reset.
        if (errorResponse != null) {
            service.listener.setSocialLoginStatus(false, service.loginType);
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * Clears loggingIn, as onFailure does, and leaves the listener uncalled.
     */
    @Override
    public void onServiceUnavailable(String errorMessage) {
        FoodManduRestClient.loggingIn = false;
    }
}
