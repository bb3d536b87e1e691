/*
 * Mutable message that pairs a success flag with a SocialLogin result. Both can be replaced
 * through setters after construction, so readers see whatever was set last.
 */
package com.app.foodmandu.model.event;

import com.app.foodmandu.model.SocialLogin;

public class SocialLoginEvent {
    private boolean isSuccess;
    private SocialLogin socialLogin;

    public SocialLoginEvent(boolean isSuccess, SocialLogin socialLogin) {
        this.isSuccess = isSuccess;
        this.socialLogin = socialLogin;
    }

    public SocialLogin getSocialLogin() {
        return socialLogin;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean success) {
        isSuccess = success;
    }

    public void setSocialLogin(SocialLogin socialLogin) {
        this.socialLogin = socialLogin;
    }
}
