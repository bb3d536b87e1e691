/*
 * Builds the attribute block of a device payload from a stored Device, for Gson to write under
 * JSON keys such as device_id and os_version. From Kotlin, the secondary constructor is the only
 * way to build it. It copies each value from device.data.attributes, so a missing data or
 * attributes gives null in every field except id and deviceName.
 */
package com.synevik.library.repository.models.remote.customer

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.local.Device

data class NDeviceAttributes private constructor(

    @SerializedName("sessions")
    private val sessions: Int?,

    @SerializedName("app_version")
    private val appVersion: String?,

    @SerializedName("device_id")
    private val deviceId: String?,

    @SerializedName("device_manufacturer")
    private val deviceManufacturer: String?,

    @SerializedName("id")
    private val id: Int?,

    @SerializedName("sdk_version")
    private val sdkVersion: String?,

    @SerializedName("locale")
    private val locale: String?,

    @SerializedName("device_name")
    private val deviceName: String?,

    @SerializedName("device_model")
    private val deviceModel: String?,

    @SerializedName("os_version")
    private val osVersion: String?,

    @SerializedName("timezone")
    private val timezone: String?

) {

    /**
     * For example, applicationId 0 or -3 gives id null, and 42 gives 42. deviceName is read from
     * Build.MODEL on the running phone, not from the stored Device, so it can differ from
     * deviceModel.
     */
    constructor(
        device: Device,
        applicationId: Int
    ) : this(
        sessions = device.data?.attributes?.sessions,
        appVersion = device.data?.attributes?.appVersion,
        deviceId = device.data?.attributes?.deviceId,
        deviceManufacturer = device.data?.attributes?.deviceManufacturer,
        // Only a positive application id is sent
        id = if (applicationId > 0) applicationId else null,
        sdkVersion = device.data?.attributes?.sdkVersion,
        locale = device.data?.attributes?.locale,
        deviceName = Build.MODEL,
        deviceModel = device.data?.attributes?.deviceModel,
        osVersion = device.data?.attributes?.osVersion,
        timezone = device.data?.attributes?.timezone
    )

}
