package com.app.foodmandu.util;

import com.app.foodmandu.model.HomeSubCategoryDTO;

/**
 * State shared across screens: the vendor last opened from a list, and flags that keep an alert or
 * error from showing twice.
 */
public class GlobalUtils {

    public static HomeSubCategoryDTO selectedVendor;
    public static boolean isSearchStore;
    public static boolean isAlertShowing;
    public static boolean loggedIn;
}
