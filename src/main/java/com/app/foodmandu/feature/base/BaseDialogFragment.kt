/*
 * Dialog fragment base that gives subclasses screen and event analytics. The helper is built in
 * onCreate, and screens are tracked through it. Events go straight to Firebase.
 */
package com.app.foodmandu.feature.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import partner.exceptional.com.playmoduleapi.analytics.commonMethods.Constant

open class BaseDialogFragment : DialogFragment() {
    var analyticsHelper: FirebaseAnalyticsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsHelper = FirebaseAnalyticsHelper(getContext())
    }

    fun trackScreen(screenName: String) {
        // Covers calls made before onCreate, while the helper is still null.
        if (analyticsHelper == null) {
            analyticsHelper = FirebaseAnalyticsHelper(getContext())
        }
        analyticsHelper!!.trackScreen(screenName)
    }

    /**
     * Logs the event with the action and label last set in Constant. Nothing is logged without a
     * context.
     */
    fun trackEvent(eventName: String) {
        val ctx = getContext() ?: return
        val params = Bundle()
        params.putString("action", Constant.eventAction.toString())
        params.putString("label", Constant.eventLabel)
        // Each call fetches the Firebase instance for the context and does not use
        // analyticsHelper.
        FirebaseAnalytics.getInstance(ctx).logEvent(eventName, params)
    }
}
