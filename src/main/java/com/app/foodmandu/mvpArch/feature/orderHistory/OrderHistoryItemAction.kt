/*
 * Handles taps on one history row, with the action chosen by the number given at construction.
 * Type 0 toggles the bookmark locally, redraws the row and sends the change through the fragment's
 * presenter. Types 1 and above open the feedback screen with 0 or 1 respectively.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.util.routes.Routes

class OrderHistoryItemAction(private val fragment: OrderHistoryFragmentNew, private val actionType: Int) :
    Function1<Int, Unit> {
    override fun invoke(position: Int) {
        when (actionType) {
            0 -> {
                val orders = fragment.orders
                // Guards only the bookmark path; positions still index fragment.orders directly.
                if (orders.isNotEmpty()) {
                    orders[position]?.let {
                        it.isBookmarked = !it.isBookmarked
                        // bookMarkId becomes 0 when bookmarked and 1 when not.
                        it.bookMarkId = if (it.isBookmarked) 0 else 1
                        fragment.adapter?.notifyItemChanged(position)
                        val presenter = fragment.presenter
                        val orderId = it.orderId
                        val bookmarked = it.isBookmarked
                        // The id and new state are copied out first, so the request uses the
                        // values as they were at the moment of the tap.
                        presenter.execute { presenter.interactor.bookmarkOrder(orderId, bookmarked) }
                    }
                }
            }
            1 -> {
                if (fragment.orders.get(position) != null) {
                    fragment.orders.get(position)?.let {
                        Routes.openFeedback(fragment.context, it.orderId, 0, position, it.feedbackNote)
                    }
                }
            }
            else -> if (fragment.orders.get(position) != null) {
                fragment.orders.get(position)?.let {
                    Routes.openFeedback(fragment.context, it.orderId, 1, position, it.feedbackNote)
                }
            }
        }
    }
}
