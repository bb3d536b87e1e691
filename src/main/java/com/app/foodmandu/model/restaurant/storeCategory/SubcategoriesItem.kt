/*
 * One subcategory of a store category: its id and name, null when absent.
 */
package com.app.foodmandu.model.restaurant.storeCategory

import com.google.gson.annotations.SerializedName

data class SubcategoriesItem(

	@SerializedName("subCategoryId")
	val subCategoryId: Int? = null,

	@SerializedName("name")
	val name: String? = null
)
