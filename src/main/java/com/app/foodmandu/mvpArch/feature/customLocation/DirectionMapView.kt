/*
 * Contract for the map screen: showAddress takes a looked-up address or null, and showCityList
 * takes the cities to list.
 */
package com.app.foodmandu.mvpArch.feature.customLocation

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GetAddressResponse
import com.app.foodmandu.model.response.GetCityResponse

interface DirectionMapView : BaseView {
    fun showAddress(getAddressResponse: GetAddressResponse?)
    fun showCityList(cityList: List<GetCityResponse>)
}
