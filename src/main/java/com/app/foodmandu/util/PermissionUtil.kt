package com.app.foodmandu.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Utility object to handle runtime permission checks for the app.
 *
 * Provides a helper to verify if the CALL_PHONE permission has been granted.
 */
object PermissionUtil {

    /**
     * Checks if CALL_PHONE permission is granted.
     *
     * @param context Application or activity context
     * @return true if permission is granted, false otherwise
     */
    @JvmStatic
    fun isCallPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * True only when both fine and coarse are granted. Coarse alone returns false.
     */
    @JvmStatic
    fun hasLocationPermissions(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        // Same value as Settings.ACTION_APPLICATION_DETAILS_SETTINGS. The data must be a package:
        // URI naming this app.
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Builds "package:<packageName>". The null fragment adds no "#" part.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }
}
