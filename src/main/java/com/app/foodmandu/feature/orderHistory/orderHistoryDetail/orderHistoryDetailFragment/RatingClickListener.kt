/*
 * Opens the fragment's rating screen on click, the same call RatingButtonClickListener makes.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.model.listener.OnClickListener

class RatingClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        fragment.openRatingScreen()
    }
}
