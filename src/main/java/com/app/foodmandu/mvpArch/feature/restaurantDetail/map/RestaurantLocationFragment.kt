/*
 * Shows one restaurant on a Google map with a pin marker. onViewCreated reads the restaurant from
 * the arguments, adds or reuses a child SupportMapFragment and asks it for the map. onMapReady
 * then centres the camera, sets the map controls and places the marker. The restaurant must be set
 * before getMapAsync because onMapReady reads it, and the context saved in onAttach is used to
 * load and size the pin icon.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.foodmandu.R
import com.app.foodmandu.model.Restaurant
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class RestaurantLocationFragment : Fragment(), OnMapReadyCallback {

    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    private var restaurant: Restaurant? = null
    /**
     * Set in onAttach; inside this class this private field hides the Fragment's own context
     * property.
     */
    private var context: Context? = null
    private val zoom = 16f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_restaurant_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the key, restaurant stays null and onMapReady leaves the map with no camera move
        // and no marker.
        if (arguments?.containsKey("intent_restaurant_data") == true) {
            restaurant = arguments?.getSerializable("intent_restaurant_data") as Restaurant?
        }

        val options = GoogleMapOptions().compassEnabled(true)
        // The map is added through this fragment's child fragment manager into the fragmentMap
        // container inside this fragment's layout, and reused when it is already there.
        mapFragment = childFragmentManager.findFragmentById(R.id.fragmentMap) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(options)
            childFragmentManager.beginTransaction().
                add(R.id.fragmentMap, mapFragment!!,null).commit()
        }

        // The map arrives later through onMapReady on the main thread, after restaurant has been
        // read above.
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.googleMap = googleMap
        // Both coordinates must be present; otherwise nothing below runs, and the map keeps its
        // default camera and UI settings.
        if (restaurant?.latitude != null && restaurant?.longitude != null) {

            val preDefineZoom = CameraUpdateFactory.newLatLngZoom(LatLng(restaurant?.latitude ?: 0.0,
                restaurant?.longitude ?: 0.0
            ), zoom)
            this.googleMap?.moveCamera(preDefineZoom)
            this.googleMap?.isBuildingsEnabled = true

            this.googleMap?.uiSettings?.isZoomControlsEnabled = false
            this.googleMap?.uiSettings?.isMapToolbarEnabled = true
            this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
            this.googleMap?.uiSettings?.isCompassEnabled = true
            this.googleMap?.uiSettings?.isZoomGesturesEnabled = true
            this.googleMap?.uiSettings?.isScrollGesturesEnabled = true

            this.googleMap?.let {
                val markerOptions = MarkerOptions()
                // Falls back to requireContext() when onAttach has not stored a context.
                val mDrawable: Drawable? = (context ?: requireContext()).getDrawable(R.drawable.ic_location_pin_outlined)
                // Only a BitmapDrawable is scaled; any other drawable type leaves bitmap null, and
                // null is then passed as the icon.
                val bitmap: Bitmap? = (mDrawable as? BitmapDrawable)?.bitmap?.let { map ->
                    val displayDensity = context!!.resources.displayMetrics.density
                    val displayDensityHeight = context!!.resources.displayMetrics.density
                    // 32.5f and 46.5f are scaled by screen density to give the icon size in pixels.
                    Bitmap.createScaledBitmap(map, (32.5f * displayDensity).toInt(), (46.5f * displayDensityHeight).toInt(), false)
                }

                // The anchor (0.5, 1.0) puts the bottom centre of the icon, the tip of the pin, on
                // the restaurant's coordinates; the name and first address line fill the info
                // window.
                markerOptions.icon(bitmap?.let { BitmapDescriptorFactory.fromBitmap(bitmap) })
                    .anchor(0.5f,1.0f)
                    .position(LatLng(restaurant?.latitude ?: 0.0, restaurant?.longitude ?: 0.0))
                    .title(restaurant?.name)
                    .snippet(restaurant?.address1)

                val marker: Marker? = it.addMarker(markerOptions)
                // Opens the info window right away so the name and address show without a tap.
                marker?.showInfoWindow()
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }
}
