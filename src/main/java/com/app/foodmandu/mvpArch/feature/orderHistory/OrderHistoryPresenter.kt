/*
 * Sends history requests through execute, which waits for a token, builds the interactor request
 * with it, and delivers the result as a function applied to the view. The interactor is public so
 * that row actions can send bookmark requests the same way.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

class OrderHistoryPresenter : BasePresenter<OrderHistoryView>() {
    val interactor: OrderHistoryInteractor = OrderHistoryInteractor()

    /**
     * Passes every argument unchanged to the interactor through execute.
     */
    fun fetchOrders(page: Int?, orderStatus: OrderStatus, restaurantId: String?, coinType: Int?, startDate: String?, endDate: String?) {
        execute { interactor.doOrderFlowOperation(page, restaurantId, coinType, startDate, endDate, orderStatus) }
    }

    /**
     * Runs the request the block builds with the user's token while a view is attached; an error
     * hides progress and is shown.
     */
    fun execute(request: () -> (String) -> Single<(OrderHistoryView) -> Unit>) {
        // With no attached view, nothing is requested, and the view found here is the one every
        // later callback uses.
        val view = view ?: return
        // request() is called only after newResultSingle emits, so the interactor call is built
        // lazily with the emitted value cast to String.
        val single = SingleFlatMap<Any?, (OrderHistoryView) -> Unit>(newResultSingle(), Function { token ->
            request()(token as String) as SingleSource<(OrderHistoryView) -> Unit>
        }).applySchedulers() ?: return
        val observer = ConsumerSingleObserver<(OrderHistoryView) -> Unit>(
            Consumer { show -> show(view) },
            Consumer { OrderHistoryResultCallback(view, 2).invoke(it) })
        single.subscribe(observer)
        // The observer is added to compositeDisposable so that it is disposed together with the
        // presenter's other subscriptions.
        compositeDisposable?.add(observer)
    }
    }
