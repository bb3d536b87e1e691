/*
 * A store's product filter: sorting choices, brands, and a mutable flag for putting sold-out items
 * last; lists default to empty.
 */
package com.app.foodmandu.model.restaurant.storeProduct.filterOption

import com.google.gson.annotations.SerializedName

data class FilterOptionResponse(

	@SerializedName("sortingOptions")
	val sortingOptions: List<SortingOptionsItem> = listOf(),

	@SerializedName("brandList")
	val brandList: List<BrandListItem> = listOf(),

	@SerializedName("showSoldOutItemsAtBottom")
	var showSoldOutItemsAtBottom: Boolean = false
)
