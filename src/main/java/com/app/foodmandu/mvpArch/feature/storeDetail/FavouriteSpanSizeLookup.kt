/*
 * Sizes grid cells from the favourite adapter's view type: types 0 and 2 take 3 spans; type 1,
 * other types and a null adapter take 1.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import androidx.recyclerview.widget.GridLayoutManager

class FavouriteSpanSizeLookup(private val activity: StoreDetailRevampActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (activity.favouriteAdapter?.getItemViewType(position)) {
            0 -> {
                3
            }
            1 -> {
                1
            }
            2 -> {
                3
            }
            else -> 1
        }

    }
}
