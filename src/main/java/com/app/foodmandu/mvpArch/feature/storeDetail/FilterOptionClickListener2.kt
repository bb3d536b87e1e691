/*
 * Shows the filter options sheet using the activity's stored filter response, and does nothing
 * while that response is still null.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.listener.OnClickListener

class FilterOptionClickListener2(private val activity: StoreDetailRevampActivity) : OnClickListener {
    override fun onClicked() {
        activity.filterOptionResponse?.let { response ->
            activity.openFilterOptionsSheet(response)
        }
    }
}
