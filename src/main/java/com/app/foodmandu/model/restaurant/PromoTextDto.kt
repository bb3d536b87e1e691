/*
 * A promotion's title and text, parcelable so it can travel in a Bundle or Intent.
 */
package com.app.foodmandu.model.restaurant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoTextDto(

    @SerializedName("promoTitle")
    var promoTitle: String? = null,

    @SerializedName("promo")
    var promo: String? = null
) : Parcelable
