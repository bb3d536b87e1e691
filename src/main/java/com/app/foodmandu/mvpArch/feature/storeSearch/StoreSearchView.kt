/*
 * Lists what the store search presenter may call on its screen: search results, suggestions, store
 * lists, paging and loading indicators, empty and cleared states, cart updates, messages,
 * favourite results and a single food item. isActive returns a Boolean that the caller can check
 * before pushing any of these.
 */
package com.app.foodmandu.mvpArch.feature.storeSearch

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem

/**
 * Search screen contract.
 */
interface StoreSearchView : BaseView {
    fun showSearchResults(body: MutableList<StoreProductsItem>)
    fun hideSearchProgress()
    fun showNoResults()
    fun clearSearchResults()
    fun showSuggestions(body: List<*>)
    fun showStores(body: MutableList<StoreAutoSuggestItem?>?)
    fun showLoadingMore()
    fun onCartItemUpdated(carts: List<*>?)
    fun showSearchMessage(msg: String)
    fun onSearchCleared()
    fun showLoading()
    fun makeFoodFavouriteUnFavouriteSuccess(body: GeneralSuccessResponse?)
    fun showFoodItem(foodItemsDto: FoodItemsDto?)
    fun isActive(): Boolean

}
