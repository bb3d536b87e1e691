/*
 * Holds a customer record that Gson maps to and from JSON, whose dotted keys such as customer.city
 * and chats.status become flat Kotlin fields. No field has a default, so building one in Kotlin
 * needs every value.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NCustomerDefaultAttributes(
        @SerializedName("customer.name")
        private var customerName: String,
        @SerializedName("customer.country")
        private var customerCountry: String,
        @SerializedName("customer.countryCode")
        private var customerCountryCode: String,
        @SerializedName("customer.region")
        private var customerRegion: String,
        @SerializedName("customer.city")
        private var customerCity: String,
        @SerializedName("customer.avatar")
        private var customerAvatar: Any?,
        @SerializedName("customer.tagsData")
        private var customerTagsData: List<NTag>,
        @SerializedName("chats.status")
        private var chatsStatus: Int,
        @SerializedName("chats.lastMessageText")
        private var chatsLastMessageText: String
)
