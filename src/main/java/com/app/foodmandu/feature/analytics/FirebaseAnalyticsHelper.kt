/*
 * Wraps Firebase Analytics for screen tracking. The instance is made from the context at once, or
 * lazily in trackScreen if it is missing. A null context makes tracking do nothing.
 */
package com.app.foodmandu.feature.analytics

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsHelper(val context: Context?) {
    var analytics: FirebaseAnalytics? =
        if (context != null) FirebaseAnalytics.getInstance(context) else null

    fun trackScreen(screenName: String) {
        val ctx = context
        if (ctx != null) {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(ctx)
            }
            val analytics = this.analytics
            if (analytics != null) {
                // The context must be an Activity here, or the cast throws.
                analytics.setCurrentScreen(ctx as Activity, screenName, null)
            }
        }
    }
}
