/*
 * Wraps an application reference under the JSON key data, JSON:API style.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceApplication(

    @SerializedName("data")
    private val data: NDeviceApplicationData? = null

)
