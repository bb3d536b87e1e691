package com.app.foodmandu.util.moreConstants;

/**
 * State shared between the rider tracking service and the order screens.
 */
public class Constants {

    public static boolean isRiderOnline;
    public static boolean isRiderActive;
    public static Double riderLatitude;
    public static Double riderLongitude;
    public static boolean resetOrderHistory;
}
