package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName

/**
 * A vendor of a vendor list reply (category list, favourites, universal search).
 */
data class CategoryResult(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address1")
    val address1: String? = null,
    @SerializedName("distance")
    val distance: Double? = null,
    @SerializedName("cuisine")
    val cuisine: String? = null,
    @SerializedName("openingHours")
    val openingHours: String? = null,
    @SerializedName("vendorNotice")
    val vendorNotice: String? = null,
    @SerializedName("isFavorite")
    val isFavorite: Int? = null,
    @SerializedName("vendorCoverImageName")
    val vendorCoverImageName: String? = null,
    @SerializedName("vendorLogoImageName")
    val vendorLogoImageName: String? = null,
    @SerializedName("isVendorClosed")
    val isVendorClosed: Boolean? = null,
    @SerializedName("promoText")
    val promoText: String? = null,
    @SerializedName("vendorCloseLabel")
    val vendorCloseLabel: String? = null,
    @SerializedName("estimatedTime")
    val estimatedTime: String? = null,
    @SerializedName("deliveryCharge")
    val deliveryCharge: DeliveryCharge? = null,
    @SerializedName("vendorRatingString")
    val vendorRatingString: String? = null,
    @SerializedName("deliveryDistanceString")
    val deliveryDistanceString: String? = null
)
