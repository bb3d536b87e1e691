package com.app.foodmandu.mvpArch.feature.universalSearch.host

import app.profile.ActionTask
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class HostActivityInteractor {
    val repository: AppInfoRepository = AppInfoRepository()

    /**
     * The app info (with the store config) for the token; runs on subscription.
     */
    fun fetch(token: String?, compositeDisposable: CompositeDisposable?) =
        SingleCreate<Any>(ActionTask(repository, 1, token, compositeDisposable))

    /**
     * The store config saved from the last app info, read from the database on subscription.
     */
    fun fetchHostData() = SingleCreate<StoreConfig> { emitter -> emitter.onSuccess(StoreConfig.get()) }
}
