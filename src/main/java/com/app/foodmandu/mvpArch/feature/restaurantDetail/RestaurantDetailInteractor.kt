package com.app.foodmandu.mvpArch.feature.restaurantDetail

import com.app.foodmandu.feature.shared.repository.RestaurantRepository

class RestaurantDetailInteractor {
    val repository: RestaurantRepository = RestaurantRepository()
}
