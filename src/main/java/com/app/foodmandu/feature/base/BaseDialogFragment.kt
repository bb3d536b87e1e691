package com.app.foodmandu.feature.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper

open class BaseDialogFragment : DialogFragment() {
    var analyticsHelper: FirebaseAnalyticsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsHelper = FirebaseAnalyticsHelper(getContext())
    }

    /**
     * This creates the helper if it is called before onCreate. If getContext() is still null then,
     * tracking does nothing.
     */
    fun trackScreen(screenName: String) {
        if (analyticsHelper == null) {
            analyticsHelper = FirebaseAnalyticsHelper(getContext())
        }
        analyticsHelper!!.trackScreen(screenName)
    }
}
