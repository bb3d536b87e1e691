package com.app.foodmandu.model.listener;

import com.app.foodmandu.enums.SocialLoginType;

/**
 * Receives the result of a social re-login.
 */
public interface SocialLoginHttpListener {
    void setSocialLoginStatus(boolean loginSuccessful, SocialLoginType socialLoginType);

    void onServiceUnavailable(String message);
}
