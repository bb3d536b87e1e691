package com.app.foodmandu.util;

import android.content.Context;
import android.location.Location;

import com.app.foodmandu.enums.SortByType;
import com.app.foodmandu.model.UserAddressDetail;
import com.app.foodmandu.model.event.UserLocationData;

/**
 * The location and address state of the running app, kept in memory: the chosen delivery address and its
 * coordinates, the device's current position, the list sort and the location prompts already answered.
 * Coordinates are strings, "0" until known.
 */
public class LocationPreference {

    public static LocationPreference instance = new LocationPreference();

    /** The delivery address the user chose, and its coordinates. */
    public static UserAddressDetail userAddress;
    public static String pref_lat = "0";
    public static String pref_lang = "0";
    public static String lastLat;
    public static String lastLang;
    public static String locationName;
    public static boolean isAddressChosen;
    public static int addressPosition = -1;
    public static boolean addressSelected;

    /** The address picked on the location screens and the device position. */
    public static UserAddressDetail currentAddress;
    public static UserAddressDetail preferredLocation;
    public static String addressName;
    public static String latitude = "0";
    public static String longitude = "0";
    public static Location cachedLocation;
    public static boolean useCurrentLocation;
    public static boolean isCurrentLocation;
    public static boolean isCustomLocationSaved;
    public static boolean isLocationSelected;
    public static boolean locationConfirmed;
    public static boolean dialogDismissed;
    public static boolean loginStateChanged;
    public static int savedLocationIndex = -1;
    public static int lastSelectedIndex = -1;
    private static int currentAddressIndex = -1;

    /** The vendor-list sort and filter. */
    public static SortByType sortByType;
    public static SortByType selectedSortType;
    public static boolean secondaryFilterSelected;

    public static UserAddressDetail getCurrentAddress() {
        return currentAddress;
    }

    public static int getCurrentAddressIndex() {
        return currentAddressIndex;
    }

    public static void setCurrentAddressIndex(int index) {
        currentAddressIndex = index;
    }

    /** Whether the address is the chosen delivery address. */
    public static boolean isAddressSelected(UserAddressDetail detail) {
        return userAddress != null && detail != null && userAddress.getAddressId() == detail.getAddressId();
    }

    /** Whether the address is the one picked as current. */
    public static boolean isCurrentAddress(UserAddressDetail detail) {
        return currentAddress != null && detail != null && currentAddress.getAddressId() == detail.getAddressId();
    }

    /** Asks for a first-run help again: its "shown" flag in the app's preferences is cleared. */
    public static void getHelp(Context context, String key) {
        context.getSharedPreferences("application", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** A device fix at start: kept, and made the preferred location unless one was chosen already. */
    public static void setDeviceLocation(Location location) {
        cachedLocation = location;
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        if (preferredLocation == null) {
            preferredLocation = new UserAddressDetail();
            preferredLocation.setUserLocationData(new UserLocationData("", location.getLatitude(), location.getLongitude()));
        }
    }
}
