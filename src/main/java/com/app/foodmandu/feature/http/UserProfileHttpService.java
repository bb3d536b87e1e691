/*
 * Requests the signed-in user's full profile for AccountFragment. When no user is logged in it
 * answers at once with a null profile, status -1 and the message "nologin", and sends no request.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.mvpArch.feature.account.AccountFragment;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;

public class UserProfileHttpService {

    public static void fetchProfile(AccountFragment fragment, Context context) {
        if (!Util.isLoggedIn()) {
            fragment.onGetUserProfile(null, -1, "nologin");
            return;
        }

        FoodManduRestClient.get(context, "user/FullProfile", new UserProfileHandler(fragment, context));
    }
}
