package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.PresenterAction

import com.app.foodmandu.model.listener.OnItemClickListener

class FoodItemClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnItemClickListener {

    override fun onClick(position: Int) {
        // A fragment with no parent ignores the click. Otherwise position is passed unchanged to
        // the presenter action.
        val parentFrag = fragment.parentFragment ?: return
        val presenter = fragment.presenter as OrderHistoryDetailPresenter
        presenter.view?.let { PresenterAction(
                presenter,
                position,
                parentFrag,
                0
            ).run(it) }
    }
}
