/*
 * Holds a vendor's detail record as decoded from JSON by Gson and lets it travel between Android
 * components as a Parcelable. Each property is mapped to a JSON key of the same spelling through
 * @SerializedName. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor, so keys absent from the JSON keep their defaults: null for scalars and
 * an empty list for promoText and deliveryCharge.
 */
package com.app.foodmandu.model.restaurant

import android.os.Parcelable
import com.app.foodmandu.model.DeliveryCharge
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the primary constructor's properties, so
 * each one, including the elements of both lists, must be of a type it can write. Flags keep their
 * JSON types: isFavouriteVendor is an Int, while isVendorClosed and hasRating are nullable
 * Booleans, so a missing key reads as null rather than false.
 */
@Parcelize
class VendorDetailV2Dto(
    @SerializedName(value = "id")
    var id: Int? = null,

    @SerializedName(value = "name")
    var name: String? = null,

    @SerializedName(value = "vendorType")
    var vendorType: String? = null,

    @SerializedName(value = "vendorShortCut")
    var vendorShortCut: String? = null,

    @SerializedName(value = "deals")
    var deals: String? = null,

    @SerializedName(value = "shortName")
    var shortName: String? = null,

    @SerializedName(value = "address")
    var address: String? = null,

    @SerializedName(value = "address2")
    var address2: String? = null,

    @SerializedName(value = "deliveryDistanceStr")
    var deliveryDistanceStr: String? = null,

    @SerializedName(value = "isFavouriteVendor")
    var isFavouriteVendor: Int? = null,

    @SerializedName(value = "description")
    var description: String? = null,

    @SerializedName(value = "minimumOrderAmount")
    var minimumOrderAmount: Int? = null,

    @SerializedName(value = "locationLat")
    var locationLat: Double? = null,

    @SerializedName(value = "locationLng")
    var locationLng: Double? = null,

    @SerializedName(value = "isVendorClosed")
    var isVendorClosed: Boolean? = null,

    @SerializedName(value = "closeNotice")
    var closeNotice: String? = null,

    @SerializedName(value = "openingTime")
    var openingTime: String? = null,

    @SerializedName(value = "closingTime")
    var closingTime: String? = null,

    @SerializedName(value = "imageName")
    var imageName: String? = null,

    @SerializedName(value = "imagePath")
    var imagePath: String? = null,

    @SerializedName(value = "logoName")
    var logoName: String? = null,

    @SerializedName(value = "vendorListingWebImageName")
    var vendorListingWebImageName: String? = null,

    @SerializedName(value = "vendorCoverImageName")
    var vendorCoverImageName: String? = null,

    @SerializedName(value = "vendorLogoImageName")
    var vendorLogoImageName: String? = null,

    @SerializedName(value = "vendorShareLink")
    var vendorShareLink: String? = null,

    @SerializedName(value = "promoText")
    var promoText: List<PromoTextDto> = listOf(),

    @SerializedName(value = "deliveryDuration")
    var deliveryDuration: String? = null,

    @SerializedName(value = "deliveryCharge")
    var deliveryCharge: List<DeliveryCharge> = listOf(),

    @SerializedName(value = "vendorRating")
    var vendorRating: String? = null,

    @SerializedName(value = "totalReview")
    var totalReview: String? = null,

    @SerializedName(value = "hasRating")
    var hasRating: Boolean? = null,

    @SerializedName(value = "deliveryLabel1")
    var deliveryLabel1: String? = null,

    @SerializedName(value = "deliveryLabel2")
    var deliveryLabel2: String? = null
) : Parcelable
