/*
 * Asks the favourite list adapter for each position's view type and gives types 0 and 2 a span of
 * 3. Every other type gets a span of 1.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import androidx.recyclerview.widget.GridLayoutManager

class StoreFavouriteSpanSizeLookup(private val fragment: StoreDetailRevampFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (fragment.storeFavouriteListAdapter.getItemViewType(position)) {
            0 -> 3
            1 -> 1
            2 -> 3
            else -> 1
        }
    }
}
