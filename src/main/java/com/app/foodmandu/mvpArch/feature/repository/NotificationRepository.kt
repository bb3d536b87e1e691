/*
 * Sends a paged notification request through a shared request object; the caller's emitter
 * receives the NotificationResponse.
 */
package com.app.foodmandu.mvpArch.feature.repository

import app.api.rx.CartCheckoutAction
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.NotificationResponse
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable

/**
 * The user's notifications, one page at a time.
 */
class NotificationRepository : BaseRepository() {

    fun getNotifications(
        type: String?,
        page: Int?,
        pageSize: Int?,
        source: String?,
        compositeDisposable: CompositeDisposable?,
        emitter: SingleEmitter<NotificationResponse>
    ) {
        // Every argument passes through unchanged, nulls included, and the result reaches the
        // caller only through the emitter.
        CartCheckoutAction(this, type, page, pageSize, source, compositeDisposable, 4).subscribe(emitter)
    }
}
