package com.app.foodmandu.mvpArch.feature.orderHistory

import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailSingleCreator
import app.callbacks.ResponseHandler
import app.cart.callbacks.CheckoutCallback
import app.callbacks4.CallbackDispatcher
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationHandler
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCartFunction
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailMultiHandler
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampView
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailTokenFunction
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailViewCallback
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.gms.tasks.OnSuccessListener
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

/**
 * Forwards Rx, task and view callbacks to the wrapped target; [kind] selects the target's type.
 */
class OrderHistoryCallbackWrapper(
    val target: Any,
    val kind: Int
) : Consumer<Any>, Function<Any, Any>, OnSuccessListener<Any>, MvpBasePresenter.ViewAction<MvpView> {

    /**
     * onSuccess ignores kind and always calls the target as a one-argument function, so a
     * wrapper built around any other target throws ClassCastException here.
     */
    override fun onSuccess(value: Any) {
        (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * The kind decides which type the target is cast to. Any kind not listed here, including the
     * ones apply handles, calls the target as a one-argument function, so a kind that doesn't match its target
     * fails with ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as OrderHistoryResultCallback).invoke(value)
            1 -> (target as OrderHistoryResultCallback).invoke(value)
            3 -> (target as CallbackDispatcher).invoke(value)
            4 -> (target as OrderHistoryResultCallback).invoke(value)
            6 -> (target as CallbackDispatcher).invoke(value)
            7 -> (target as StoreDetailSingleCreator).invoke(value)
            9 -> (target as PreferredLocationHandler).invoke(value)
            10 -> (target as PreferredLocationHandler).invoke(value)
            13 -> (target as StoreDetailViewCallback).invoke(value)
            14 -> (target as StoreDetailViewCallback).invoke(value)
            16 -> (target as StoreDetailViewCallback).invoke(value)
            17 -> (target as StoreDetailViewCallback).invoke(value)
            19 -> (target as StoreDetailViewCallback).invoke(value)
            20 -> (target as StoreDetailViewCallback).invoke(value)
            22 -> (target as StoreDetailViewCallback).invoke(value)
            23 -> (target as StoreDetailViewCallback).invoke(value)
            26 -> (target as StoreDetailMultiHandler).invoke(value)
            27 -> (target as StoreDetailMultiHandler).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Each branch must return a SingleSource or the cast throws inside the flat map. Kinds not
     * listed call the target as a one-argument function.
     */
    override fun apply(value: Any): Any = when (kind) {
        2 -> (target as CheckoutCallback).invoke(value) as SingleSource<*>
        5 -> (target as ResponseHandler).invoke(value) as SingleSource<*>
        8 -> (target as ResponseHandler).invoke(value) as SingleSource<*>
        11 -> (target as (Any?) -> Any?).invoke(value) as SingleSource<*>
        12 -> (target as StoreDetailCartFunction).invoke(value) as SingleSource<*>
        15 -> (target as StoreDetailTokenFunction).invoke(value) as SingleSource<*>
        18 -> (target as (Any?) -> Any?).invoke(value) as SingleSource<*>
        21 -> (target as StoreDetailTokenFunction).invoke(value) as SingleSource<*>
        else -> (target as (Any?) -> Any?).invoke(value) as SingleSource<*>
    }

    /**
     * This expects a StoreDetailRevampView and a StoreDetailRevampPresenter target. When the user
     * is not logged in it does nothing, and no loader is shown. Otherwise the cart opens once the
     * carts are fetched.
     */
    override fun run(view: MvpView) {
        val detailView = view as StoreDetailRevampView
        if (detailView.isUserLoggedIn()) {
            detailView.showLoader()
            val detailPresenter = target as StoreDetailRevampPresenter

            // The carts are fetched again with the token before the cart opens.
            val single = SingleFlatMap(
                detailPresenter.newResultSingle() as SingleSource<Any>,
                OrderHistoryCallbackWrapper(StoreDetailTokenFunction(detailPresenter, 1), 15) as Function<Any, SingleSource<Any>>
            ).applySchedulers()
            // If checkSingle yields null, nothing is subscribed.
            if (single != null) {
                // A result opens the cart; an error hides the loader and shows its message.
                val observer = ConsumerSingleObserver<Any>(
                    Consumer { detailView.hideProgress(); detailView.openCart() },
                    Consumer { detailView.hideProgress(); detailView.showMessage(it.localizedMessage) }
                )
                single.subscribe(observer)
                // Tracking the observer lets the presenter dispose it. If compositeDisposable is
                // null, the subscription is never tracked.
                detailPresenter.compositeDisposable?.add(observer)
            }
        }
    }
}
