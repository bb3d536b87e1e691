package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartFunctions
import io.reactivex.internal.operators.single.SingleCreate

/**
 * The three-argument constructor selects kind 0, which wraps ShoppingCartFunctions in a Single.
 * The two-argument constructor selects kind 1, which loads the product itemId as a food item (as
 * the store menu's item detail does).
 */
class StoreDetailCartFunction private constructor(
    private val presenter: StoreDetailRevampPresenter,
    private val itemId: Int?,
    private val kind: Int
) : Function1<Any, Any?> {
    constructor(presenter: StoreDetailRevampPresenter, itemId: Int?, quantity: Int?) : this(
        presenter, itemId, 0
    )

    constructor(presenter: StoreDetailRevampPresenter, itemId: Int?) : this(presenter, itemId, 1)

    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            p1 as String
            // Null when either the interactor or its cart repository is null; the same holds for
            // the removal branch.
            presenter.interactor?.cartRepository?.let { cartRepository ->
                SingleCreate<Any> { emitter ->
                    ShoppingCartFunctions(cartRepository).removeCartItem(
                        p1,
                        itemId,
                        presenter.compositeDisposable,
                        emitter
                    )
                }
            }
        }
        else -> {
            p1 as String
            presenter.interactor?.cartRepository?.fetchStore(
                p1,
                itemId,
                presenter.compositeDisposable
            )
        }
    }
}
