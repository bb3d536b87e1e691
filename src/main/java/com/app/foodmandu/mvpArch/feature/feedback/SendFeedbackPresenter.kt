package com.app.foodmandu.mvpArch.feature.feedback

import app.callback.ForwardingCallback
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack

/**
 * The feedback screen's presenter; each request runs through the shared view-action dispatcher.
 */
class SendFeedbackPresenter : BasePresenter<SendFeedbackView>() {
    @JvmField
    val interactor = SendFeedbackInteractor()

    /** Loads the feedback form of an order. */
    fun loadOrderFeedback(orderId: String?) {
        view?.let { ViewActionDispatcher(this, orderId, 25).run(it) }
    }

    fun sendOrderFeedback(request: SendOrderFeedbackRequest) {
        view?.let { ViewActionDispatcher(this, request, 26).run(it) }
    }

    fun sendFeedback(feedBack: CustomerFeedBack) {
        view?.let { ViewActionDispatcher(this, feedBack, 27).run(it) }
    }

    /** Loads the stored rating questions. */
    fun loadRating() {
        view?.let { ForwardingCallback(this, null).run(it) }
    }
}
