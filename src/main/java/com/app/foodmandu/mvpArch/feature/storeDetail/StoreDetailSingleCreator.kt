/*
 * Produces the Single that loads store data for a store screen from a String argument. Every kind
 * builds a SingleCreate over StoreLoadAction from the same fields: items, categoryId, query and
 * flag. It also passes the chosen presenter's store repository and composite disposable. Kinds
 * differ only in the presenter class that the field is cast to. The fields are fixed at
 * construction, so every call passes the same items list object and the same filters.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter
import io.reactivex.internal.operators.single.SingleCreate
import app.rx.menu.StoreLoadAction

class StoreDetailSingleCreator(
    val presenter: BasePresenter<*>?,
    val categoryId: Int?,
    val query: String?,
    val items: ArrayList<Any?>,
    val flag: Boolean,
    val kind: Int
) : Function1<Any, Any?> {
    /**
     * Kind 0 expects StoreDetailRevampPresenter, 1 StoreDetailRevampPresenter, 2
     * StoreDetailRevampFragmentPresenter, and any other value StoreDetailRevampFragmentPresenter. The
     * result is null when that presenter has no interactor, so callers must accept a null Single.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
            p1 as String
            // A presenter of another class, or a null one, throws on this cast instead of yielding
            // null.
            val it = presenter as StoreDetailRevampPresenter
            // Read once so the null check and the repository lookup use the same interactor.
            val interactor = it.interactor
            // SingleCreate runs StoreLoadAction only on subscription, so nothing is fetched here.
            interactor?.let { interactor ->
                SingleCreate(
                    StoreLoadAction(
                        items,
                        interactor.storeRepository,
                        p1,
                        categoryId,
                        query,
                        flag,
                        it.compositeDisposable
                    )
                )
            }
        }
        1 -> {
            p1 as String
            // Built exactly as kind 0, with the same presenter class.
            val it = presenter as StoreDetailRevampPresenter
            val interactor = it.interactor
            interactor?.let { interactor ->
                SingleCreate(
                    StoreLoadAction(
                        items,
                        interactor.storeRepository,
                        p1,
                        categoryId,
                        query,
                        flag,
                        it.compositeDisposable
                    )
                )
            }
        }
        2 -> {
            p1 as String
            // Kind 2 needs the fragment presenter, whose interactor and disposable container are
            // used instead.
            val it = presenter as StoreDetailRevampFragmentPresenter
            val interactor = it.interactor
            interactor?.let { interactor ->
                SingleCreate(
                    StoreLoadAction(
                        items,
                        interactor.storeRepository,
                        p1,
                        categoryId,
                        query,
                        flag,
                        it.compositeDisposable
                    )
                )
            }
        }
        else -> {
            p1 as String
            // Any kind other than 0, 1 or 2, including negative values, lands here and needs the
            // fragment presenter.
            val it = presenter as StoreDetailRevampFragmentPresenter
            val interactor = it.interactor
            interactor?.let { interactor ->
                SingleCreate(
                    StoreLoadAction(
                        items,
                        interactor.storeRepository,
                        p1,
                        categoryId,
                        query,
                        flag,
                        it.compositeDisposable
                    )
                )
            }
        }
    }
}
