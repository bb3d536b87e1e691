/*
 * Runs one of two location steps on a DirectionMapFragment, chosen by kind. Kind 0 cancels any
 * request stored under "GEOCODER" in the shared rest client's call map. If the fragment holds a
 * non-zero latitude and longitude, it then passes them as strings to the fragment's presenter
 * through an ActionDispatcher; otherwise it only dismisses the progress indicator. Any other kind
 * builds a GPSTracker from the fragment's context, copies its fix into the fragment's latitude,
 * longitude and latLng fields and moves the camera. The coordinates the GPS path writes are the
 * same fields kind 0 reads.
 */
package com.app.foodmandu.mvpArch.feature.customLocation;

import app.callbacks.ActionDispatcher;

import android.content.Context;
import android.location.LocationManager;

import com.app.foodmandu.feature.permission.GPSRelatedPermission;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.GPSTracker;
import com.app.foodmandu.util.Util;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;

// Kind 0 resolves the address of the current position, any other kind reads the position from GPS.
public final class DirectionMapLocationTask implements Runnable {
    public final int kind;
    /**
     * The fragment whose coordinate fields, presenter, handler and camera both branches read or
     * change.
     */
    public final DirectionMapFragment fragment;

    public DirectionMapLocationTask(DirectionMapFragment directionMapFragment, int kind) {
        this.kind = kind;
        this.fragment = directionMapFragment;
    }

    /**
     * Sets up a fresh GPSTracker by hand: the flags start false, the location manager comes from
     * the context, and getLocation is called only when the gps or network provider is enabled.
     * With both providers off, canGetLocation stays false and the fragment is left unchanged.
     */
    private final void applyGpsLocation() {
        DirectionMapFragment directionMapFragment = this.fragment;
        Context context = directionMapFragment.getContext();
        GPSTracker gpsTracker = new GPSTracker();
        gpsTracker.isGPSEnabled = false;
        gpsTracker.isNetworkEnabled = false;
        gpsTracker.canGetLocation = false;
        // Any exception during setup, such as a null context, is printed, and the method goes on
        // with whatever the tracker holds at that point.
        try {
            gpsTracker.locationManager = (LocationManager) context.getSystemService("location");
            gpsTracker.isGPSEnabled = gpsTracker.locationManager.isProviderEnabled("gps");
            gpsTracker.isNetworkEnabled = gpsTracker.locationManager.isProviderEnabled("network");
            if (gpsTracker.isGPSEnabled || gpsTracker.isNetworkEnabled) {
                // The permission helper is set on the tracker before getLocation runs.
                if (gpsTracker.gpsRelatedPermission == null) {
                    gpsTracker.gpsRelatedPermission = GPSRelatedPermission.getInstance(context);
                }
                gpsTracker.getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gpsTracker.canGetLocation) {
            if (gpsTracker.location != null) {
                gpsTracker.latitude = gpsTracker.location.getLatitude();
            }
            // A latitude of exactly 0.0 counts as no fix, so the fragment shows its fallback
            // address. For example, a location whose getLatitude returns 0.0 ends here even though
            // canGetLocation is true.
            if (gpsTracker.latitude == 0.0d) {
                directionMapFragment.showFallbackAddress();
            } else {
                if (gpsTracker.location != null) {
                    gpsTracker.latitude = gpsTracker.location.getLatitude();
                }
                directionMapFragment.latitude = gpsTracker.latitude;
                if (gpsTracker.location != null) {
                    gpsTracker.longitude = gpsTracker.location.getLongitude();
                }
                directionMapFragment.longitude = gpsTracker.longitude;
                // Updates are removed from the tracker only after the coordinates are copied, and
                // only when GPS permission is held and a manager exists.
                if (GPSRelatedPermission.hasGpsPermission() && gpsTracker.locationManager != null) {
                    gpsTracker.locationManager.removeUpdates(gpsTracker);
                }
                // latLng is set from the copied fields before moveCamera is called, the same order
                // used by the kind 0 branch of ViewActionInvoker.
                directionMapFragment.latLng = new LatLng(directionMapFragment.latitude, directionMapFragment.longitude);
                directionMapFragment.moveCamera(false);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DirectionMapFragment directionMapFragment = this.fragment;
                // At most one call is kept under the "GEOCODER" key. An earlier one is cancelled
                // and removed before the lookup below, so it does not keep running alongside the
                // new one.
                HashMap hashMap = FoodManduRestClient.client.calls;
                if (hashMap.get("GEOCODER") != null) {
                    Call call = (Call) hashMap.get("GEOCODER");
                    Objects.requireNonNull(call);
                    call.cancel();
                    hashMap.remove("GEOCODER");
                }
                double d = directionMapFragment.latitude;
                // Both coordinates must be non-zero. For example, latitude 27.7 with longitude 0.0
                // skips the lookup and only dismisses the progress indicator.
                if (d != 0.0d && directionMapFragment.longitude != 0.0d) {
                    try {
                        // never true; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        DirectionMapPresenter directionMapPresenter = directionMapFragment.getPresenter();
                        // The coordinates are dispatched only while the presenter still has a view
                        // attached; without a view nothing is sent, and the method still returns.
                        if (directionMapPresenter.getView() != null) new ActionDispatcher(directionMapPresenter, 22, String.valueOf(d), String.valueOf(directionMapFragment.longitude)).run(directionMapPresenter.getView());
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Util.dismissProgress();
                        directionMapFragment.message.what = 3;
                        directionMapFragment.addressFromMapHandler.dispatchMessage(directionMapFragment.message);
                        directionMapFragment.message.obj = "Waiting for Location";
                        return;
                    }
                } else {
                    Util.dismissProgress();
                    return;
                }
            default:
                applyGpsLocation();
                return;
        }
    }
}
