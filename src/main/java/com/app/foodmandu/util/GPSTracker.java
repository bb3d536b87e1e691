package com.app.foodmandu.util;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.app.foodmandu.feature.permission.GPSRelatedPermission;

/**
 * The device position from the network or GPS provider. The caller sets locationManager and the
 * provider flags; getLocation then takes the last known fix and listens for newer ones until the
 * caller removes the updates.
 */
public class GPSTracker implements LocationListener {
    private static final long MIN_TIME_MS = 60_000;
    private static final float MIN_DISTANCE_M = 10;

    public boolean isGPSEnabled;
    public boolean isNetworkEnabled;
    public boolean canGetLocation;
    public LocationManager locationManager;
    public GPSRelatedPermission gpsRelatedPermission;
    public Location location;
    public double latitude;
    public double longitude;

    /** Without the location permission nothing is read and canGetLocation stays false. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (locationManager == null || !GPSRelatedPermission.hasGpsPermission()) {
            return location;
        }
        canGetLocation = true;
        if (isNetworkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null && isGPSEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
