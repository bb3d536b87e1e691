/*
 * On click, opens the fragment's filter sheet with the filter options read at that moment, and
 * does nothing while those options are null.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.listener.OnClickListener

class FilterSheetAltClickListener(private val fragment: StoreDetailRevampFragment) : OnClickListener {
    override fun onClicked() {
        val options = fragment.filterOptions
        if (options != null) {
            StoreDetailRevampFragment.showFilterSheet(fragment, options)
        }
    }
}
