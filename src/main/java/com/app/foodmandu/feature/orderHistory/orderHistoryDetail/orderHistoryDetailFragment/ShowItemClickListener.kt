/*
 * Expands the items container, sets hasPendingUpdate to true and swaps the show icon for the hide
 * icon. HidePanelClickListener undoes each of these steps.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.view.View

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.SlideViewAnimation

class ShowItemClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        SlideViewAnimation.expand(fragment.binding?.itemsContainer)
        fragment.hasPendingUpdate = true
        fragment.binding?.ivHideItems?.visibility = View.VISIBLE
        fragment.binding?.ivShowItems?.visibility = View.GONE
    }
}
