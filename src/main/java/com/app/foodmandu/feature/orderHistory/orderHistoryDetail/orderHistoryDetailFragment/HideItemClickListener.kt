/*
 * Sets a HidePanelAnimationClickListener on the show-items icon instead of changing the panel, so
 * the panel expands only on that icon's later click.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener

class HideItemClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        fragment.binding?.ivShowItems.setThrottledClickListener(HidePanelAnimationClickListener(fragment))
    }
}
