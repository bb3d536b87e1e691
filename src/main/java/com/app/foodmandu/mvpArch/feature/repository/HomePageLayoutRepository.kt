/*
 * Wraps the home page layout request in an RxJava Single. Each subscription to fetchHomePageLayout
 * builds an ActionTask from this repository, the basket token and the optional disposable
 * container, and subscribes the Single's emitter to that task.
 */
package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import app.profile.ActionTask
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class HomePageLayoutRepository: BaseRepository() {

    /**Retrieves home page layout related information.**/
    fun fetchHomePageLayout(basketToken :String?,mDisposable: CompositeDisposable?) = SingleCreate<Any> { emitter -> fetchHomePageInfo(basketToken,mDisposable,emitter) }

    private fun fetchHomePageInfo(basketToken: String?, mDisposable: CompositeDisposable?, emitter: SingleEmitter<Any>) {
        ActionTask(this, 2, basketToken, mDisposable).subscribe(emitter)
    }

}
