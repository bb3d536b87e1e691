package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import io.reactivex.internal.operators.single.SingleCreate

/**
 * Given the token, through the fragment presenter's cart repository (null without an interactor):
 * the three-argument constructor's Single removes the cart item itemId, the two-argument
 * constructor's loads the product itemId as a food item (as the store menu's item detail does).
 */
class FragmentPresenterFunction private constructor(
    private val presenter: StoreDetailRevampFragmentPresenter,
    private val itemId: Int?,
    private val kind: Int
) : Function1<Any?, Any?> {
    constructor(presenter: StoreDetailRevampFragmentPresenter, itemId: Int?, quantity: Int?) : this(presenter, itemId, 0)

    constructor(presenter: StoreDetailRevampFragmentPresenter, itemId: Int?) : this(presenter, itemId, 1)

    override fun invoke(p1: Any?): SingleCreate<*>? =
        if (kind == 0) presenter.interactor?.cartRepository?.removeCartItem(p1 as String, itemId, presenter.compositeDisposable)
        else presenter.interactor?.cartRepository?.fetchStore(p1 as String, itemId, presenter.compositeDisposable)
}
