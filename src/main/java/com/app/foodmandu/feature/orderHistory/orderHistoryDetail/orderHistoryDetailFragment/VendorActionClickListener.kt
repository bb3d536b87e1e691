/*
 * On click, runs an OrderHistoryDetailViewAction for the order's vendor id on the presenter's
 * view. It returns early when orderHistory or its vendorId is null, and does nothing while the
 * view is null.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.OrderHistoryDetailViewAction

import com.app.foodmandu.model.listener.OnClickListener

class VendorActionClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        val vendorId = fragment.orderHistory?.vendorId ?: return
        val presenter = fragment.presenter as OrderHistoryDetailPresenter
        presenter.view?.let { OrderHistoryDetailViewAction(presenter, vendorId, 2).run(it) }
    }
}
