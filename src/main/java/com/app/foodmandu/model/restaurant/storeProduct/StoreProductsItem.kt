/*
 * Describes one store product as parsed from JSON by Gson and passed between Android components as
 * a Parcelable. The class can also nest related products under brandList, and it carries redirect
 * links. Several keys list alternate spellings, so either casing of old price, image and grid
 * image fills the same property.
 */
package com.app.foodmandu.model.restaurant.storeProduct

import android.os.Parcel
import android.os.Parcelable
import com.app.foodmandu.model.SliderRedirectLinkOnemart
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from every primary constructor property, including the nested
 * brandList items. The var fields, such as isFavouriteProduct and quantity, can be changed after
 * parsing, and because they take part in data class equals and hashCode, changing them changes
 * equality.
 */
@Parcelize
data class StoreProductsItem(

	@SerializedName("productId")
	val productId: Int? = null,

	@field:SerializedName("Keyword")
	val keyword: String? = null,

	@SerializedName(value = "oldprice", alternate = ["oldPrice"])
	val oldPrice: Double? = null,

	@field:SerializedName("discountPercentLabel")
	val discountPercentLabel: String? = null,

	@SerializedName(value = "image", alternate = ["ProductImage", "productImage"])
	val productImage: String? = null,

	@field:SerializedName("quantityInfo")
	val quantityInfo: String? = null,

	@field:SerializedName("available")
	val available: Boolean? = true,

	@field:SerializedName("ProductDeliveryTargetId")
	val productDeliveryTargetId: Int? = null,

	@SerializedName(
		value = "isFavouriteProduct",
		alternate = [
			"IsFavouriteProduct"
		]
	)
	var isFavouriteProduct: Boolean? = null,

	@field:SerializedName("tags")
	val tags: String? = null,

	@field:SerializedName("productDesc")
	val productDesc: String? = null,

	@SerializedName(value = "gridImage", alternate = ["ProductGridImage", "productGridImage"])
	val productGridImage: String? = null,

	@field:SerializedName("price")
	val price: Double? = null,

	@field:SerializedName("itemDisplayTag")
	val itemDisplayTag: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("unitInfo")
	val unitInfo: String? = null,

	@field:SerializedName("maxCartQuantity")
	val maxCartQuantity: Int? = null,

	var subCategoryId: Int? = null,
	var type: String? = null,
	var subCategoryName: String? = null,
	var subCategoryDesc: String? = null,
	var brandList: MutableList<StoreProductsItem>? = mutableListOf(),
	@SerializedName("link") var redirectLink : MutableList<SliderRedirectLinkOnemart>? = mutableListOf(),
	var quantity: Int? = null
) : Parcelable
