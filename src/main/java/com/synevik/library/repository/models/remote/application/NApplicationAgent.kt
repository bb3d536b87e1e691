package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

/**
 * An agent of the organization as the application settings list it.
 */
data class NApplicationAgent(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("online") val online: Boolean? = null,
)
