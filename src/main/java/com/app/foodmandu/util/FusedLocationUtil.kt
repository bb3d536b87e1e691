package com.app.foodmandu.util

import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.core.app.ActivityCompat
import com.app.foodmandu.feature.permission.GPSRelatedPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Utility class to fetch the device location
 * using Google Play Services FusedLocationProviderClient.
 *
 * - Triggers the system permission dialog if location permissions are missing.
 */
object FusedLocationUtil {

    /**
     * Interface for callback after a location fix is received.
     */
    interface FusedLocationListener {
        /**
         * The type is nullable, but this utility only calls it with a non-null fix. When no last
         * location exists, the listener is never called.
         */
        fun onLocationReceived(location: Location?)
    }

    /**
     * Requests the last known location.
     *
     * If permissions are not granted, will request them
     * using the GPSRelatedPermission singleton.
     *
     * @param context Activity context
     * @param listener Callback to receive location
     */
    @JvmStatic
    fun requestLocation(context: Context?, listener: FusedLocationListener) {
        // The permission request uses the context held by this instance, not the caller's, and
        // that context must be an Activity.
        val requestLocation = GPSRelatedPermission.getInstance(context)

        // A null context gives no client, no permission prompt and no callback. A non-null one
        // must be an Activity, because the success listener below is tied to that Activity's
        // lifecycle.
        if (context != null) {
            // Create the FusedLocation client
            var mFusedLocationClient: FusedLocationProviderClient
            // The permission prompt (request code 1) is asynchronous. Without permission this call
            // only shows the prompt and reads no location.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

            // Check if location permissions are granted
            if (!PermissionUtil.hasLocationPermissions(context)) {
                // Trigger the system permission dialog
                ActivityCompat.requestPermissions(
                    GPSRelatedPermission.context as Activity,
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1
                )
                return
            }


            // High-accuracy location request
            val mLocationRequest = LocationRequest.create()
            // Values are in milliseconds: updates about every 40 s, never more often than every 3
            // s.
            mLocationRequest.setInterval(40000L)
            mLocationRequest.setFastestInterval(3000L)
            mLocationRequest.setPriority(100)

            // Get the last known location
            mFusedLocationClient.lastLocation.addOnSuccessListener(
                context as Activity,
                OnSuccessListener<Location?> { location ->
                    if (location != null) {
                        // If a last known location is available, send it to the listener
                        listener.onLocationReceived(location)
                    }
                })
        }
    }
}
