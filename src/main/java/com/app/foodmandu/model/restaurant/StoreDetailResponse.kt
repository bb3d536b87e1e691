/*
 * The store page reply as Gson reads it: the vendor detail, the product filter options and the
 * category tree, each left null when the reply lacks it.
 */
package com.app.foodmandu.model.restaurant

import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.google.gson.annotations.SerializedName

data class StoreDetailResponse(

    @SerializedName("vendorDetail")
    val vendorDetail: VendorDetailV2Dto? = null,

    @SerializedName("filterOptions")
    val filterOptions: FilterOptionResponse? = null,

    @SerializedName("categories")
    val categories: List<StoreCategoryResponseItem>? = null
)
