/*
 * Carries out one of two startup steps for DeepLinkActivity, chosen by kind. Kind 0 reads the
 * current Facebook access token, stores it in Prefs under "pref_social_token" and starts social
 * login, or reports a failed login when there is no token. Any other kind picks the most accurate
 * cached location among the enabled providers and passes it to handleLocation. When no provider
 * has a cached fix, it starts a fused-location request instead.
 */
package com.app.foodmandu.mvpArch.feature.deepLink;

import android.location.Location;
import android.location.LocationManager;

import com.app.foodmandu.util.FusedLocationUtil;
import com.app.foodmandu.util.PermissionUtil;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;
import com.facebook.AccessToken;

import java.util.Date;
import java.util.List;
import java.util.Objects;

// Kind 0 restores the social login, any other kind picks the most accurate last known location.
public final class DeepLinkStartupTask implements Runnable {
    public final int kind;
    public final DeepLinkActivity activity;

    public DeepLinkStartupTask(DeepLinkActivity deepLinkActivity, int kind) {
        this.kind = kind;
        this.activity = deepLinkActivity;
    }

    private final void applyLastKnownLocation() {
        Location bestLocation = null;
        DeepLinkActivity deepLinkActivity = this.activity;
        LocationManager locationManager = deepLinkActivity.getLocationManager();
        // Without location permission the link goes on without a location, as the splash screen does.
        if (!PermissionUtil.hasLocationPermissions(deepLinkActivity)) {
            deepLinkActivity.handleLocation(null);
            return;
        }
        List<String> list = null;
        if (locationManager != null) {
            // getProviders(true) lists only enabled providers. With no manager the list stays
            // null, the loop is skipped, and control reaches the fused request.
            list = locationManager.getProviders(true);
        }
        if (PermissionUtil.hasLocationPermissions(deepLinkActivity) && list != null) {
            for (String provider : list) {
                // The manager is fetched again for each provider, and a null manager counts as no
                // fix for that provider.
                Location lastKnownLocation = deepLinkActivity.getLocationManager() != null ? deepLinkActivity.getLocationManager().getLastKnownLocation(provider) : null;
                Objects.toString(lastKnownLocation);
                // Accuracy is a radius in metres, so the smaller value wins. For example, gps at
                // 12.0 and network at 40.0 keep the gps fix, and a later provider with equal
                // accuracy does not replace it.
                if (lastKnownLocation == null
                        || bestLocation != null && !(lastKnownLocation.getAccuracy() < bestLocation.getAccuracy())) {
                    continue;
                }
                lastKnownLocation.toString();
                bestLocation = lastKnownLocation;
            }
        }
        // With no cached fix from any provider, one fused-location request is started and the
        // method returns without handling a location.
        if (bestLocation == null) {
            FusedLocationUtil.requestLocation(deepLinkActivity, new DeepLinkActivity.LastLocationListener(deepLinkActivity));
            return;
        }
        deepLinkActivity.handleLocation(bestLocation);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AccessToken read = AccessToken.Companion.getCurrentAccessToken();
                // A missing AccessToken and a token object without a string are treated the same:
                // the activity gets handleLoginResult(false, null) and no social login starts.
                String token = (read == null ? null : read.getToken());
                if (token == null) {
                    this.activity.handleLoginResult(false, null);
                    return;
                }
                Prefs.putString("pref_social_token", token);
                this.activity.performSocialLogin(Util.getSocialLogin());
                return;
            default:
                applyLastKnownLocation();
                return;
        }
    }
}
