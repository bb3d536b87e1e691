/*
 * Dialog callback: the positive button makes the fragment show its empty state, and the negative
 * button does nothing.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.model.listener.OnDialogClickListener

class ReorderDialogClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnDialogClickListener<Void?> {

    override fun onPosClicked() {
        fragment.showEmptyState()
    }

    override fun onNegClicked() {

    }
}
