package com.app.foodmandu.mvpArch.feature.preferredLocation

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ServingRestaurant

/**
 * Either shows one serving restaurant, which may be null, or reports that none could be loaded.
 */
interface PreferredLocationView : BaseView {
    fun showRestaurant(servingRestaurant: ServingRestaurant?)
    fun showRestaurantError()
}
