@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.app.foodmandu.mvpArch.feature.preferredLocation

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callbacks.IndexedGraphCallback
import com.app.foodmandu.util.GlobalUtils
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.facebook.FacebookSdk
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventsManager
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.gps.GpsDebugLogger
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.appevents.gps.pa.PACustomAudienceClient
import com.facebook.appevents.gps.topics.GpsTopicsManager
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.BannedParamManager
import com.facebook.appevents.integrity.BlocklistEventsManager
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.appevents.integrity.RedactedEventsManager
import com.facebook.appevents.integrity.SensitiveParamsManager
import com.facebook.appevents.integrity.StdParamsEnforcementManager
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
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
import reporting.ReportFeatureCallback

/**
 * One class serves several unrelated callbacks. The action code picks the branch each callback
 * runs, so an instance only does what is intended for the codes its callback handles.
 */
class ActionSwitchListener(
    val action: Int,
) :
    SweetAlertDialog.OnSweetClickListener, Consumer<Any>,
    OnApplyWindowInsetsListener, FacebookSdk.GraphRequestCreator,
    FeatureManager.Callback {

    /**
     * The source argument is dropped, and only action is kept.
     */
    constructor(source: Any?, action: Int) : this(action)

    /**
     * Every action dismisses the dialog. Codes 0 and 1 use a plain dismiss, and all others use
     * dismissWithAnimation(false). A null dialog throws at the !! call.
     */
    override fun onClick(dialog: SweetAlertDialog?) {
        when (action) {
            0, 1 -> dialog!!.dismiss()
            5 -> dialog!!.dismissWithAnimation(false)
            6 -> {
                // Action 6 also clears the shared alert flag before dismissing, so code that reads
                // GlobalUtils.isAlertShowing sees no alert open.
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
        // Returning CONSUMED stops the same insets from reaching child views, so the padding is
        // applied only once.
        return WindowInsetsCompat.CONSUMED
    }

    // Errors passed here are ignored.
    override fun accept(error: Any) {
        // Both branches do the same thing, so the action code makes no difference here.
        when (action) {
            2, 3 -> {
                // The cast throws ClassCastException if the value passed in is not a Throwable.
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
     * Called with a feature flag result. Every branch first checks enabled, so false makes each
     * action a no-op. Codes without their own branch fall through to the model branch at the end.
     */
    override fun onCompleted(enabled: Boolean) {
        when (action) {
            10 -> {
                // The three report features are registered only when the flag is on and
                // FacebookSdk.getAutoLogAppEventsEnabled() also returns true. Each one gets its own callback code:
                // 10, 11 and 12.
                if (enabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
                    FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, ReportFeatureCallback(10))
                    FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ReportFeatureCallback(11))
                    FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, ReportFeatureCallback(12))
                }
            }
            11 -> if (enabled) {
                AppEventsManager.start()
            }
            12 -> if (enabled) {
                // Actions 12 to 14 only ever set their flag to true. Nothing here clears it.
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
            16 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(BannedParamManager::class.java)
            ) {
                try {
                    // Runs only while b is false, so after a successful enable later calls do
                    // nothing.
                    if (!BannedParamManager.b) {
                        val bannedParamManager: BannedParamManager = BannedParamManager.a
                        if (!CrashShieldHandler.isObjectCrashing(bannedParamManager)) {
                            try {
                                val fetchedAppSettings: FetchedAppSettings? = FetchedAppSettingsManager.queryAppSettings(
                                    FacebookSdk.getApplicationId(), false,
                                )
                                if (fetchedAppSettings != null) {
                                    val jsonArray: JSONArray = fetchedAppSettings.v
                                    var bannedParams: HashSet<String>? = null
                                    if (!CrashShieldHandler.isObjectCrashing(bannedParamManager)
                                    ) {
                                        try {
                                            // A null parse result or a parse failure yields an
                                            // empty set instead of failing the whole branch.
                                            bannedParams = try {
                                                Utility.jsonArrayToSet(
                                                    jsonArray,
                                                )
                                                    ?: HashSet()
                                            } catch (e: Exception) {
                                                HashSet()
                                            }
                                        } catch (t: Throwable) {
                                            CrashShieldHandler.handleThrowable(t, bannedParamManager)
                                        }
                                    }
                                    BannedParamManager.c = bannedParams
                                }
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, bannedParamManager)
                            }
                        }
                        // Enabled only if at least one banned parameter name was loaded.
                        BannedParamManager.b = !BannedParamManager.c.isEmpty()
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, BannedParamManager::class.java)
                }
            }
            17 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(InAppPurchaseManager::class.java)
            ) {
                try {
                    // With automatic logging on, purchase tracking starts through
                    // InAppPurchaseManager. Otherwise only InAppPurchaseLoggerManager.g() runs.
                    if (AutomaticAnalyticsLogger.c()) {
                        InAppPurchaseManager.enableAutoLogging()
                    } else {
                        InAppPurchaseLoggerManager.g()
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, InAppPurchaseManager::class.java)
                }
            }
            18 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(StdParamsEnforcementManager::class.java)
            ) {
                try {
                    // Like action 16, this loads once. It is skipped after b becomes true.
                    if (!StdParamsEnforcementManager.b) {
                        val stdParamsEnforcementManager: StdParamsEnforcementManager =
                            StdParamsEnforcementManager.a
                        if (!CrashShieldHandler.isObjectCrashing(stdParamsEnforcementManager)
                        ) {
                            try {
                                val fetchedAppSettings: FetchedAppSettings? =
                                    FetchedAppSettingsManager.queryAppSettings(
                                        FacebookSdk.getApplicationId(), false,
                                    )
                                fetchedAppSettings?.let {
                                    stdParamsEnforcementManager.a(
                                        it.u,
                                    )
                                }
                            } catch (t: Throwable) {
                                CrashShieldHandler.handleThrowable(t, stdParamsEnforcementManager)
                            }
                        }
                        // Enabled if either rule set is non-empty. Both must be empty for b to
                        // stay false.
                        StdParamsEnforcementManager.b =
                            !(StdParamsEnforcementManager.c.isEmpty() &&
                                    StdParamsEnforcementManager.d.isEmpty())
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, StdParamsEnforcementManager::class.java)
                }
            }
            19 -> if (enabled) {
                ProtectedModeManager.enable()
            }
            20 -> if (enabled) {
                MACARuleMatchingManager.enable()
            }
            21 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(BlocklistEventsManager::class.java)
            ) {
                try {
                    val blocklistEventsManager: BlocklistEventsManager = BlocklistEventsManager.a
                    if (!CrashShieldHandler.isObjectCrashing(blocklistEventsManager)) {
                        try {
                            val fetchedAppSettings: FetchedAppSettings? =
                                FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                            if (fetchedAppSettings != null) {
                                val blocklist = Utility.jsonArrayToSet(fetchedAppSettings.r)
                                // A null parse keeps the previous blocklist.
                                if (blocklist != null) {
                                    BlocklistEventsManager.c = blocklist
                                }
                            }
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, blocklistEventsManager)
                        }
                    }
                    val blocklistEvents: Set<String>? = BlocklistEventsManager.c
                    // Enabled only for a non-null, non-empty blocklist.
                    if (blocklistEvents != null && !blocklistEvents.isEmpty()) {
                        BlocklistEventsManager.b = true
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, BlocklistEventsManager::class.java)
                }
            }
            22 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(RedactedEventsManager::class.java)
            ) {
                try {
                    RedactedEventsManager.a.a()
                    // Enabled only if a() left at least one entry in c.
                    if (!RedactedEventsManager.c.isEmpty()) {
                        RedactedEventsManager.b = true
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, RedactedEventsManager::class.java)
                }
            }
            23 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(SensitiveParamsManager::class.java)
            ) {
                try {
                    SensitiveParamsManager.a.a()
                    // Enabled if either set has entries. Both must be empty for b to be false.
                    SensitiveParamsManager.b =
                        !(SensitiveParamsManager.c.isEmpty() &&
                                SensitiveParamsManager.d.isEmpty())
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, SensitiveParamsManager::class.java)
                }
            }
            24 -> if (enabled) {
                // Fetches the cloudbridge settings for this app id.
                AppEventsCAPIManager.enable()
            }
            25 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(GpsAraTriggersManager::class.java)
            ) {
                try {
                    GpsAraTriggersManager.c = true
                    GpsAraTriggersManager.d = GpsDebugLogger(
                        FacebookSdk.getApplicationContext(),
                    )
                    GpsAraTriggersManager.e = "https://www." +
                            FacebookSdk.getFacebookDomain() +
                            "/privacy_sandbox/mobile/register/trigger"
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, GpsAraTriggersManager::class.java)
                }
            }
            26 -> if (enabled) {
                // Unlike its neighbours, this call has no CrashShieldHandler guard, so exceptions
                // propagate to the caller.
                PACustomAudienceClient.a()
            }
            27 -> if (enabled &&
                !CrashShieldHandler.isObjectCrashing(GpsTopicsManager::class.java)
            ) {
                try {
                    // Only sets the flag. Nothing else runs here.
                    GpsTopicsManager.d.set(true)
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, GpsTopicsManager::class.java)
                }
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
