/*
 * Assembles the device registration payload for this app install. It gathers app version, build,
 * manufacturer, timezone, model, locale, OS, connection type and available memory into an
 * Attributes object, then wraps it in DeviceData and Device. It then builds an NDeviceOut that
 * links the device to the stored application id and, when a user is given, to that customer. The
 * push token from FirebaseServiceHelper is stored only if it is non-blank. The application id must
 * already be saved in SecureRepository, or the call throws.
 */
package com.synevik.library.repository.use_cases

import android.app.ActivityManager
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.os.Build
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.local.DeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceApplication
import com.synevik.library.repository.models.remote.customer.NDeviceApplicationData
import com.synevik.library.repository.models.remote.customer.NDeviceAttributes
import com.synevik.library.repository.models.remote.customer.NDeviceCustomer
import com.synevik.library.repository.models.remote.customer.NDeviceCustomerData
import com.synevik.library.repository.models.remote.customer.NDeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceRelationships
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.firebase.FirebaseServiceHelper
import com.synevik.library.utils.logger.HcLogger
import java.util.TimeZone

internal class HcGetUserDeviceDataUseCase(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val logger: HcLogger
) : UseCase {
    suspend operator fun invoke(user: HCUser?): NDeviceOut {
        // A null or blank token does not stop the call; it is only logged below, and the gcm token
        // stays unset.
        val firebaseToken = FirebaseServiceHelper().getToken(context)

        // get general attributes
        val versionInfo = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        // Entries combine Build fields, e.g. version_android becomes "14 (SDK: 34)" and phone
        // becomes the manufacturer followed by the model.
        val versionMap = mapOf(
            "version_code" to versionInfo.longVersionCode.toString(),
            "version_name" to versionInfo.versionName,
            "package_name" to context.applicationContext.packageName,
            "version_android" to "${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})",
            "phone" to "${Build.MANUFACTURER} ${Build.MODEL}"
        )

        // get system attributes
        val attributes = Attributes(0)
        if (!firebaseToken.isNullOrBlank()) attributes.setGcmToken(firebaseToken) else logger.debug("HCDLog", "firebase token is blank")
        attributes.setVersion(versionMap["version_name"])
        attributes.setBuild()

        val phoneManufacturer = Build.MANUFACTURER.toString()

        attributes.setManufacturer(phoneManufacturer)
        // Adds one to whatever count the new Attributes instance reports.
        attributes.setOpensCount(attributes.getOpensCount() + 1)

        // The default timezone id, such as "Europe/Berlin", goes into the timezone country field.
        val timezoneId: String = TimeZone.getDefault().id
        attributes.setTimezoneCountry(timezoneId)

        val phoneModel = Build.MODEL.toString()

        // The device id field gets the model name, not a hardware identifier.
        attributes.setDeviceId(phoneModel)

        // Only the first entry of the configuration's locale list is used; its toString gives a
        // form like "en_US".
        val locale = context.resources.configuration.locales[0]
        attributes.setDeviceLocale(locale.toString())

        val os = "Android ${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})"

        attributes.setOs(os)

        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, and the safe call below maps
        // that case to NETWORK_TYPE_UNKNOWN.
        val connectionType = connectivityManager.activeNetworkInfo

        // Wi-Fi and mobile are told apart. For mobile, each listed subtype keeps its own name,
        // e.g. EDGE gives "NETWORK_TYPE_EDGE", while unlisted ones such as LTE fall to
        // "NETWORK_TYPE_MOBILE". Any other or missing type gives "NETWORK_TYPE_UNKNOWN".
        val networkType = when (connectionType?.type) {
            TYPE_WIFI -> "NETWORK_TYPE_WIFI"
            TYPE_MOBILE -> {
                // connectionType is non-null here because its type matched TYPE_MOBILE.
                when (connectionType.subtype) {
                    NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT"
                    NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA"
                    NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
                    NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0"
                    NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A"
                    NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
                    NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
                    NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
                    NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA"
                    NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN"
                    NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
                    NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
                    else -> "NETWORK_TYPE_MOBILE"
                }
            }
            else -> "NETWORK_TYPE_UNKNOWN"
        }

        attributes.setDeviceConnectionType(networkType)

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // availMem is the system-wide available memory in bytes, not this app's heap.
        val freeMemory = memoryInfo.availMem

        attributes.setFreeMemory(freeMemory)

        val deviceData = DeviceData(attributes)
        val device = Device(deviceData)

        val anonymousId = customerRepository.deviceId
        // If the init model or its application id is missing, the whole call fails with
        // IllegalStateException after all attributes have been gathered.
        val appId = secureRepository.getInitModel()?.applicationId
            ?: throw IllegalStateException("AppId is null")

        // A Device with no id gives an NDeviceOut with null data instead of a payload.
        if (device.id == null) return NDeviceOut(null)

        // With a null user the customer relationship is null, so the payload links the device only
        // to the application.
        val customer = user?.let { NDeviceCustomer(NDeviceCustomerData(it)) }
        val application = NDeviceApplication(NDeviceApplicationData(appId))
        val relationships = NDeviceRelationships(customer, application)
        // anonymousId is the customer repository's stored deviceId, sent next to the device
        // attributes.
        val deviceAttributes = NDeviceAttributes(device, anonymousId)
        return NDeviceOut(NDeviceData(deviceAttributes, relationships))
    }
}
