package com.app.foodmandu.mvpArch.feature.restaurantDetail

import android.content.Context
import app.api.rx.RestaurantRequestSubscriber
import com.app.foodmandu.feature.shared.repository.RestaurantRepository
import com.app.foodmandu.util.Util
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class RestaurantDetailInteractor {
    val repository: RestaurantRepository = RestaurantRepository()

    /**
     * Removes the vendor from the user's favourites: the vendor id goes as text with action
     * "Remove", under the stored access token.
     */
    fun removeFavourite(context: Context, vendorId: Int, disposables: CompositeDisposable?): Single<Any?> {
        val token = Util.getTokenType() + " " + Util.getAccessToken()
        return SingleCreate(RestaurantRequestSubscriber(repository, vendorId.toString(), token, "Remove", disposables, 0))
    }
}
