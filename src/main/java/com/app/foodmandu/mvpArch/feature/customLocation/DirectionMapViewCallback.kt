/*
 * Routes a presenter result to DirectionMapView by the event code fixed at construction. Code 0
 * shows an address and code 2 a city list, while any other code treats the value as a Throwable
 * and shows its message. Every branch then hides progress.
 */
package com.app.foodmandu.mvpArch.feature.customLocation

import com.app.foodmandu.model.response.GetAddressResponse
import com.app.foodmandu.model.response.GetCityResponse

class DirectionMapViewCallback(
    private val view: DirectionMapView,
    private val event: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (event) {
            0 -> {
                view.showAddress(value as GetAddressResponse?)
                view.hideProgress()
            }

            2 -> {
                view.showCityList(value as List<GetCityResponse>)
                view.hideProgress()
            }

            1 -> {
                view.showMessage((value as Throwable).localizedMessage)
                view.hideProgress()
            }

            else -> {
                view.showMessage((value as Throwable).localizedMessage)
                view.hideProgress()
            }
        }
    }
}
