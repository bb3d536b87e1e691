/*
 * Top-level settings response with a required data object and an untyped included list.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NOrganizationSettingsResponse( @SerializedName("data") var `data`: Data,
               @SerializedName("included") var included: List<Any>)
