/*
 * Holds the agent card of a tech message as Gson fills it from the server's JSON, each property
 * bound by its @SerializedName key. It has no behavior, so every rule lives in the code that reads
 * it. Fields the JSON leaves out stay null, except hasCustomUnavailableMessage, which keeps its
 * false default.
 */
package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/**
 * The agent card of a tech message: who answers, their company, status and availability.
 */
class NTechData {
    @SerializedName("id") var id: Int? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("fullName") var fullName: String? = null
    @SerializedName("companyId") var companyId: Int? = null
    @SerializedName("companyName") var companyName: String? = null
    @SerializedName("companyWebsite") var companyWebsite: String? = null
    @SerializedName("avatarId") var avatarId: String? = null
    @SerializedName("responseTimeValue") var responseTimeValue: Int? = null
    @SerializedName("responseTimeType") var responseTimeType: Int? = null
    @SerializedName("statusDisplayValue") var statusDisplayValue: Int? = null
    @SerializedName("statusDisplayType") var statusDisplayType: String? = null
    @SerializedName("signature") var signature: String? = null
    @SerializedName("status") var status: String? = null
    /**
     * Read through TimeData, so the next availability arrives as milliseconds whichever form the
     * server sends it in, while nextAvailabilityDate below stays the raw string.
     */
    @SerializedName("nextAvailabilityTime") var nextAvailabilityTime: TimeData? = null
    @SerializedName("nextAvailabilityDate") var nextAvailabilityDate: String? = null
    @SerializedName("defaultUnavailableMessage") var defaultUnavailableMessage: String? = null
    @SerializedName("unavailableFrequency") var unavailableFrequency: Int? = null
    @SerializedName("hasCustomUnavailableMessage") var hasCustomUnavailableMessage: Boolean = false
}
