/*
 * A store category's products, split into sections by subcategory; absent fields stay null.
 */
package com.app.foodmandu.model.restaurant.storeProduct

import com.google.gson.annotations.SerializedName

data class StoreProductResponse(

	@SerializedName("categoryId")
	val categoryId: Int? = null,

	@SerializedName("subCategories")
	val subCategories: List<SubCategoriesItem>? = null
)
