/*
 * Turns coordinates into a UserAddress through the platform Geocoder, and builds a default address
 * for a fixed coordinate pair. reverseGeocode asks for at most one match, takes its first address
 * line when one is found, and copies the coordinates from its location argument rather than from
 * lat and lng. getDefaultUserAddress calls it, then labels the result and may replace its address
 * line with the saved preference's.
 */
package com.app.foodmandu.util.locationUtils

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build

import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.util.LocationPreference

import java.util.Locale
import java.util.concurrent.CountDownLatch

object LocationUtils {


        fun reverseGeocode(
    lat: Double,
    lng: Double,
    location: Location?,
    context: BaseMvpActivity<*, *>
): UserAddress? {

    try {

        val geoCoder = Geocoder(context, Locale.getDefault())
        val address = UserAddress()
        val arrayList = ArrayList<Address>()

        if (Build.VERSION.SDK_INT >= 33) {
            // results are delivered to the listener and awaited here
            val latch = CountDownLatch(1)
            geoCoder.getFromLocation(lat, lng, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    arrayList.addAll(addresses)
                    latch.countDown()
                }

                override fun onError(errorMessage: String?) {
                    latch.countDown()
                }
            })
            // Blocks the calling thread until one of the two callbacks runs.
            latch.await()

        } else {

            arrayList.clear()
            val newAddress =
                geoCoder.getFromLocation(lat, lng, 1)
            if (newAddress != null) {
                arrayList.addAll(newAddress)
            }
        }

        if (arrayList.isNotEmpty()) {
            address.address1 = arrayList[0].getAddressLine(0)
            // A null location stores "0.0" for each coordinate, the same in both branches.
            address.locationLat = location?.latitude?.toString() ?: "0.0"
            address.locationLng = location?.longitude?.toString() ?: "0.0"

        }else{
            address.locationLat = location?.latitude?.toString() ?: "0.0"
            address.locationLng = location?.longitude?.toString() ?: "0.0"

        }
        return address
    } catch (ex: Throwable) {
         ex.message
         return null
    }
}

    fun getDefaultUserAddress(activity: PreferredLocationActivity): UserAddress? {

    val  location= Location("")
        location.latitude = "27.707823".toDouble()
        location.longitude = "85.315407".toDouble()

        val userAddress = reverseGeocode(
            lat = location.latitude,
            lng = location.longitude,
            location = Location("").apply {
         this.latitude = ("27.707823").toDouble()
         this.longitude = ("85.315407").toDouble()
            },
            context = activity
        )

        userAddress?.addressTitle = activity.getString(R.string.current_location)
        userAddress?.addressType = 1

        // Applied only when geocoding returned an address; the saved address text then replaces
        // the geocoded line.
        LocationPreference.userAddress?.let {
            userAddress?.address1  = it.address1
        }
        return  userAddress

    }

}
