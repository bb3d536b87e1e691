/*
 * Requests an OAuth-style token from the token endpoint, using a refresh grant when a refresh
 * token is set and a password grant otherwise. The caller sets the public fields, then calls
 * login. On success the response's token fields replace every stored UserCredentials record, and
 * the access token and token type are saved through Util. Every outcome is reported to the
 * listener as a status code and message. The rest client's static loggingIn flag is raised for the
 * request and lowered by each callback except onFinish.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.model.UserCredentials;
import com.app.foodmandu.model.listener.GuestLoginHttpListener;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestLoginHttpService {

    /**
     * context is needed only when showProgress is true; listener must be set before login, because
     * the callbacks call it.
     */
    public Context context;
    public GuestLoginHttpListener listener;
    public boolean showProgress = false;
    /**
     * A null or empty refreshToken selects the password grant.
     */
    public String refreshToken;

    public final void login() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("client_id", "YOUR_CLIENT_ID");
        requestParams.put("client_secret", "YOUR_CLIENT_SECRET");

        if (null != refreshToken && !refreshToken.isEmpty() ){
            requestParams.put("refresh_token", refreshToken);
            requestParams.put("grant_type", "refresh_token");
        }
        else {
            requestParams.put("grant_type", "password");
        }

        // Uses the context for both the indicator and its message string, so a null context fails
        // here when showProgress is set.
        if (showProgress)
            Util.showProgress(context, context.getString(R.string.progress_login_register));

        // Marks a login in flight for the rest client; onSuccess, onFailure and onServiceUnavailable clear it.
        FoodManduRestClient.loggingIn = true;
        FoodManduRestClient.client.postJsonContent("https://api.example/webapi/token", requestParams, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(byte[] bytes, int i) {

                FoodManduRestClient.loggingIn = false;
                try {
                    // Decodes the body with the platform default charset before parsing it as a
                    // JSON object.
                    String response = new String(bytes);
                    JSONObject jsonObject = new JSONObject(response);

                    String accessToken = jsonObject.getString("access_token");
                    String token_type = jsonObject.getString("token_type");
                    // getInt accepts a number or a numeric string; any other value throws
                    // JSONException, as a missing key does.
                    int expires_in = jsonObject.getInt("expires_in");
                    String refresh_token = jsonObject.getString("refresh_token");
                    String userName = jsonObject.getString("userName");
                    String as_fullName = jsonObject.getString("as:full_name");

                    // issued_at is taken from the device clock when the response arrives, with
                    // English day and month names and the default time zone, not from the server.
                    String issued_at = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss z", Locale.ENGLISH)
                            .format(Calendar.getInstance().getTime());

                    String expires_at = jsonObject.getString(".expires");

                    // Stored credentials are deleted only after every token field is read, so a
                    // response missing a field keeps the saved ones.
                    List<UserCredentials> storedUserCredentials = UserCredentials.getAll();

                    // A null list or null entries are skipped, so an empty store goes straight to
                    // saving the new token.
                    if (storedUserCredentials != null && storedUserCredentials.size() > 0) {
                        for (UserCredentials userCredentials : storedUserCredentials) {
                            if (userCredentials != null)
                                userCredentials.delete();
                        }
                    }

                    Util.saveAccessToken(accessToken);
                    Util.saveTokenType(token_type);
                    // Marks the session as a guest login, alongside the saved token.
                    Util.setGuestLogin(true);

                    UserCredentials userCredentials = new UserCredentials(accessToken, token_type, expires_in,
                            refresh_token,
                            userName, as_fullName, issued_at, expires_at);

                    // Clears the table again just before the save, so exactly one credentials
                    // record remains afterwards.
                    UserCredentials.deleteAll();
                    userCredentials.save();

                    // Passes the HTTP status received with an empty message, which the listener
                    // reads as success.
                    listener.setGuestLoginStatus(i, "");
                    if (showProgress)
                        Util.dismissProgress();

                } catch (JSONException je) {
                    if (showProgress)
                        Util.dismissProgress();
                    je.printStackTrace();
                    // Any status but 200 tells the listener the login failed.
                    listener.setGuestLoginStatus(0, je.toString());
                }

                // Runs after both the try and the catch, so the indicator may be dismissed twice
                // in a row.
                if (showProgress)
                    Util.dismissProgress();

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                FoodManduRestClient.loggingIn = false;
                try {
                    // The error key is checked before Message, and the raw body is the fallback;
                    // for example {"error":"invalid_grant"} yields "invalid_grant".
                    JSONObject jsonObject = new JSONObject(s);
                    String errorMessage = "";
                    if (jsonObject.has("error"))
                        errorMessage = jsonObject.getString("error");
                    else if (jsonObject.has("Message"))
                        errorMessage = jsonObject.getString("Message");
                    else
                        errorMessage = s;

                    listener.setGuestLoginStatus(i, errorMessage);

                } catch (JSONException je) {
                    // A body that is not a JSON object is passed to the listener unchanged, with
                    // the same status.
                    listener.setGuestLoginStatus(i, s);
                    je.printStackTrace();
                }

                if (showProgress)
                    Util.dismissProgress();

            }

            @Override
            public void onFinish() {
                // Dismisses the indicator even when showProgress is false.
                Util.dismissProgress();
            }

            @Override
            public void onServiceUnavailable(String s) {
                // Lowers the flag and forwards the message without dismissing any progress
                // indicator.
                FoodManduRestClient.loggingIn = false;
                listener.onServiceUnavailable(s);
            }
        });
    }
}
