/*
 * A store category as Gson reads it, with its subcategories; absent fields stay null, not empty.
 */
package com.app.foodmandu.model.restaurant.storeCategory

import com.google.gson.annotations.SerializedName

data class StoreCategoryResponseItem(

	@SerializedName("categoryId")
	val categoryId: Int? = null,

	@SerializedName("category")
	val category: String? = null,

	@SerializedName("subcategories")
	val subcategories: List<SubcategoriesItem>? = null
)
