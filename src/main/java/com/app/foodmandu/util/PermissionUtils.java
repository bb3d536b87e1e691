/*
 * Checks at runtime, through ContextCompat, whether the app may read the device's position.
 */
package com.app.foodmandu.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public class PermissionUtils {

    /** Whether fine or coarse location is granted. */
    public static boolean hasLocationPermission(Context context) {
        // Either grant is enough, so a coarse-only grant still returns true and callers may get
        // only an approximate position.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
