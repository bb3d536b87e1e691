/*
 * Forwards an adapter's empty and non-empty notifications to the activity's static
 * updateEmptyState, passing true when the list has become empty.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.model.listener.EmptyListener

class AdaptorVendorEmptyListener(private val activity: UniversalSearchActivity) : EmptyListener {
    override fun onNotEmpty() {
        UniversalSearchActivity.updateEmptyState(activity, false)
    }

    override fun onEmpty() {
        UniversalSearchActivity.updateEmptyState(activity, true)
    }
}
