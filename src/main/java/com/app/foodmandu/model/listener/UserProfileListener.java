/*
 * Nests two callbacks for profile requests; each reports the server's status code and message
 * alongside its result.
 */
package com.app.foodmandu.model.listener;

import com.app.foodmandu.model.UserInfo;

/**
 * Listeners of the user-profile requests.
 */
public interface UserProfileListener {
    interface UserAddressAddOrUpdateListener {
        void onAddorUpdateUserAddress(int statusCode, String message, String addressId);
    }

    interface UserProfileGetListener {
        void onGetUserProfile(UserInfo userInfo, int statusCode, String message);
    }
}
