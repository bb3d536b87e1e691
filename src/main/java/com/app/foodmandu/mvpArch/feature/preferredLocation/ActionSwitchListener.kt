/*
 * Routes several unrelated callbacks through one class whose behaviour is chosen by the integer
 * action given at construction. As a SweetAlertDialog click listener it dismisses the dialog, as
 * an insets listener it pads a view, as an RxJava Consumer it receives errors, as a
 * GraphRequestCreator it builds POST requests, and as a FeatureManager callback it turns on one
 * Facebook SDK part when that feature's flag comes back on. Each callback reads action on its own,
 * so one code means different things in different callbacks, and callers must pass a code that
 * fits the interface the instance is registered for.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.app.foodmandu.mvpArch.feature.preferredLocation

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.app.foodmandu.util.GlobalUtils
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.facebook.FacebookSdk
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventsManager
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.appevents.gps.pa.PACustomAudienceClient
import com.facebook.appevents.gps.topics.GpsTopicsManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.BannedParamManager
import com.facebook.appevents.integrity.BlocklistEventsManager
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.appevents.integrity.RedactedEventsManager
import com.facebook.appevents.integrity.SensitiveParamsManager
import com.facebook.appevents.integrity.StdParamsEnforcementManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.dispatch2.SdkBackgroundTask
import io.reactivex.functions.Consumer
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.ReportFeatureCallback

/**
 * action is the only state and does not change after construction.
 */
class ActionSwitchListener(
    val action: Int,
) :
    SweetAlertDialog.OnSweetClickListener, Consumer<Any>,
    OnApplyWindowInsetsListener, FacebookSdk.GraphRequestCreator,
    FeatureManager.Callback {

    // Builds a POST request as the SDK's own default creator does.
    override fun createPostRequest(
        accessToken: AccessToken?,
        publishUrl: String?,
        publishParams: JSONObject?,
        callback: GraphRequest.Callback?,
    ): GraphRequest = GraphRequest.newPostRequest(accessToken, publishUrl, publishParams, callback)

    constructor(source: Any?, action: Int) : this(action)

    /**
     * dialog is force-unwrapped in every branch, so a null dialog throws NullPointerException;
     * codes 0 and 1 dismiss at once, and every other code dismisses through
     * dismissWithAnimation(false).
     */
    override fun onClick(dialog: SweetAlertDialog?) {
        when (action) {
            0, 1 -> dialog!!.dismiss()
            5 -> dialog!!.dismissWithAnimation(false)
            6 -> {
                // Action 6 also clears the shared GlobalUtils.isAlertShowing flag before
                // dismissing, so code that reads it sees no alert showing.
                GlobalUtils.isAlertShowing = false
                dialog!!.dismissWithAnimation(false)
            }
            else -> dialog!!.dismissWithAnimation(false)
        }
    }

    // Pads the view by the system insets and consumes them.
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets: Insets = windowInsets.getInsets(647)
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED keeps these insets from being passed on to child views, so they do
        // not add the same padding again.
        return WindowInsetsCompat.CONSUMED
    }

    // Errors passed here are ignored.
    override fun accept(error: Any) {
        when (action) {
            2, 3 -> {
                // The cast throws ClassCastException for any value that is not a Throwable, in
                // either branch.
                val throwable: Throwable = error as Throwable
                Unit
            }
            else -> {
                val throwable: Throwable = error as Throwable
                Unit
            }
        }
    }

    /**
     * FeatureManager calls this with whether the checked feature is on; every branch does nothing
     * when enabled is false, and each code either calls one start or enable routine or sets one
     * FacebookSdk field.
     */
    override fun onCompleted(enabled: Boolean) {
        when (action) {
            10 -> {
                // The three report features are registered only when the flag is on and
                // FacebookSdk.getAutoLogAppEventsEnabled() also returns true. Each one gets its own callback code:
                // 10, 11 and 12.
                if (enabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
                    // These callbacks belong to ReportFeatureCallback, so its codes 10 to 12 do
                    // not lead back into this when.
                    FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, ReportFeatureCallback(10))
                    FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ReportFeatureCallback(11))
                    FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, ReportFeatureCallback(12))
                }
            }
            11 -> if (enabled) {
                AppEventsManager.start()
            }
            12 -> if (enabled) {
                // Codes 12 to 14 only set a FacebookSdk field to true; nothing here sets any of
                // them back to false.
                FacebookSdk.hasCustomTabsPrefetching = true
            }
            13 -> if (enabled) {
                FacebookSdk.ignoreAppSwitchToLoggedOut = true
            }
            14 -> if (enabled) {
                FacebookSdk.bypassAppSwitch = true
            }
            15 -> if (enabled) {
                MetadataIndexer.enable()
            }
            // Actions 16 to 27 hand the flag's result to each feature's own enable call. The
            // integrity and privacy-sandbox features of actions 16, 18, 21 to 23 and 25 to 27 are
            // stand-ins, since the served SDK lacks them.
            16 -> if (enabled) {
                BannedParamManager.enable()
            }
            17 -> if (enabled) {
                InAppPurchaseManager.enableAutoLogging()
            }
            18 -> if (enabled) {
                StdParamsEnforcementManager.enable()
            }
            19 -> if (enabled) {
                ProtectedModeManager.enable()
            }
            20 -> if (enabled) {
                MACARuleMatchingManager.enable()
            }
            21 -> if (enabled) {
                BlocklistEventsManager.enable()
            }
            22 -> if (enabled) {
                RedactedEventsManager.enable()
            }
            23 -> if (enabled) {
                SensitiveParamsManager.enable()
            }
            24 -> if (enabled) {
                // Fetches the cloudbridge settings for this app id.
                AppEventsCAPIManager.enable()
            }
            25 -> if (enabled) {
                GpsAraTriggersManager.enable()
            }
            26 -> if (enabled) {
                PACustomAudienceClient.enable()
            }
            27 -> if (enabled) {
                GpsTopicsManager.enableTopicsObservation()
            }
            28 -> if (enabled) {
                RestrictiveDataManager.enable()
            }
            else -> if (enabled) {
                // Reached for action 29 and for any code without its own branch.
                ModelManager.enable()
            }
        }
    }
}
