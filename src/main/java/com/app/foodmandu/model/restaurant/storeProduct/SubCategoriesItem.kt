package com.app.foodmandu.model.restaurant.storeProduct

import com.google.gson.annotations.SerializedName

/**
 * One section of a store page: type "banner" holds its products inside its row, "subCategory"
 * lists them after its header.
 */
data class SubCategoriesItem(

	@SerializedName("subCategoryId")
	val subCategoryId: Int? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("subCategoryDesc")
	val subCategoryDesc: String? = null,

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("products")
	val products: List<StoreProductsItem>? = null
)
