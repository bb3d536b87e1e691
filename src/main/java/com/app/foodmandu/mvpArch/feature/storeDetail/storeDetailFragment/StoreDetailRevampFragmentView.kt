/*
 * Sets out what the revamped store detail fragment offers its presenter. Vendor, store config,
 * product, sub-category and filter data come in through the show methods. Other calls handle
 * progress, retry, network errors, the empty state, scrolling, tab selection, favourites and the
 * cart quantity. It extends BaseView and redeclares hideProgress and showMessage from it.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.VendorDetailV2Dto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum

interface StoreDetailRevampFragmentView : BaseView {
    fun showVendorDetailV2(data: VendorDetailV2Dto?)
    fun showContent()
    fun showStoreConfig(storeConfig: StoreConfig)
    fun showSubCategories(items: List<*>)
    /**
     * Both position and items are nullable, so an implementation must cope with either one
     * missing.
     */
    fun showSubCategoryProducts(position: Int?, items: List<*>?)
    fun selectCategoryTab(position: Int?)
    fun scrollToSection(section: StoreScrollNavigationEnum)
    fun showProgress()
    override fun hideProgress()
    fun showRetry()
    fun showEmptyState()
    fun dismissCartBottomSheets()
    fun showNetworkError()
    fun showFilterOptions(filterOptionResponse: FilterOptionResponse?)
    fun showStoreProducts(storeProductResponse: StoreProductResponse?)
    fun updateFoodItem(itemsDto: FoodItemsDto?, isFavourite: Boolean)
    override fun showMessage(message: String?)
    fun makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse: GeneralSuccessResponse?, isFavourite: Boolean)
    fun hideSubCategoryLoading()
    /**
     * The quantity arrives already formatted as a String, not as a number.
     */
    fun updateCartQuantity(quantity: String)
}
