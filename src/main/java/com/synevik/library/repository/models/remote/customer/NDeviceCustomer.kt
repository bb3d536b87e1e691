/*
 * Wraps customer data under the JSON key data, which defaults to null.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceCustomer(

    @SerializedName("data")
    private val data: NDeviceCustomerData? = null

)
