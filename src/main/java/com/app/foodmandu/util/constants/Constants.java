package com.app.foodmandu.util.constants;

import android.os.Build;

/**
 * App-wide values: the device description sent in the Meta-* request headers, and flags that keep a
 * second tap from starting the same navigation or request twice.
 */
public class Constants {

    public static String DEVICE_ID = "";
    public static String DEVICE_MODEL = Build.MODEL == null ? "" : Build.MODEL;
    public static String DEVICE_OS_VERSION = Build.VERSION.RELEASE;
    public static String DEVICE_BUILD_ID = Build.ID;
    public static String DEVICE_MANUFACTURER = Build.MANUFACTURER;
    public static String DEVICE_BRAND = Build.BRAND;
    public static String DEVICE_HOST = Build.HOST;
    public static String DEVICE_INCREMENTAL = Build.VERSION.INCREMENTAL;
    public static String DEVICE_FINGERPRINT = Build.FINGERPRINT;
    public static String DEVICE_RAM = "";
    public static String DEVICE_STORAGE = "";

    public static boolean isClickInProgress;
    public static boolean isNavigationLocked;
    public static boolean isBusy;
}
