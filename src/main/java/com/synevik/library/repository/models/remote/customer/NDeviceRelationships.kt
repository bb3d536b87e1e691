/*
 * Links a device to its customer and its application, each a nullable wrapper written under its
 * own key.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceRelationships(
    @SerializedName("customer")
    private val customer: NDeviceCustomer?,

    @SerializedName("application")
    private val application: NDeviceApplication?
)
