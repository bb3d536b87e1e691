/*
 * Screen that shows nearby restaurants as markers on a Google map. onCreateView inflates the
 * layout, wires the back button and adds a SupportMapFragment as a child, then requests the map.
 * onMapReady turns on the my-location layer only when device location is on and permission is
 * held, centres the camera on the stored location, and adds one scaled marker per nearby
 * restaurant. Each marker position is mapped to its vendor id in vendorIdsByLocation, and tapping
 * an info window looks the id up by position to open that vendor. The back button hands control to
 * the activity.
 */
package com.app.foodmandu.feature.homeCategories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.HomeSubCategoryDTO;
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew;
import com.app.foodmandu.util.LocationPreference;
import com.app.foodmandu.util.PermissionUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.HashMap;

public class NearByRestaurantFragment extends MasterFragmentNew implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Keyed by exact marker position, so two restaurants at identical coordinates share one entry
     * and the later one wins.
     */
    public HashMap<LatLng, Object> vendorIdsByLocation;

    /**
     * Set in onAttach; onMapReady reads it to query the location-mode setting.
     */
    public Context context;

    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView starts the map request, so the map exists when
        // onMapReady fills it.
        vendorIdsByLocation = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        // On an inflation error the stack trace is printed and view stays null, which is what this
        // method then returns.
        try {
            view = inflater.inflate(R.layout.fragment_near_by_restaurants, container, false);
            ((ImageView) view.findViewById(R.id.fragment_near_by_restaurants_back)).setOnClickListener(this);
        } catch (InflateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map lives in a child fragment inside the layout's map container, and getMapAsync
        // calls onMapReady once the map is ready.
        SupportMapFragment fragment = new SupportMapFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_near_by_restaurants_map_container, fragment);
        fragmentTransaction.commit();
        fragment.getMapAsync(this);
        return view;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

        // LOCATION_MODE 0 means location is off, and the same value is used when the setting
        // cannot be read, so read failures count as off.
        int mode;

        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            mode = 0;
        } catch (Exception e) {
            e.printStackTrace();
            mode = 0;
        }

        // The my-location layer needs both a non-zero mode and location permission; otherwise the
        // my-location button is turned off as well.
        if (mode != 0 && PermissionUtil.hasLocationPermissions(getContext())) {
            googleMap.setMyLocationEnabled(true);
        } else {
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // Centres on the coordinates held in LocationPreference at zoom level 15, a street-level
        // view.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(LocationPreference.latitude),
                Double.valueOf(LocationPreference.longitude)), 15));

        // Removes markers from any earlier call before the current set is added.
        googleMap.clear();
        googleMap.getUiSettings().setAllGesturesEnabled(true);

        UiSettings mUiSettings = googleMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);

        // Adds one marker per entry returned by getNearByRestaurants(0).
        for (HomeSubCategoryDTO nearByPlace : HomeSubCategoryDTO.getNearByRestaurants(0)) {
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng latLng = new LatLng(nearByPlace.getLocationLat(), nearByPlace.getLocationLang());

            vendorIdsByLocation.put(latLng, nearByPlace.getVendorId());

            markerOptions.position(latLng);

            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.map_mkr_icn_ph)).getBitmap();

            // Scaling keeps the icon's proportions at a fixed width. For example, an 80x120 source
            // with map_mkr_width of 40 px gives a ratio of 1.5 and a 40x60 marker.
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float aspectRatio = height / width;

            int fixedWidth = getResources().getDimensionPixelSize(R.dimen.map_mkr_width);
            int fixedHeight = (int) (fixedWidth * aspectRatio);

            // A filter value of false scales without bilinear filtering.
            bitmap = Bitmap.createScaledBitmap(bitmap, fixedWidth, fixedHeight, false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // The title fills the info window that opens when the marker is tapped.
            markerOptions.title(nearByPlace.getName());
            googleMap.addMarker(markerOptions);
        }

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the default tap behaviour, in which the camera moves to
                // the marker and its info window opens.
                return false;
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The vendor id is found by the marker's exact position; appending "" turns it
                // into a string, which is "null" when no entry matches.
                openVendorTypeChecker(vendorIdsByLocation.get(marker.getPosition()) + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The activity null check skips the back action once the fragment is no longer attached.
        if (v.getId() == R.id.fragment_near_by_restaurants_back && getActivity() != null) getActivity().onBackPressed();
    }
}
