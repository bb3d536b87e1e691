/*
 * Attaches a listener to one icon according to hasPendingUpdate. When it is true the hide icon
 * gets a HideItemClickListener; otherwise the show icon gets a ShowItemClickListener. No view
 * state changes here.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener

class ItemsToggleClickListener (private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        if (fragment.hasPendingUpdate) {
            fragment.binding?.ivHideItems.setThrottledClickListener(HideItemClickListener(fragment))
        } else {
            fragment.binding?.ivShowItems.setThrottledClickListener(ShowItemClickListener(fragment))
        }
    }
}
