package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

/**
 * The organization's tariff: its name and whether it is a trial.
 */
data class AttributesX(
    @SerializedName("name") var name: String = "",
    @SerializedName("is_trial") var isTrial: Boolean = false,
)
