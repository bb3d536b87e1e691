package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * The order detail screen's presenter. Its requests are built by the view actions
 * (OrderHistoryDetailViewAction, ViewActionDispatcher, ActionDispatcher) on [interactor]'s
 * repositories and tracked in the base presenter's compositeDisposable.
 */
class OrderHistoryDetailPresenter : BasePresenter<OrderHistoryDetailView>() {
    val interactor: OrderHistoryDetailInteractor = OrderHistoryDetailInteractor()
}
