/*
 * Holds a delivery charge, its display color and font size from JSON, which may name the size
 * font_size or fontSize.
 */
package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class DeliveryCharge(
    @SerializedName("charge")
    val charge: String? = "0.00",
    @SerializedName("color")
    val color: String? = "#000000",
    @SerializedName(value = "font_size", alternate = ["fontSize"])
    val fontSize: Int? = 12
) : Parcelable
