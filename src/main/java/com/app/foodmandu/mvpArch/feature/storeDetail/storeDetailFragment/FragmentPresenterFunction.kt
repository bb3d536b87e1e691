package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import io.reactivex.internal.operators.single.SingleCreate

/**
 * Given the token, the Single that removes the cart item itemId through the fragment presenter's
 * cart repository; null without an interactor.
 */
class FragmentPresenterFunction(
    private val presenter: StoreDetailRevampFragmentPresenter,
    private val itemId: Int?,
    private val quantity: Int?
) : Function1<Any?, Any?> {
    constructor(presenter: StoreDetailRevampFragmentPresenter, itemId: Int?) : this(presenter, itemId, null)

    override fun invoke(p1: Any?): SingleCreate<*>? =
        presenter.interactor?.cartRepository?.removeCartItem(p1 as String, itemId, presenter.compositeDisposable)
}
