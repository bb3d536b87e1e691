package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Ends the user's session on the server.
 */
class AccountRepository : BaseRepository() {

    /** Logs the user of [token] out; the server's reply, or its error, ends the returned Single. */
    fun logout(token: String?, disposables: CompositeDisposable?): Single<Any> = SingleCreate<Any> { emitter ->
        val single = api.logout(token).applySchedulers() ?: return@SingleCreate
        val observer = ConsumerSingleObserver<retrofit2.Response<*>>({ response ->
            val body = response.body()
            if (response.isSuccessful && body != null) emitter.onSuccess(body)
            else emitter.onError(errorFromResponse(response.code(), response.errorBody()?.string()))
        }, { emitter.onError(it) })
        single.subscribe(observer)
        disposables?.add(observer)
    }
}
