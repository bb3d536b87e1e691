/*
 * Bundles many small Runnable jobs behind one integer. Most are work for the Facebook SDK's
 * app-event, model, purchase, crash and protocol managers, and a few reset app UI flags such as
 * Constants.isClickInProgress or dismiss progress. Each run() executes only the branch for
 * taskType, and the class keeps no state besides that number. The branches read and write global
 * SDK singletons, so their effect depends on what other code has already set there. The file-level
 * suppression lets the code reach SDK members that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import butterknife.internal.DebouncingOnClickListener
import com.app.foodmandu.mvpArch.feature.account.AccountHomeLayoutCallback
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.constants.Constants
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.aam.MetadataRule
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SourceApplicationInfo
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.NativeProtocol
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

// Runs one of several small deferred or background tasks, selected by taskType.
class SdkBackgroundTask(
    @JvmField val taskType: Int
) : Runnable {

    /**
     * Both secondary constructors ignore their arguments and fix taskType at 5 or 18. run()
     * returns on those values without doing anything.
     */
    constructor(taskType: Int, presenterCallback: AccountHomeLayoutCallback?, tag: String?) : this(5)
    constructor(context: Context?) : this(18)

    /**
     * Unknown task types return without effect. In the shielded branches, the work runs only when
     * CrashShieldHandler.isObjectCrashing returns false for the named class, and a caught Throwable goes to
     * CrashShieldHandler.handleThrowable with that same class.
     */
    override fun run() {
        when (taskType) {
            27 -> {
                val initialIndex = RestaurantDetailActivityK.INITIAL_INDEX
                // Clears the shared click-in-progress flag so the next click can be handled. Kinds
                // 0, 1, 2, 4, 6, 7, 8 and 28 do the same.
                Constants.isClickInProgress = false
                return
            }
            19 -> {
                AnalyticsUserIDStore.initAndWait()
                return
            }
            20 -> {
                val applicationId = AppEventQueue
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // The current collection goes to AppEventStore.persistEvents before the field is
                        // replaced; swapping first would lose the only reference to the queued
                        // events. If this call throws, the old collection stays in place.
                        AppEventStore.persistEvents(AppEventQueue.appEventCollection)
                        AppEventQueue.appEventCollection = AppEventCollection()
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                return
            }
            21 -> {
                val applicationId = AppEventQueue
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // scheduledFuture is cleared before the flush-behavior check, so it is
                        // null after this branch whatever the behavior is. A flush with reason
                        // TIMER runs only when the behavior is not EXPLICIT_ONLY.
                        AppEventQueue.scheduledFuture = null
                        val tag = AppEventsLoggerImpl.TAG
                        if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flushAndWait(FlushReason.TIMER)
                            return
                        }
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                return
            }
            22 -> {
                // A set, so an application id shared by several token/app pairs is passed to
                // FetchedAppSettingsManager.queryAppSettings once. For example, (tokenA, app1) and (tokenB, app1)
                // give one call for app1.
                val applicationIds = hashSetOf<String>()
                val applicationId = AppEventQueue
                var accessTokenAppIds: Set<AccessTokenAppIdPair>? = null
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // If getKeySet throws, accessTokenAppIds stays null and orEmpty makes both
                        // loops below do nothing, so no settings are queried. The loops themselves
                        // run outside the crash shield.
                        accessTokenAppIds = AppEventQueue.getKeySet()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                for (accessTokenAppId in accessTokenAppIds.orEmpty()) {
                    applicationIds.add(accessTokenAppId.applicationId)
                }
                for (appId in applicationIds) {
                    FetchedAppSettingsManager.queryAppSettings(appId, true)
                }
                return
            }
            23 -> {
                val tag = ActivityLifecycleTracker.TAG
                InAppPurchaseManager.startTracking()
                return
            }
            24 -> {
                // A session is restored from the default shared preferences only when none is
                // loaded yet; an existing currentSession is left untouched.
                if (ActivityLifecycleTracker.currentSession == null) {
                    val preferences =
                        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                    val tempSessionInfoStart: Long =
                        preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val tempSessionInfoEnd =
                        preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // A zero start or end time, or a missing id, counts as no saved session, and
                    // currentSession is set to null. For example, a start of 0 with an end of 5000
                    // still gives null.
                    var sessionInfo =
                        if (tempSessionInfoStart == 0L || tempSessionInfoEnd == 0L || sessionId == null) {
                            null
                        } else {
                            val tempSessionInfo = SessionInfo(tempSessionInfoStart, tempSessionInfoEnd)
                            // A missing interruption count restores as 0.
                            tempSessionInfo.interruptionCount = preferences.getInt(
                                "com.facebook.appevents.SessionInfo.interruptionCount", 0
                            )
                            val tempSourceApplicationInfo: SourceApplicationInfo?
                            val sharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                            // Source application info is attached only when the calling-package
                            // key exists, and openedByApplink defaults to false.
                            tempSourceApplicationInfo =
                                if (sharedPreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                                    SourceApplicationInfo(
                                        sharedPreferences.getString(
                                            "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                            null
                                        ), sharedPreferences.getBoolean(
                                            "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                            false
                                        )
                                    )
                                } else {
                                    null
                                }
                            tempSessionInfo.sourceApplicationInfo = tempSourceApplicationInfo
                            // diskRestoreTime takes the current clock at the moment of restoring,
                            // not a stored value.
                            tempSessionInfo.diskRestoreTime = System.currentTimeMillis()
                            // UUID.fromString throws IllegalArgumentException for a stored id that
                            // is not a valid UUID, and nothing in this branch catches it.
                            tempSessionInfo.sessionId = UUID.fromString(sessionId)
                            tempSessionInfo
                        }
                    ActivityLifecycleTracker.currentSession = sessionInfo
                    return
                }
                return
            }
            28 -> {
                val initialIndex = RestaurantMenuSearchActivity.INITIAL_INDEX
                Constants.isClickInProgress = false
                return
            }
            13 -> {
                val instance = ModelManager
                // This branch checks ModelManager's crash state before calling
                // SuggestedEventsManager.enable. Kind 15 makes the same call but checks
                // SuggestedEventsManager's own crash state.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        SuggestedEventsManager.enable()
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                    }
                }
                return
            }
            14 -> {
                val instance = ModelManager
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // Two nested shields apply: ModelManager must not be marked crashing, and
                        // then neither may IntegrityManager. If IntegrityManager is marked
                        // crashing, the branch returns without enabling it.
                        if (!CrashShieldHandler.isObjectCrashing(IntegrityManager::class.java)) {
                            try {
                                IntegrityManager.enabled = true
                                // Sampling follows the gatekeeper for this application id and
                                // defaults to false when the gatekeeper has no value.
                                IntegrityManager.isSampleEnabled =
                                    FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false)
                                return
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(e, IntegrityManager::class.java)
                                return
                            }
                        }
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ModelManager::class.java)
                        return
                    }
                }
                return
            }
            12 -> {
                val instance = ModelManager
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        // modelRulesText becomes true only when the cached models may be reused.
                        // It starts false, so fetching is the default.
                        var modelRulesText = false
                        val preferences: SharedPreferences =
                            context.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val modelSettingsJsonString: String? = preferences.getString("models", null)
                        // An absent or empty stored string gives an empty JSONObject, whose length
                        // of 0 forces a fetch below. A malformed string throws JSONException,
                        // which the Exception catch turns into a silent return.
                        var modelSettings: JSONObject? = if (modelSettingsJsonString.isNullOrEmpty()) {
                            JSONObject()
                        } else {
                            JSONObject(modelSettingsJsonString)
                        }
                        val lastModelRequest: Long = preferences.getLong("model_request_timestamp", 0)
                        // The cache is reused only when every condition holds: the ModelRequest
                        // feature is on, the stored settings are not empty, ModelManager is not
                        // crashing, and a previous request time is recorded and recent. For
                        // example, a timestamp two days old keeps the cache, while one four days
                        // old leads to fetchModels.
                        if (FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) && modelSettings!!.length() != 0) {
                            if (!CrashShieldHandler.isObjectCrashing(instance)) {
                                if (lastModelRequest != 0L) {
                                    try {
                                        // cached models are reused for three days
                                        if (System.currentTimeMillis() - lastModelRequest < 259200000L) {
                                            modelRulesText = true
                                        }
                                    } catch (e: Throwable) {
                                        CrashShieldHandler.handleThrowable(e, instance)
                                    }
                                }
                            }
                        }
                        if (!modelRulesText) {
                            // The fetched settings replace the stored ones for the rest of this
                            // run.
                            modelSettings = instance.fetchModels()
                            // A null result returns before the stored cache or timestamp change,
                            // and before the models are added.
                            if (modelSettings == null) {
                                return
                            }
                            // The settings and the fetch time are saved in one edit, so the next
                            // run compares against this same timestamp.
                            preferences.edit()
                                .putString("models", modelSettings.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis())
                                .apply()
                        }
                        // The models are added from the settings before MTML is enabled.
                        instance.addModels(modelSettings!!)
                        instance.enableMTML()
                        return
                    } catch (e: Exception) {
                        return
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ModelManager::class.java)
                        return
                    }
                }
                return
            }
            15 -> {
                val instance = SuggestedEventsManager
                if (!CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        // Initializes once; later runs do nothing.
                        SuggestedEventsManager.enable()
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, SuggestedEventsManager::class.java)
                        return
                    }
                }
                return
            }
            3 -> {
                // Closes the progress indicator through Util, the same call
                // QuantityChangeHandler's kind 1 makes when login or network fails.
                Util.dismissProgress()
                return
            }
            1, 6 -> {
                Constants.isClickInProgress = false
                return
            }
            17 -> {
                // Sets ButterKnife's global flag so DebouncingOnClickListener accepts clicks
                // again.
                DebouncingOnClickListener.enabled = true
                return
            }
            26 -> {
                // AlarmManagerSchedulerBroadcastReceiver's completion callback does nothing.
                return
            }
            11 -> {
                val context = FacebookSdk.getApplicationContext()
                // The current in-app purchase list is logged with flag false. The filtered
                // subscription list, queried with "subs", is logged afterwards with flag true.
                InAppPurchaseActivityLifecycleTracker.logPurchase(
                    context,
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj),
                    false
                )
                val billingClientClass = InAppPurchaseActivityLifecycleTracker.inAppBillingObj
                var efficacyArray: ArrayList<String>? = null
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                    try {
                        efficacyArray = InAppPurchaseEventManager.filterPurchases(
                            InAppPurchaseEventManager.getPurchases(
                                context,
                                billingClientClass,
                                "subs"
                            )
                        )
                    } catch (e: Throwable) {
                        // If the subscription query throws, efficacyArray stays null, and an empty list is
                        // still reported with true.
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseEventManager::class.java)
                    }
                }
                InAppPurchaseActivityLifecycleTracker.logPurchase(context, efficacyArray ?: ArrayList(), true)
                return
            }
            10 -> {
                val context = FacebookSdk.getApplicationContext()
                // An empty in-app purchase list falls back to the filtered "inapp" purchase
                // history. This happens only when a billing object exists and the billing service
                // class offers getPurchaseHistory; otherwise the fallback is an empty list. If
                // InAppPurchaseEventManager is marked crashing or the lookup throws, the block
                // yields null, which the logPurchase call below replaces with an empty list.
                val purchases =
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                        .ifEmpty {
                            val value = InAppPurchaseActivityLifecycleTracker.inAppBillingObj
                            val arrayList = ArrayList<String>()
                            if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                                try {
                                    if (value != null) {
                                        val billingServiceClass = InAppPurchaseEventManager.getClass(
                                            context,
                                            "com.android.vending.billing.IInAppBillingService"
                                        )
                                        if (billingServiceClass != null && InAppPurchaseEventManager.getMethod(
                                                billingServiceClass,
                                                "getPurchaseHistory"
                                            ) != null
                                        ) {
                                            return@ifEmpty InAppPurchaseEventManager.filterPurchases(
                                                InAppPurchaseEventManager.getPurchaseHistory(
                                                    context,
                                                    value,
                                                    "inapp"
                                                )
                                            )
                                        }
                                        return@ifEmpty arrayList
                                    }
                                    return@ifEmpty arrayList
                                } catch (e: Throwable) {
                                    CrashShieldHandler.handleThrowable(e, InAppPurchaseEventManager::class.java)
                                }
                            }
                            null
                        }
                InAppPurchaseActivityLifecycleTracker.logPurchase(context, purchases ?: ArrayList(), false)
                return
            }
            8 -> {
                Constants.isClickInProgress = false
                return
            }
            16 -> {
                val detectorValue = ANRDetector
                if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                    try {
                        // The system service is cast to ActivityManager. Any Exception, including
                        // a failed cast, returns silently, and only Errors reach handleThrowable.
                        val service = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
                        ANRDetector.checkProcessError(service as ActivityManager)
                        return
                    } catch (e: Exception) {
                        return
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ANRDetector::class.java)
                        return
                    }
                }
                return
            }
            0 -> {
                Constants.isClickInProgress = false
                return
            }
            2 -> {
                Constants.isClickInProgress = false
                return
            }
            9 -> {
                val instance = MetadataIndexer
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    try {
                        val identifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext())
                        // Rules load only when there are no attribution identifiers or
                        // tracking is not limited. Otherwise nothing changes, and MetadataIndexer.enabled
                        // is not set.
                        if (identifiers == null || !identifiers.isTrackingLimited) {
                            // The settings query and rule loading sit under a second shield on the
                            // same MetadataIndexer. A failure there is reported but does not stop
                            // the enabling below.
                            if (!CrashShieldHandler.isObjectCrashing(instance)) {
                                try {
                                    val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                                    if (settings != null) {
                                        val rulesFromResponse = settings.rawAamRules
                                        if (rulesFromResponse != null) {
                                            try {
                                                (MetadataRule.getRules() as MutableSet<*>).clear()
                                                MetadataRule.constructRules(JSONObject(rulesFromResponse))
                                            } catch (e: JSONException) {
                                            }
                                        }
                                    }
                                } catch (th: Throwable) {
                                    CrashShieldHandler.handleThrowable(th, instance)
                                }
                            }
                            // enabled is set even when the settings or raw rules are missing or
                            // the inner query threw, as long as the tracking check above let the
                            // branch in.
                            MetadataIndexer.enabled = true
                            return
                        }
                        return
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, MetadataIndexer::class.java)
                        return
                    }
                }
                return
            }
            4 -> {
                Constants.isClickInProgress = false
                return
            }
            7 -> {
                Constants.isClickInProgress = false
                return
            }
            // These two values come from the secondary constructors and do nothing.
            5, 18 -> {
                return
            }
            25 -> {
                // fetchAvailableVersions(true) is called for each entry in facebookAppInfoList in
                // order. One failure ends the loop, so the entries after it are not refreshed on
                // that run.
                val atomicBoolean: AtomicBoolean = NativeProtocol.protocolVersionsAsyncUpdating
                if (!CrashShieldHandler.isObjectCrashing(NativeProtocol::class.java)) {
                    try {
                        try {
                            // The updating flag is reset to false whether the loop finishes or
                            // throws. The rethrow sends the failure to the outer catch.
                            for (appInfo in NativeProtocol.facebookAppInfoList) {
                                (appInfo as NativeProtocol.NativeAppInfo)
                                    .fetchAvailableVersions(true)
                            }
                        } catch (th: Throwable) {
                            atomicBoolean.set(false)
                            throw th
                        }
                        atomicBoolean.set(false)
                        return
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, NativeProtocol::class.java)
                        return
                    }
                }
                return
            }
            else -> return
        }
    }
}
