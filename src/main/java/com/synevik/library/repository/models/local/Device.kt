package com.synevik.library.repository.models.local

/**
 * The device record; its id is the device id of its attributes, null when none was gathered.
 */
data class Device(val data: DeviceData?) {
    val id: String? get() = data?.attributes?.deviceId
}
