/*
 * One slider entry parsed by Gson: an image with optional vendor, menu and Link target, each null
 * when absent.
 */
package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

data class SliderObj(
    @SerializedName("vendorId")
    val vendorId: Int? = null,
    @SerializedName("menuId")
    val menuId: Int?  = null,
    @SerializedName("image")
    val image: String?  = null,
    @SerializedName("link")
    val link: Link? = null
)
