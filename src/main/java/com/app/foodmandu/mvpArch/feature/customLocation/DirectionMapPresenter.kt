package com.app.foodmandu.mvpArch.feature.customLocation

import app.callbacks.ActionDispatcher
import app.callbacks5.SwitchCallback
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Presenter of the address picker: the address of a point (app.callbacks.ActionDispatcher kind 22)
 * and the list of cities (app.callbacks5.SwitchCallback kind 9), both through the repository below.
 */
class DirectionMapPresenter : BasePresenter<DirectionMapView>() {

    /** The city list and reverse geocoding. */
    class Interactor {
        val repository = DirectionMapRepository()
    }

    val interactor = Interactor()

    /** Looks up the address of the point; the view gets it in showAddress. Kind 22 takes the token, then "lat,lng". */
    fun getZoneAndCity(latitude: Double, longitude: Double) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(ActionDispatcher(this, 22, Util.getTokenType() + " " + Util.getAccessToken(), "$latitude,$longitude") as ViewAction<DirectionMapView>)
    }

    /** Loads the cities; the view gets them in showCityList. */
    fun getCityOrZone() {
        ifViewAttached { view ->
            @Suppress("UNCHECKED_CAST")
            val single = (newResultSingle() as Single<Any?>)
                .flatMap { token -> SwitchCallback(this, 9).invoke(token) as SingleSource<Any?> }
                .applySchedulers()
            val disposable = single?.subscribe(
                { DirectionMapViewCallback(view, 2).invoke(it) },
                { DirectionMapViewCallback(view, 1).invoke(it) }
            )
            if (disposable != null) compositeDisposable?.add(disposable)
        }
    }
}
