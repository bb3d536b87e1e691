/*
 * Runs an OrderHistoryCallbackWrapper, built from the activity's presenter and 25, on that
 * presenter's view; a null presenter or view makes the click a no-op.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryCallbackWrapper

class OrderHistoryClickListener(private val activity: StoreDetailRevampActivity) : OnClickListener {
    override fun onClicked() {
        activity.presenter?.let { presenter ->
            presenter.view?.let { OrderHistoryCallbackWrapper(
                    presenter,
                    25
                ).run(it) }
        }
    }
}
