/*
 * Collapses the items container, clears hasPendingUpdate and shows the show icon in place of the
 * hide icon. This reverses ShowItemClickListener, so the flag follows whether the panel is open.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.view.View

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.SlideViewAnimation

class HidePanelClickListener (private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        SlideViewAnimation.collapse(fragment.binding?.itemsContainer)
        fragment.hasPendingUpdate = false
        fragment.binding?.ivShowItems?.visibility = View.VISIBLE
        fragment.binding?.ivHideItems?.visibility = View.GONE
    }
}
