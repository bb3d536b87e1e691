/*
 * Receives two callbacks for DeepLinkActivity: the end of Branch session setup and the arrival of
 * an access token. On a successful Branch setup, it marks the activity initialized, hands it the
 * link parameters and lets it proceed. On a Branch error the activity is left unchanged. When a
 * token arrives, the token string is ignored and social login uses Util.getSocialLogin instead.
 */
package com.app.foodmandu.mvpArch.feature.deepLink;

import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;
import com.google.gson.Gson;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public final class DeepLinkReferralListener implements FoodManduRestClient.AccessTokenTaskCompleteListener,
        Branch.BranchReferralInitListener {
    public final DeepLinkActivity activity;

    public DeepLinkReferralListener(DeepLinkActivity deepLinkActivity) {
        this.activity = deepLinkActivity;
    }

    @Override
    public void onInitFinished(JSONObject jSONObject, BranchError branchError) {
        if (branchError == null) {
            this.activity.setBranchInitialized(true);
            this.activity.setDeepLinkParams(jSONObject);
            this.activity.proceedAfterDeepLink();
            new Gson().toJson(jSONObject);
            return;
        }
        int placeholder = DeepLinkActivity.placeholder;
    }

    @Override
    public void onAccessTokenReceived(String str) {
        int placeholder = DeepLinkActivity.placeholder;
        this.activity.performSocialLogin(Util.getSocialLogin());
    }
}
