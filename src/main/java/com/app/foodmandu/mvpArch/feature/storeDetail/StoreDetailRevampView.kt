/*
 * Declares the store detail screen contract on top of BaseView: rendering store products and
 * further pages, vendor details, section items, categories, tab names and filter options,
 * switching loading, empty and retry states, and updating cart count and value. Most payload
 * parameters are nullable, so implementations must cope with absent responses.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.VendorDetailV2Dto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum

interface StoreDetailRevampView : BaseView {
    fun showStoreProducts(storeProductResponse: StoreProductResponse?)

    fun showLoading()

    fun hideLoading()

    fun showEmptyState()

    fun showRetry()

    fun scrollToSection(storeScrollNavigationEnum: StoreScrollNavigationEnum)

    fun displayMessage(s: String)

    fun showFoodItem(foodItems: FoodItemsDto?, flag: Boolean)

    fun showVendorDetails(vendorDetailV2: VendorDetailV2Dto?)

    fun showSectionItems(childsId: Int?, optScopeType: List<StoreProductsItem>?)

    fun setCartCount(cartCount: Int?)

    fun makeFoodFavouriteUnFavouriteSuccess(message: GeneralSuccessResponse?, flag: Boolean)

    fun showEmptyMessage()

    /**
     * Unlike showStoreProducts, this takes a non-null response, so callers must resolve null
     * before invoking it.
     */
    fun showStoreProductsMore(storeProductMoreResponse: StoreProductResponse)
    fun setFilterOptions(data: FilterOptionResponse?)
    fun showCategories(categories: List<Any?>)
    fun notifyCartChanged(message: String?)
    /**
     * Implementers must keep the capitalised name UpdateCartValue exactly, since their override
     * has to match this declaration.
     */
    fun UpdateCartValue(cartValue: Int?)
    fun openCart()
    fun setCategoryTabs(response: List<String>)
    fun scrollToSearchedProduct(data: StoreProductResponse?)
}
