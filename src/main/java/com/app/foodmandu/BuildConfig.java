package com.app.foodmandu;

/**
 * The build's constants, as the Android build would generate them for a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.app.foodmandu";
    public static final String BUILD_TYPE = "release";
}
