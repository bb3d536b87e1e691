/*
 * Base activity that turns on edge-to-edge drawing when created. On each resume where location
 * permission is held, it asks the fused client for the last known location and hands a success
 * result to a wrapped listener.
 */
package com.app.foodmandu

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.cart.callback.ModuleLambda
import app.restaurant.dispatch.ActivityListenerWrapper
import com.app.foodmandu.util.PermissionUtil
import com.google.android.gms.location.LocationServices

open class GodFatherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    override fun onResume() {
        super.onResume()
        val client = LocationServices.getFusedLocationProviderClient(this)
        if (PermissionUtil.hasLocationPermissions(this)) {
            // The listener is scoped to this activity, so the Task API removes it when the
            // activity stops.
            client.lastLocation.addOnSuccessListener(this, ActivityListenerWrapper(ModuleLambda(25), 13))
        }
    }
}
