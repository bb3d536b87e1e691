/*
 * Receives a successful location result from a Play Services Task and ignores it.
 */
package com.app.foodmandu.util

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal class LocationSuccessListener : OnSuccessListener<Location> {
    override fun onSuccess(location: Location) {
    }
}
