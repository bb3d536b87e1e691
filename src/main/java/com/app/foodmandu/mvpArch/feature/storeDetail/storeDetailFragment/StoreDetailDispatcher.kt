/*
 * Adapts one object to several callback interfaces and routes each call to the wrapped target,
 * cast by caseIndex. The interfaces are FinishListener, OnSuccessListener, RxJava Function and
 * Consumer, and Mosby ViewAction. apply maps a value to a SingleSource, while accept and onSuccess
 * deliver values to view or fragment callbacks. onFinish starts a restaurant load, and run builds
 * and subscribes the presenter's cart request. The target must have the type that the method and
 * index expect, or the cast throws ClassCastException.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailSingleCreator
import com.app.foodmandu.mvpArch.feature.favourites.TokenActionFunction
import com.app.foodmandu.model.listener.FinishListener
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.gms.tasks.OnSuccessListener
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.callbacks4.CallbackDispatcher
import app.detail.actions.RestaurantLoadAction
import app.detail.actions.RestaurantSearchFunction
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap

// Forwards each callback to the wrapped target; caseIndex selects the target's type.
class StoreDetailDispatcher(
    val target: Any,
    val caseIndex: Int
) : FinishListener, OnSuccessListener<Any?>, Function<Any, SingleSource<*>?>, Consumer<Any?>,
    MvpBasePresenter.ViewAction<MvpView> {

    override fun onFinish() {
        // onFinish ignores caseIndex. The target must be StoreDetailRevampFragment, and its
        // presenter must be a StoreDetailRevampFragmentPresenter.
        val fragment = target as StoreDetailRevampFragment
        val presenter = fragment.presenter as StoreDetailRevampFragmentPresenter
        // Nothing loads when the presenter has no attached view. Otherwise the load uses the
        // fragment's store id and coordinates.
        presenter.view?.let { RestaurantLoadAction(
                presenter,
                fragment.storeId,
                fragment.latitude,
                fragment.longitude,
                1
            ).run(it) }
    }

    override fun apply(it: Any): SingleSource<*>? {
        // Indexes 5, 11 and 19 all expect StoreDetailTokenMapper. Any unlisted index, such as 28
        // built in run, expects PresenterSingleMapper. The mapper's result is cast to
        // SingleSource, so a null result stays null and a value of another type throws.
        return when (caseIndex) {
            5 -> (target as StoreDetailTokenMapper).invoke(it)
            2 -> (target as StoreDetailFragmentDispatcher).invoke(it)
            8 -> (target as StoreDetailSingleCreator).invoke(it)
            11 -> (target as StoreDetailTokenMapper).invoke(it)
            16 -> (target as RestaurantSearchFunction).invoke(it)
            19 -> (target as StoreDetailTokenMapper).invoke(it)
            24 -> (target as TokenActionFunction).invoke(it)
            else -> (target as PresenterSingleMapper).invoke(it)
        } as SingleSource<*>?
    }

    override fun accept(it: Any?) {
        // Each listed index fixes the target type. 23, 26 and any unlisted index, including 29 and
        // 30 built in run, expect StoreDetailRevampViewCallback.
        when (caseIndex) {
            25 -> (target as StoreDetailFragmentDispatcher).invoke(it)
            6 -> (target as StoreDetailFragmentDispatcher).invoke(it)
            3 -> (target as StoreDetailViewCallback).invoke(it)
            4 -> (target as StoreDetailViewCallback).invoke(it)
            7 -> (target as StoreDetailViewCallback).invoke(it)
            9 -> (target as StoreDetailViewCallback).invoke(it)
            10 -> (target as StoreDetailViewCallback).invoke(it)
            12 -> (target as StoreDetailViewCallback).invoke(it)
            13 -> (target as StoreDetailViewCallback).invoke(it)
            14 -> (target as StoreDetailViewCallback).invoke(it)
            15 -> (target as StoreDetailViewCallback).invoke(it)
            17 -> (target as StoreDetailViewCallback).invoke(it)
            18 -> (target as StoreDetailViewCallback).invoke(it)
            20 -> (target as StoreDetailViewCallback).invoke(it)
            21 -> (target as StoreDetailViewCallback).invoke(it)
            23 -> (target as StoreDetailRevampViewCallback).invoke(it)
            26 -> (target as StoreDetailRevampViewCallback).invoke(it)
            else -> (target as StoreDetailRevampViewCallback).invoke(it)
        }
    }

    override fun run(view: MvpView) {
        // run ignores caseIndex. The view must be a StoreDetailRevampFragmentView, and the target
        // must be a StoreDetailRevampFragmentPresenter.
        val view = view as StoreDetailRevampFragmentView
        // A logged-out user returns before the loader is shown, so no request is built.
        if (!view.isUserLoggedIn()) return
        view.showLoader()
        val presenter = target as StoreDetailRevampFragmentPresenter

        // The presenter's single is flat-mapped through PresenterSingleMapper case 0. A dispatcher
        // with index 28 wraps the mapper and falls into the default branch of apply.
        val single = SingleFlatMap(
            presenter.buildSingle(),
            StoreDetailDispatcher(PresenterSingleMapper(presenter, 0), 28)
        ).applySchedulers()
        if (single != null) {
            // Success goes to view callback case 2 and error goes to case 3. Both of those show
            // the empty state and hide progress.
            val observer = ConsumerSingleObserver(
                StoreDetailDispatcher(StoreDetailRevampViewCallback(view, 2), 29),
                StoreDetailDispatcher(StoreDetailRevampViewCallback(view, 3), 30)
            )
            single.subscribe(observer)
            // Adding the observer to the composite means disposing the composite also disposes
            // this subscription. If compositeDisposable is null, the subscription is not tracked.
            presenter.compositeDisposable?.add(observer)
        }
    }

    override fun onSuccess(result: Any?) {
        // Index 1 delivers to CallbackDispatcher, and every other index expects
        // StoreDetailFragmentDispatcher.
        when (caseIndex) {
            1 -> (target as CallbackDispatcher).invoke(result)
            else -> (target as StoreDetailFragmentDispatcher).invoke(result)
        }
    }
}
