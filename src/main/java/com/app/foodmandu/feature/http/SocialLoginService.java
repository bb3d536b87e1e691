/*
 * Starts a Google or Facebook login by posting the user's identity and provider token to the
 * account endpoint that exchanges them for a local access token. The caller sets listener first.
 * The result arrives through SocialLoginResponseHandler, which reads listener and loginType back
 * from this instance.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.enums.SocialLoginType;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.model.listener.SocialLoginHttpListener;
import com.app.foodmandu.network.FoodManduRestClient;

public class SocialLoginService {

    /**
     * Must be set before requestLocalAccessToken is called; with a null login it is called at
     * once.
     */
    public SocialLoginHttpListener listener;

    /**
     * Holds the provider of the latest request. Each call overwrites it, and the handler reads it
     * when the reply arrives.
     */
    public SocialLoginType loginType;

    public final void requestLocalAccessToken(SocialLogin mSocialLogin) {
        RequestParams params = new RequestParams();

        // When there is no login data, failure is reported as Google and no request is sent.
        if (mSocialLogin == null) {
            loginType = SocialLoginType.GOOGLE;
            listener.setSocialLoginStatus(false, loginType);
            return;
        }

        // Missing user name, email and full name are sent as empty strings instead of being left
        // out.
        params.put("UserName", mSocialLogin.getUserName() != null ? mSocialLogin.getUserName() : "");
        params.put("Email", mSocialLogin.getEmail() != null ? mSocialLogin.getEmail() : "");
        params.put("FullName", mSocialLogin.getFullName() != null ? mSocialLogin.getFullName() : "");
        params.put("Platform", "Android");

        String provider = "Google";
        loginType = SocialLoginType.GOOGLE;
        // Any type other than FACEBOOK is sent as Google.
        if (mSocialLogin.getSocialLoginType() == SocialLoginType.FACEBOOK) {
            loginType = SocialLoginType.FACEBOOK;
            provider = "Facebook";
        }

        params.put("Provider", provider);
        params.put("ExternalAccessToken", mSocialLogin.getToken());
        params.put("TestMode", "false");
        params.put("ProviderId", mSocialLogin.getProviderId());
        // Set just before posting; the response handler clears it on success, on failure and when
        // the service is unavailable.
        FoodManduRestClient.loggingIn = true;
        FoodManduRestClient.client.postJsonContent(FoodManduRestClient.resolveUrl("Account/ObtainLocalAccessTokenForExternalLogin"),
                params, "",
                new SocialLoginResponseHandler(SocialLoginService.this, mSocialLogin));
    }
}
