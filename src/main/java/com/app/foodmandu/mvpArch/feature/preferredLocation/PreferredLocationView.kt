package com.app.foodmandu.mvpArch.feature.preferredLocation

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ServingRestaurant

/**
 * Either shows one serving restaurant, which may be null, or clears the shown list.
 */
interface PreferredLocationView : BaseView {
    fun showRestaurant(servingRestaurant: ServingRestaurant?)
    fun clearRestaurants()
}
