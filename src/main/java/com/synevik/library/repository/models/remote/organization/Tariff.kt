/*
 * Gson model for a tariff resource: type, numeric id and attributes, all required with no
 * defaults.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class Tariff(
    @SerializedName("type") var type: String,
               @SerializedName("id") var id: Int,
               @SerializedName("attributes") var attributes: AttributesX)
