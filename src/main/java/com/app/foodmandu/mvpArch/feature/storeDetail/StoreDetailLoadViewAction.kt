/*
 * Mosby view action that loads store data. For a logged-in view it shows a loader and chains the
 * presenter's result Single into a search step. It then subscribes with a response handler and an
 * error handler. The observer is added to the presenter's composite disposable, so disposing that
 * container cancels the request.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import io.reactivex.Single
import io.reactivex.SingleSource
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlin.jvm.internal.Ref

class StoreDetailLoadViewAction(
    private val presenter: StoreDetailRevampPresenter,
    private val cityName: String?,
    private val latitude: Double,
    private val longitude: Double,
    private val categories: ArrayList<Any?>,
    private val showEmpty: Boolean,
    private val categoryId: Int?
) : MvpBasePresenter.ViewAction<MvpView> {
    override fun run(view: MvpView) {
        view as StoreDetailRevampView
        // Wrapped in a Ref, so StoreDetailSearchFunction receives the holder itself and any
        // assignment to element is seen by every user of it.
        val userToken = Ref.ObjectRef<String?>()
        userToken.element = ""
        // Read once, before the request, for the response handler; view.isUserLoggedIn() alone
        // decides whether anything loads.
        val isLoggedIn = Util.isLoggedIn()
        // A view that reports no login gets no loader and no request.
        if (view.isUserLoggedIn()) {
            view.showLoader()
            @Suppress("UNCHECKED_CAST")
            val single = (presenter.newResultSingle() as Single<Any>)
                .flatMap(
                    StoreDetailCallbackAdapter(StoreDetailSearchFunction(
                        userToken,
                        presenter,
                        cityName,
                        latitude,
                        longitude,
                        categories,
                        0
                    ), 2) as io.reactivex.functions.Function<Any, SingleSource<Any>>
                ).applySchedulers()
            if (single != null) {
                val observer = ConsumerSingleObserver<Any>(
                    StoreDetailCallbackAdapter(StoreDetailResponseHandler(
                        view,
                        showEmpty,
                        isLoggedIn,
                        categoryId
                    ), 3),
                    StoreDetailCallbackAdapter(StoreDetailErrorHandler(view, 1), 4)
                )
                single.subscribe(observer)
                // ConsumerSingleObserver is itself a Disposable, so adding it here lets the
                // presenter cancel the subscription.
                presenter.compositeDisposable?.add(observer)
            }
        }
    }
}
