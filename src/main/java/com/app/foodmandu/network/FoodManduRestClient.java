/*
 * Holds the shared HTTP client and the login gate that requests pass through. An entry point wraps
 * its request in a Handler.Callback, and ensureLoggedIn checks whether the stored token is still
 * valid. If it is not, ensureLoggedIn renews it through a social or guest login service and only
 * then reports back, so the callback can send. The login-type preferences written here are read by
 * the callbacks to decide whether a failed social login may try a Google access token through
 * GetAccessTokenTask.
 */
package com.app.foodmandu.network;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.foodmandu.FoodManduApplication;
import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpClient;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.enums.SocialLoginType;
import com.app.foodmandu.feature.http.GuestLoginHttpService;
import com.app.foodmandu.feature.http.SocialLoginService;
import com.app.foodmandu.model.LoginType;
import com.app.foodmandu.model.UserCredentials;
import com.app.foodmandu.model.UserInfo;
import com.app.foodmandu.model.listener.GuestLoginHttpListener;
import com.app.foodmandu.model.listener.SocialLoginHttpListener;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;
import com.google.android.gms.auth.GoogleAuthUtil;

import app.cart.canceltip.CartMessageHandler;
import app.messaging.MessageHandler;

/**
 * Static entry point for authenticated requests. Every request method first goes through
 * ensureLoggedIn. It answers its Handler.Callback with what 1 when the request may go ahead, 2
 * while a login is in flight, or 4 when social re-login failed. The callbacks in this package act
 * on those codes and treat 2 as "retry after 500 ms".
 */
public class FoodManduRestClient {
    /**
     * A single client instance is shared by all callbacks in the package. They call its get,
     * getSuggestions, postJson or postJsonContent once login allows.
     */
    public static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * While this is true, ensureLoggedIn answers 2 on the main thread, so the callback tries its
     * request again 500 ms later.
     */
    public static boolean loggingIn;

    /**
     * Always clears the guest-login flag first. For each of the three handled types exactly one
     * login-type flag ends up true. Any other type leaves the three flags as they were.
     */
    public static void setLoginType(LoginType.Type type) {
        Util.setGuestLogin(false);
        if (type == LoginType.Type.GOOGLE) {
            Prefs.putBoolean("prefs_lg_type_google", true);
            Prefs.putBoolean("prefs_lg_type_facebook", false);
            Prefs.putBoolean("prefs_lg_type_foodmandu", false);
        } else if (type == LoginType.Type.FACEBOOK) {
            Prefs.putBoolean("prefs_lg_type_google", false);
            Prefs.putBoolean("prefs_lg_type_facebook", true);
            Prefs.putBoolean("prefs_lg_type_foodmandu", false);
        } else if (type == LoginType.Type.FOODMANDU) {
            Prefs.putBoolean("prefs_lg_type_google", false);
            Prefs.putBoolean("prefs_lg_type_facebook", false);
            Prefs.putBoolean("prefs_lg_type_foodmandu", true);
        }
    }

    /**
     * Answers the callback directly on the calling thread when the token is valid. After a refresh
     * it answers from the login service listeners. While loggingIn is set it answers through the
     * main looper with what 2. Callers therefore cannot rely on one thread or on an immediate
     * answer.
     */
    public static void ensureLoggedIn(Handler.Callback callback) {

        // Posting rather than calling directly puts busy answers on the main thread, where the
        // callbacks create their 500 ms retry Handler.
        if (loggingIn) {
            new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(2);
            return;
        }
        if (Util.isTokenExpired()) {
            // An expired token is renewed through the social service for a social sign-in, and
            // through guest login otherwise.
            if (Util.isSocialLogin()) {
                SocialLoginService hs = new SocialLoginService();
                hs.listener = new SocialLoginHttpListener() {
                    @Override
                    public void setSocialLoginStatus(boolean loginSuccessful, SocialLoginType socialLoginType) {
                        // On success, Google and Facebook first record the login type and then
                        // answer 1. On failure they answer 4, which lets a callback try a Google
                        // access token. Any other social type marks the user logged out, but still
                        // answers 1.
                        if (socialLoginType == SocialLoginType.FACEBOOK) {
                            if (loginSuccessful) {
                                setLoginType(LoginType.Type.FACEBOOK);
                                Util.setSocialLogin(true);
                                Message msg = new Message();
                                msg.what = 1;
                                callback.handleMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 4;
                                callback.handleMessage(msg);
                            }
                        } else if (socialLoginType == SocialLoginType.GOOGLE) {
                            if (loginSuccessful) {
                                setLoginType(LoginType.Type.GOOGLE);
                                Util.setSocialLogin(true);
                                Message msg = new Message();
                                msg.what = 1;
                                callback.handleMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 4;
                                callback.handleMessage(msg);
                            }
                        } else {
                            Util.setLoggedIn(false);
                            Util.setSocialLogin(true);
                            Message msg = new Message();
                            msg.what = 1;
                            callback.handleMessage(msg);
                        }
                    }

                    @Override
                    public void onServiceUnavailable(String message) {

                    }
                };
                hs.requestLocalAccessToken(Util.getSocialLogin());
            } else {
                GuestLoginHttpService gs = new GuestLoginHttpService();
                UserCredentials userCredentials = Util.getUserCredentials();
                // With no stored credentials a fresh guest login runs. Otherwise the saved refresh
                // token is set on the service before login.
                if (userCredentials == null) {

                    GuestLoginHttpListener listener = new GuestLoginHttpListener() {
                        @Override
                        public void setGuestLoginStatus(int statusCode, String result) {
                            Message msg = new Message();
                            if (statusCode == 200) {
                                msg.what = 1;
                                callback.handleMessage(msg);
                            } else {
                                // A 400 or 401 shows a log-in prompt and never answers the
                                // callback. With no current activity the method returns without
                                // showing anything, and the callback is still unanswered.
                                if (statusCode == 400 || statusCode == 401) {
                                    if (Util.getCurrentActivity() == null)
                                        return;
                                    Util.showFailure(Util.getCurrentActivity(),
                                            Util.getCurrentActivity().getString(R.string.please_log_in),
                                            new MessageHandler(3));
                                } else {
                                    // Other errors show the server's result text. Here msg and
                                    // callback are handed to CartMessageHandler instead of being
                                    // answered directly.
                                    Util.showFailureOkay(Util.getCurrentActivity(),
                                            result, new CartMessageHandler(msg, callback, 1));
                                }
                            }
                        }

                        @Override
                        public void onServiceUnavailable(String reason) {

                        }
                    };

                    gs.listener = listener;
                    gs.login();
                } else {
                    String rt = userCredentials.getRefreshToken();
                    // Handled the same way as the branch without credentials; the only difference
                    // is the refresh token set on the service.
                    GuestLoginHttpListener listener = new GuestLoginHttpListener() {
                        @Override
                        public void setGuestLoginStatus(int statusCode, String result) {
                            Message msg = new Message();
                            if (statusCode == 200) {
                                msg.what = 1;
                                callback.handleMessage(msg);
                            } else {
                                if (statusCode == 400 || statusCode == 401) {
                                    if (Util.getCurrentActivity() == null)
                                        return;
                                    Util.showFailure(Util.getCurrentActivity(),
                                            Util.getCurrentActivity().getString(R.string.please_log_in),
                                            new MessageHandler(3));
                                } else {
                                    Util.showFailureOkay(Util.getCurrentActivity(),
                                            result, new CartMessageHandler(msg, callback, 1));
                                }
                            }
                        }

                        @Override
                        public void onServiceUnavailable(String reason) {

                        }
                    };
                    gs.listener = listener;
                    gs.refreshToken = rt;
                    gs.login();
                }
            }
        } else {
            // A token that is still valid skips both services and answers 1 at once.
            Message msg = new Message();
            msg.what = 1;
            callback.handleMessage(msg);
        }
    }

    /**
     * TokenResponseHandler replaces null params with an empty RequestParams before the GET.
     */
    public static void getWithParams(final Context context, final AsyncHttpResponseHandler responseHandler,
                            final RequestParams params, final String url) {

        ensureLoggedIn(new TokenResponseHandler(context, responseHandler, params, url));
    }

    /**
     * Sends a parameterless GET through a mode-0 ResponseMessageHandler once login allows.
     */
    public static void get(final Context context, final String url, final AsyncHttpResponseHandler responseHandler) {
        ensureLoggedIn(new ResponseMessageHandler(0, context, responseHandler, url));
    }

    /**
     * Any value that starts with "http" is returned as it is. Any other value is appended to the
     * v2 API base, so "Orders/List" becomes the base followed by "Orders/List". A null url throws
     * NullPointerException.
     */
    public static String resolveUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return "https://api.example/webapi/api/v2/".concat(url);
        }
    }

    /**
     * The access-token listeners and the runnables use this to resend after a busy login or a
     * token refresh.
     */
    public static void sendRequest(String url, com.app.foodmandu.apiInterface.RequestParams params, AsyncHttpResponseHandler responseHandler) {
        ensureLoggedIn(new RestMessageHandler(1, responseHandler, params, url));
    }

    /**
     * Fetches a Google OAuth token off the main thread for the account of the first stored
     * UserInfo, then hands it to the listener. The delivered value is never null; it is only empty
     * on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public static class GetAccessTokenTask extends AsyncTask<Void, Void, String> {

        public final AccessTokenTaskCompleteListener listener;
        public Context context;

        public GetAccessTokenTask(Context context, AccessTokenTaskCompleteListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public String doInBackground(Void... params) {


            String token = "";
            try {
                // A null context falls back to the application instance, so callers may pass null.
                if (context == null) {
                    context = FoodManduApplication.instance;
                }
                // An empty user list throws here and ends in the catch below, so the listener
                // receives an empty string.
                UserInfo ui = UserInfo.getAll().get(0);
                Account account = new Account(ui.getEmail(), "com.google");

                if (context != null) {
                    Bundle bundle = new Bundle();
                    // GoogleAuthUtil.getToken can block on the network, which is why it runs in
                    // doInBackground. A null token is turned into an empty one before it is saved.
                    token = GoogleAuthUtil.getToken(context, account, "oauth2:profile email", bundle);
                    if (token == null)
                        token = "";
                    Prefs.putString("pref_social_token", token);
                    return token;
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = e.getMessage();

            }
            // Reached after any exception or when no context is available. The listeners shown
            // treat the empty string as a failed refresh and report 401.
            return "";
        }

        @Override
        public void onPostExecute(String token) {
            super.onPostExecute(token);
            // onPostExecute runs on the main thread, so listeners may create Handlers or touch the
            // UI directly.
            listener.onAccessTokenReceived(token);
        }
    }

    public interface AccessTokenTaskCompleteListener {
        void onAccessTokenReceived(String token);
    }

}
