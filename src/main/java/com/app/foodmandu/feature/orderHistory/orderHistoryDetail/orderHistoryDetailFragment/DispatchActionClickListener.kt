/*
 * On click, runs an ActionDispatcher built from the fragment's presenter, orderHistory and context
 * against the presenter's view; nothing runs while that view is null.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.ActionDispatcher

import com.app.foodmandu.model.listener.OnClickListener

class DispatchActionClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        val presenter = fragment.presenter as OrderHistoryDetailPresenter
        presenter.view?.let { ActionDispatcher(
                presenter,
                0,
                fragment.orderHistory,
                fragment.context
            ).run(it) }
    }
}
