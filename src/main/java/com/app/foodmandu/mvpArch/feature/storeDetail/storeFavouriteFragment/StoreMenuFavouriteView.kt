/*
 * Defines the calls the presenter uses to drive the favourites screen: showing and hiding
 * progress, showing or refreshing the favourites list, returning product detail, confirming cart
 * and favourite changes, and signalling that login is required.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem

interface StoreMenuFavouriteView : BaseView {
    fun onProductUpdated(productId: Int?)
    fun hideProgressView()
    fun showProgress()
    fun onFavouritesRefreshed(list: List<StoreProductsItem>?)
    fun showFavourites(list: List<StoreProductsItem>?)
    fun toggleFavourite()
    fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?)
    fun onProductLoaded(dto: FoodItemsDto?)
    fun onLoginRequired(s: String?)

}
