/*
 * Toggles the fragment's isBookmarked flag on click, swaps the bookmark icon to match it and sends
 * the new state with the order id to OrderHistoryHttpService.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.R
import com.app.foodmandu.feature.http.OrderHistoryHttpService
import com.app.foodmandu.model.listener.OnClickListener

class BookmarkClickListener (private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        fragment.isBookmarked = !fragment.isBookmarked
        fragment.binding?.bookmarkLayout?.ivBookmark?.setImageResource(
            if (fragment.isBookmarked) R.drawable.ic_bookmark_active_primary
            else R.drawable.ic_bookmark_primary
        )
        // The flag is flipped before this call, so the request carries the new state; a null
        // orderHistory sends a null order id.
        OrderHistoryHttpService.setBookmark(
            fragment.orderHistory?.orderId,
            fragment.isBookmarked
        )
    }
}
