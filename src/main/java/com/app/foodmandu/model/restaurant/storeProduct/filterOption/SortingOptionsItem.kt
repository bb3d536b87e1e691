/*
 * One sort choice of the store filter: title, short code and a mutable selection flag.
 */
package com.app.foodmandu.model.restaurant.storeProduct.filterOption

import com.google.gson.annotations.SerializedName

data class SortingOptionsItem(

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("shortCode")
	val shortCode: String? = null,

	@SerializedName("isSelected")
	var isSelected: Boolean = false
)
