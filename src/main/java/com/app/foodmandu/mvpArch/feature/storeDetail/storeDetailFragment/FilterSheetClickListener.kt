/*
 * Shows the fragment's filter sheet when clicked, passing its current filter options; a null value
 * skips the call.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.listener.OnClickListener

class FilterSheetClickListener(private val fragment: StoreDetailRevampFragment) : OnClickListener {
    override fun onClicked() {
        val options = fragment.filterOptions
        if (options != null) {
            StoreDetailRevampFragment.showFilterSheet(fragment, options)
        }
    }
}
