/*
 * Expands the items container, sets hasPendingUpdate to true and shows the hide icon in place of
 * the show icon. These are the same steps ShowItemClickListener takes.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.view.View

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.SlideViewAnimation

class ShowItemsPanelClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        SlideViewAnimation.expand(fragment.binding?.itemsContainer)
        fragment.hasPendingUpdate = true
        fragment.binding?.ivHideItems?.visibility = View.VISIBLE
        fragment.binding?.ivShowItems?.visibility = View.GONE
    }
}
