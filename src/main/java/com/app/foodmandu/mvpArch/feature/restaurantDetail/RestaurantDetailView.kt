/*
 * Lists the calls the restaurant presenter makes on its screen: progress and state queries, one
 * show method for each loaded piece, and error, success and finish reports.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.restaurant.RestaurantLayout
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.model.viewModel.foodMenu.FoodMenuVM

interface RestaurantDetailView : BaseView {
    fun showProgress()
    fun showLoading()
    fun isActive(): Boolean
    fun isNetworkAvailable(): Boolean

    /**
     * Receives the restaurant built from the vendor's details, or null with the message to show.
     */
    fun showRestaurant(restaurant: Restaurant?, message: String?)
    /**
     * Unlike the restaurant in showRestaurant, vendorDetail is never null here.
     */
    fun showVendorDetail(vendorDetail: VendorDetailDto)
    fun showFoodMenu(foodMenu: FoodMenuVM)
    fun showVendorTiming(timing: List<com.app.foodmandu.model.restaurant.VendorTimingDto>)
    fun showLayouts(layouts: MutableList<RestaurantLayout>)
    fun showOrders(orders: List<Any?>)
    fun showErrorMessage(message: String?)
    fun showSuccessMessage(message: String?)
    fun onRequestFinished()
}
