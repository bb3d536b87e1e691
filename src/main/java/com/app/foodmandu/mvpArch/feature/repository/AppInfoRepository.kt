package com.app.foodmandu.mvpArch.feature.repository

import app.profile.ActionTask
import com.app.foodmandu.feature.shared.base.BaseRepository
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the app info.
 */
class AppInfoRepository : BaseRepository() {

    /** The app info of the user of [token]; requested when the returned Single is subscribed. */
    fun fetch(token: String?, disposables: CompositeDisposable?) = SingleCreate<Any> { emitter ->
        ActionTask(this, 1, token, disposables).subscribe(emitter)
    }
}
