package com.app.foodmandu.model.restaurant

import com.google.gson.annotations.SerializedName

/**
 * A vendor's detail as the server sends it (getVendorDetails): identity, images, opening hours, order
 * rules and delivery state.
 */
data class VendorDetailDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("shortName")
    val shortName: String? = null,
    @SerializedName("address1")
    val address1: String? = null,
    @SerializedName("cuisine")
    val cuisine: String? = null,
    @SerializedName("vendorCoverImageName")
    val vendorCoverImageName: String? = null,
    @SerializedName("vendorLogoImageName")
    val vendorLogoImageName: String? = null,
    @SerializedName("minimumOrderAmount")
    val minimumOrderAmount: Double? = null,
    @SerializedName("isVendorClosed")
    val isVendorClosed: Boolean? = null,
    @SerializedName("closeNotice")
    val closeNotice: String? = null,
    @SerializedName("hasDeal")
    val hasDeal: Boolean? = null,
    @SerializedName("dealDescription")
    val dealDescription: String? = null,
    @SerializedName("locationLat")
    val locationLat: Double? = null,
    @SerializedName("locationLng")
    val locationLng: Double? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("isFavouriteVendor")
    val isFavouriteVendor: Int? = null,
    @SerializedName("openingTime")
    val openingTime: String? = null,
    @SerializedName("closingTime")
    val closingTime: String? = null,
    @SerializedName("maxRecurringOrderDate")
    val maxRecurringOrderDate: String? = null,
    @SerializedName("recurringOrderAvailableDays")
    val recurringOrderAvailableDays: String? = null,
    @SerializedName("allowAR")
    val allowAR: Boolean? = null,
    @SerializedName("radiusAR")
    val radiusAR: Int? = null,
    @SerializedName("multiVendor")
    val multiVendor: Boolean? = null,
    @SerializedName("phoneNumber1")
    val phoneNumber1: String? = null,
    @SerializedName("phoneNumber2")
    val phoneNumber2: String? = null,
    @SerializedName("vendorWebSite")
    val vendorWebSite: String? = null,
    @SerializedName("vendorShareLink")
    val vendorShareLink: String? = null,
    @SerializedName("itemAddWarning")
    val itemAddWarning: String? = null,
    @SerializedName("promoTitle")
    val promoTitle: String? = null,
    @SerializedName("promoText")
    val promoText: String? = null,
    @SerializedName("delivering")
    val delivering: Boolean? = null,
    @SerializedName("notDeliveryMessage")
    val notDeliveryMessage: String? = null,
    @SerializedName("notDeliveryMessageColor")
    val notDeliveryMessageColor: String? = null,
    @SerializedName("allowSortByCategory")
    val allowSortByCategory: Boolean? = null,
    @SerializedName("beyoundHoursWarning")
    val beyoundHoursWarning: String? = null,
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("deliveryDistanceString")
    val deliveryDistanceString: String? = null,
    @SerializedName("subMenuVisibility")
    val subMenuVisibility: Boolean? = null,
    @SerializedName("deliveryTimeInfo")
    val deliveryTimeInfo: String? = null
)
