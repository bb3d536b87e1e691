/*
 * A brand choice of the store filter; isSelected is mutable so the screen can toggle it.
 */
package com.app.foodmandu.model.restaurant.storeProduct.filterOption

import com.google.gson.annotations.SerializedName

data class BrandListItem(

	@SerializedName("id")
	val id: Int = 0,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("isSelected")
	var isSelected: Boolean = false
)
