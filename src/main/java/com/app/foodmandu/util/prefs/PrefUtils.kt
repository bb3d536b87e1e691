/*
 * Reads and writes location, device and flag values through Prefs. currentLocation parses the
 * stored current coordinates and can fall back to LocationPreference, while updateLocation copies
 * the stored current pair into the past keys before writing the new one.
 */
package com.app.foodmandu.util.prefs

import android.location.Location

import com.app.foodmandu.util.LocationPreference

object PrefUtils {


    val currentLocation: Location
        get() {
            val location = Location("")
            location.latitude = Prefs.getString("PREF_CUR_LOC_LAT", "0").toDouble()
            location.longitude = Prefs.getString("PREF_CUR_LOC_LNG", "0").toDouble()

            // Any value below 1 counts as unset, negatives included; e.g. stored 0 and 0 with
            // preference 40.5 and 60.2 yields the preference pair, but if either preference value
            // is not above 1 the stored values are kept.
            if (location.latitude < 1 || location.longitude < 1) {
                if (LocationPreference.latitude.toDouble() > 1 && LocationPreference.longitude.toDouble() > 1) {
                    location.latitude = LocationPreference.latitude.toDouble()
                    location.longitude = LocationPreference.longitude.toDouble()
                }
            }

            return location
        }


    fun getDeviceModel(): String {
        return Prefs.getString("PREF_DEVICE_MODEL", "")
    }

    fun getExpiryDateAndTime(): String {
        return Prefs.getString("EXPIRY_DATE_AND_TIME", "")
    }

    fun getDeviceId(): String {
        return Prefs.getString("PREF_DEVICE_ID", "")
    }

    fun updateLocation(location: Location?) {
        val lastLocation = Location("")
        if (Prefs.getString("PREF_CUR_LOC_LAT", "0") != null) {
            lastLocation.latitude = Prefs.getString("PREF_CUR_LOC_LAT", "0").toDouble()
        } else {
            lastLocation.latitude = 0.0
        }
        if (Prefs.getString("PREF_CUR_LOC_LNG", "0") != null) {
            lastLocation.longitude = Prefs.getString("PREF_CUR_LOC_LNG", "0").toDouble()
        } else {
            lastLocation.longitude = 0.0
        }

        // The past keys get the previous current pair even when location is null, so both pairs
        // then match.
        val pastLat = lastLocation.latitude.toString()
        val pastLng = lastLocation.longitude.toString()


        Prefs.putString("PREF_PAST_LOC_LAT", pastLat)

        Prefs.putString("PREF_PAST_LOC_LNG", pastLng)

        if (location != null) {
            Prefs.putString("PREF_CUR_LOC_LAT", location.latitude.toString())
            Prefs.putString("PREF_CUR_LOC_LNG", location.longitude.toString())
        }
    }

    /**
     * Each setter from here on stores one boolean flag under its own key.
     */
    fun setShowNoticeDialog(shouldShow: Boolean) {
        Prefs.putBoolean("SHOW_NOTICE_DIALOG", shouldShow)
    }

    fun setShowNotificationIntent(shouldShow: Boolean) {
        Prefs.putBoolean("INTENT_SHOW_NOTIFICATION", shouldShow)
    }

    fun setFromInbox(shouldShow: Boolean) {
        Prefs.putBoolean("FROM_INBOX", shouldShow)
    }


}
