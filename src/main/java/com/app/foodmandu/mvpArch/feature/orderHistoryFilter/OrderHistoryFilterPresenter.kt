/*
 * Chains two requests: the Single from newResultSingle supplies the token, SingleFlatMap passes it
 * to the previously-ordered-vendors request, and one observer hands the outcome to
 * FilterResultCallback, kind 0 for the result and kind 1 for the error.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import app.orderhistory.filter.FilterResultCallback
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

/**
 * Loads the vendors the user ordered from; the view gets them, or the error's message.
 */
class OrderHistoryFilterPresenter : BasePresenter<OrderHistoryFilterView>() {
    val interactor: OrderHistoryFilterInteractor = OrderHistoryFilterInteractor()

    fun onLoadFilters() {
        // With no view attached, nothing is requested.
        val view = view ?: return
        // When applySchedulers gives back null, the method ends without subscribing.
        val single = SingleFlatMap<Any?, Any?>(newResultSingle(), Function { token ->
            interactor.repository.getPreviouslyOrderedVendors(token as String) as SingleSource<Any?>
        }).applySchedulers() ?: return
        val observer = ConsumerSingleObserver<Any?>(
            Consumer { FilterResultCallback(view, 0).invoke(it) },
            Consumer { FilterResultCallback(view, 1).invoke(it) })
        // Subscribing starts the token request; the vendor request follows only if it succeeds.
        single.subscribe(observer)
        // The observer joins the presenter's disposables so it can be disposed with them.
        compositeDisposable?.add(observer)
    }
}
