/*
 * Top-level body that wraps NDeviceData under the JSON key data, which defaults to null.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceOut(

    @SerializedName("data")
    private val data: NDeviceData? = null

)
