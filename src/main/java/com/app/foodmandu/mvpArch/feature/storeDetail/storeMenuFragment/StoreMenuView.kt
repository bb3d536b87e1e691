/*
 * Declares the callbacks a store menu screen implements, so its presenter can deliver loaded
 * products, cart counts, food item lists and details, and favourite results, and can signal a load
 * failure or the end of loading and refreshing.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse

interface StoreMenuView : BaseView {
    fun onLoadFailed()
    fun showStoreProducts(body: StoreProductResponse)
    fun hideLoading()
    fun hideRefresh()
    fun showFoodCount(cartFoodcount: Int?)
    fun showFoodItems(cartFoodcount: Int?, foodItemsList: List<*>)
     fun makeFoodFavouriteUnFavouriteSuccess(body: GeneralSuccessResponse?)
     fun showFoodItemDetail(foodItemsDto: FoodItemsDto?)
}
