package com.app.foodmandu.mvpArch.feature.notification

import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import com.app.foodmandu.mvpArch.feature.repository.NotificationRepository
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class NotificationInteractor {
    val repository: NotificationRepository = NotificationRepository()

    /**
     * Nothing is requested until the returned Single is subscribed. Each subscription calls the
     * repository again with the same arguments and hands it the emitter.
     */
    fun fetchNotifications(type: String?, page: Int?, pageSize: Int?, source: String?, compositeDisposable: CompositeDisposable?): SingleCreate<NotificationResponse> {
        val repository = this.repository
        return SingleCreate(SingleOnSubscribe<NotificationResponse> { emitter ->
            repository.getNotifications(type, page, pageSize, source, compositeDisposable, emitter)
        })
    }

    /**
     * The page of [category] ("All", "General", "Offer" or "Order") for the user of [token].
     */
    fun getNotifications(token: String?, page: Int?, pageSize: Int?, category: String?, compositeDisposable: CompositeDisposable?): SingleCreate<NotificationResponse> {
        return fetchNotifications(token, page, pageSize, category, compositeDisposable)
    }

    /**
     * The app info of the user of [token], which carries the unread notification count.
     */
    fun getNotifications(token: String?, compositeDisposable: CompositeDisposable?) = AppInfoRepository().fetch(token, compositeDisposable)
}
