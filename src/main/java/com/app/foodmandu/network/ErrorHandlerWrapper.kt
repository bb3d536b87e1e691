/*
 * Adapts one target object to many callback interfaces: each override casts target to the type it
 * expects and delegates to it. The constructor's kind is read only by execute and then; every
 * other method ignores it. Pairing a target with the wrong interface surfaces as a
 * ClassCastException when the callback fires. Private fields of the transport Uploader and of the
 * Crashlytics deferred proxy are reached by reflection.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.app.foodmandu.network

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.NestedScrollView
import checkout.ScrollCallback
import com.app.foodmandu.util.Util
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.melderel.checkout.helper.PaymentPreference
import com.melderel.utils.MerchantUtil
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import rx.functions.Action1
import java.util.concurrent.Callable

/**
 * target is the delegate; kind selects the branch in execute (3, 4, 5 or any other) and in then
 * (10 or any other).
 */
class ErrorHandlerWrapper(
    val target: Any,
    val kind: Int
) : Action1<Any?>,
    Consumer<Any>,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any>,
    Deferred.DeferredHandler<Any?>,
    Transformer<Any, Any>,
    Continuation<Any?, Any?>,
    NestedScrollView.OnScrollChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    FoodManduRestClient.AccessTokenTaskCompleteListener,
    AccessibilityViewCommand {

    override fun call(arg: Any?) {
        // every kind routed here wraps a Kotlin lambda
        (target as (Any?) -> Any?).invoke(arg)
    }

    /**
     * Kind 3 returns the loaded client metrics and kind 4 the cleanUp result; kind 5 resets the
     * uploader's metrics and returns null. Any other kind, for example 7, treats target as a
     * WorkInitializer and schedules its contexts.
     */
    override fun execute(): Any? {
        when (kind) {
            3 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            4 -> return (target as EventStore).cleanUp()

            5 -> {
                val uploader = target as Uploader
                // The uploader's metrics store is private: it is reached by reflection.
                val store = Uploader::class.java.getDeclaredField("clientHealthMetricsStore")
                    .apply { isAccessible = true }.get(uploader) as ClientHealthMetricsStore
                store.resetClientMetrics()
                return null
            }

            else -> {
                val initializer = target as WorkInitializer
                initializer.ensureContextsScheduled()
                return null
            }
        }
    }

    /**
     * Returns the same target instance for every container.
     */
    override fun create(container: ComponentContainer): Any = target

    /**
     * After logging, the provider's component is stored in the proxy's AtomicReference so later
     * reads through the proxy see it; provider.get() must yield a CrashlyticsNativeComponent.
     */
    override fun handle(provider: Provider<Any?>) {
        val deferredProxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.", null)
        // The proxy's reference to the available component is private: it is reached by reflection.
        @Suppress("UNCHECKED_CAST")
        val available = CrashlyticsNativeComponentDeferredProxy::class.java.getDeclaredField("availableNativeComponent")
            .apply { isAccessible = true }.get(deferredProxy) as java.util.concurrent.atomic.AtomicReference<CrashlyticsNativeComponent>
        available.set(provider.get() as CrashlyticsNativeComponent)
    }

    override fun accept(t: Any) {
        // every kind routed here wraps a Kotlin lambda
        (target as (Any?) -> Any?).invoke(t)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 10 passes the callable's value on as the continuation result. Any other kind runs
        // the runnable and returns Tasks.forResult(null).
        if (kind == 10) {
            return (target as Callable<*>).call()
        }
        (target as Runnable).run()
        return Tasks.forResult(null)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handle = target as BottomSheetDragHandleView
        // The handle's own click action expands or collapses its sheet; false when it can't.
        return handle.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null)
    }

    /**
     * Only the new vertical offset is forwarded; horizontal and previous offsets are dropped.
     */
    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        (target as ScrollCallback).onScroll(scrollY)
    }

    /**
     * Encodes the session event as a JSON string, logs its type and returns the string's UTF-8
     * bytes as the transport payload.
     */
    override fun apply(input: Any): Any {
        val event = input as SessionEvent
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event Type: " + event.eventType.name)
        return json.toByteArray()
    }

    /**
     * target is a list of PaymentPreference indexed by tab position, so position must be inside
     * the list. The title comes from the "title" entry of the map MerchantUtil builds; a missing
     * entry prints as "null".
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (target as List<*>).let { list ->

            val paymentInstruments = (list[position] as PaymentPreference).value
            val availableTabs: Map<*, *>
            availableTabs = MerchantUtil.getTab(paymentInstruments)
            val title = availableTabs.get("title").toString()

            tab.text = title

        }
    }

    /**
     * The token argument is not used: the header value is rebuilt from Util as type, space, token,
     * so type "Bearer" and token "abc" give "Bearer abc", which completes the emitter.
     */
    override fun onAccessTokenReceived(token: String) {
        val authToken =
            "${Util.getTokenType()} ${Util.getAccessToken()}"
        (target as SingleEmitter<String>).onSuccess(authToken)
    }
}
