/*
 * Slider redirect target read from JSON by Gson, made Parcelable by the parcelize plugin so it can
 * travel in a Bundle or Intent.
 */
package com.app.foodmandu.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * type, action and vendorId are non-null with no defaults, so Kotlin callers must supply all
 * three; the other ids, keyword and url may be null.
 */
@Parcelize
data class SliderRedirectLinkOnemart(
    @SerializedName("type")
    val type: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("vendorId")
    val vendorId: Int,
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("menuCategoryId")
    val menuCategoryId: Int?,
    @SerializedName("menuId")
    val menuId: Int?,
    @SerializedName("keyword")
    val keyword: String?,
    @SerializedName("url")
    val url: String?

): Parcelable
