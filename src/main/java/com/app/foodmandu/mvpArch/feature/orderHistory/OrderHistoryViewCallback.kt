package com.app.foodmandu.mvpArch.feature.orderHistory

/**
 * An order history request failed: progress is hidden and the error's message shown. The kind is
 * the caller's.
 */
class OrderHistoryViewCallback(private val view: OrderHistoryView, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        view.hideProgress()
        view.showError((value as Throwable?)?.message)
    }
}
