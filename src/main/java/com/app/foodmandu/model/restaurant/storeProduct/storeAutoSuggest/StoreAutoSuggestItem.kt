/*
 * One search suggestion inside a store: a product name and a name, either possibly null.
 */
package com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest

import com.google.gson.annotations.SerializedName

data class StoreAutoSuggestItem(

	@SerializedName("productName")
	val productName: String? = null,

	@SerializedName("name")
	val name: String? = null
)
