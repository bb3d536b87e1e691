/*
 * Holds a RestaurantRepository, and each interactor instance creates a new one.
 */
package com.app.foodmandu.mvpArch.feature.vendorTypeChecker

import com.app.foodmandu.feature.shared.repository.RestaurantRepository

class VendorTypeCheckerInteractor {
    val repository: RestaurantRepository = RestaurantRepository()
}
