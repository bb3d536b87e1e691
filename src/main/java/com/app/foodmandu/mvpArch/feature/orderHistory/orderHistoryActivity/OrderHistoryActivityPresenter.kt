package com.app.foodmandu.mvpArch.feature.orderHistory.orderHistoryActivity

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * The order history host's presenter: the host makes no requests of its own.
 */
class OrderHistoryActivityPresenter : MvpBasePresenter<OrderHistoryActivityView>()
