package com.app.foodmandu.model.response

import com.app.foodmandu.model.event.UserLocationData
import com.google.gson.annotations.SerializedName

/**
 * A city offered on the map's city list, with its centre; isSelected marks the one the chosen location
 * lies in.
 */
data class GetCityResponse(
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("locationLat")
    val locationLat: Double? = null,
    @SerializedName("locationLng")
    val locationLng: Double? = null,
    var isSelected: Boolean? = false
) {
    /** Selects this city when the location's address lies in it. */
    fun updateSelection(userLocationData: UserLocationData) {
        isSelected = city != null && userLocationData.matchesCity(city)
    }
}
