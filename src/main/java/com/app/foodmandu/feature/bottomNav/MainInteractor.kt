package com.app.foodmandu.feature.bottomNav

import app.profile.ActionTask
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Loads the app info for the main screen; nothing is requested until the Single is subscribed.
 */
class MainInteractor {
    val repository = AppInfoRepository()

    fun fetch(token: String, compositeDisposable: CompositeDisposable?) =
        SingleCreate<Any?>(ActionTask(repository, 1, token, compositeDisposable))
}
