/*
 * Gives presenters a CompositeDisposable that lives from attachView to detachView. Attaching
 * creates a fresh one, and detaching disposes it before the view is released.
 */
package com.app.foodmandu.feature.shared.base

import androidx.work.impl.AuthorizationOnSubscribe

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

open class BasePresenter<V : BaseView> : MvpBasePresenter<V>() {

    /**
     * Null before the first attachView; after detachView it still holds the disposed instance,
     * which disposes anything added to it.
     */
    @JvmField var compositeDisposable: CompositeDisposable? = null

    override fun detachView() {
        compositeDisposable?.dispose()
        super.detachView()
    }

    override fun attachView(view: V) {
        super.attachView(view)
        compositeDisposable = CompositeDisposable()
    }

    fun newResultSingle(): SingleCreate<*> {
        // view is null while detached, so the context passed is then null.
        return SingleCreate(AuthorizationOnSubscribe(view?.getActivityContext()))

    }
}
