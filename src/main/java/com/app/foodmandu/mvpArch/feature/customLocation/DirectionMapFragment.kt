/*
 * Lets the user choose a delivery point on a Google map, starting from location data passed in the
 * arguments, the last saved address, a stored address or fixed default coordinates. onViewCreated
 * sets up Places autocomplete, a location-services client, the map and the city list, then asks
 * the presenter for cities. onMapReady runs the permission check, the location-settings check and
 * updateLocationFromData, and these paths end in moveCamera. Once the map has loaded, moveCamera
 * asks the presenter for the zone and city at latitude and longitude, and the answers return
 * through showAddress and showCityList. latLng, latitude and longitude are shared by these paths
 * and are set together before moveCamera runs.
 */
package com.app.foodmandu.mvpArch.feature.customLocation

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks5.SwitchCallback
import app.dispatch3.DispatchRunnable
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentDirectionMapBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.permission.GPSRelatedPermission
import com.app.foodmandu.model.SavedAddressId
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GetAddressResponse
import com.app.foodmandu.model.response.GetCityResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.cityList.CityListAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.show
import com.app.foodmandu.util.prefs.Prefs
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.appbar.AppBarLayout
import java.util.Locale

class DirectionMapFragment : MasterFragmentNew<DirectionMapView, DirectionMapPresenter>(), DirectionMapView,
    PlaceSelectionListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    OnMapReadyCallback {

    /**
     * Null before onCreateView, so each view update checks it before writing.
     */
    var binding: FragmentDirectionMapBinding? = null
    private var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null
    /**
     * Camera target. It stays null until location data, a place pick or the saved or default point
     * sets it. While it is null, moveCamera only installs the load callback and the button skips
     * the re-centre.
     */
    @JvmField var latLng: LatLng? = null
    /**
     * Sent to the presenter's zone lookup. Both start at 0.0, and showFallbackAddress passes them
     * on unchanged if nothing has set them.
     */
    @JvmField var latitude = 0.0
    @JvmField var longitude = 0.0
    /**
     * Comes from the fragment arguments, or else is built from the last saved address in
     * onViewCreated. Coordinates of exactly 0.0 and 0.0 count as no location.
     */
    private var userLocationData: UserLocationData? = null
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Chooses the saved-or-default branch in updateLocationFromData. It is set to true on refusal
     * or cancel, and nothing here sets it back to false.
     */
    private var permissionDenied = false
    /**
     * One Message is reused by every showAddress call, so its what and obj are overwritten each
     * time.
     */
    @JvmField val message = Message()
    /**
     * The adapter holds this same list instance, so showCityList refills it in place rather than
     * replacing it.
     */
    val cityList = ArrayList<GetCityResponse>()

    /**
     * dispatchMessage runs handleMessage on the caller's thread, not on this looper, so the
     * message (DispatchRunnable kind 8: show the address, then hand the point back) runs through
     * runOnUiThread. The activity and binding checks skip updates once the view has gone.
     */
    @JvmField val addressFromMapHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (activity != null && binding?.addressText != null) {
                activity?.runOnUiThread(DispatchRunnable(msg, this@DirectionMapFragment, 8))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsEvent("User Location")
        (activity as? BaseMvpActivity<*, *>)?.hideSecondaryIcon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key leaves this null, and a value of another type would throw
            // ClassCastException.
            userLocationData = arguments?.getSerializable("intent_user_location_data") as UserLocationData?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without the container; the binding is kept for later view updates.
        binding = FragmentDirectionMapBinding.inflate(layoutInflater)
        return binding?.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with connect in onStart.
        googleApiClient?.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.dismissProgress()

        if (userLocationData == null) {
            val addressModel = Prefs.getUserLastAddress("prefs_user_current_address")
            if (addressModel != null && addressModel.address1?.isNotEmpty() == true && addressModel.locationLat?.isNotEmpty() == true && addressModel.locationLng?.isNotEmpty() == true) {
                userLocationData = UserLocationData(
                    addressModel.address1,
                    addressModel.locationLat.toDouble(),
                    addressModel.locationLng.toDouble()
                )
            }
        }

        // Places is initialised once per process with the key from resources and the US locale. It
        // is skipped when there is no context.
        if (!Places.isInitialized()) {
            context?.apply { Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.google_places_key), Locale.US) }
        }
        // A new map fragment is added each time the view is created. getMapAsync below later calls
        // onMapReady, which starts the location flow.
        mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction().apply {
            add(R.id.mapFrameContainer, mapFragment!!)
            commit()
        }

        // Initialize the AutocompleteSupportFragment.
        if (activity != null) {
            // Looked up from the layout by id; if it is absent, no place listener is set. Only ID,
            // name and location are requested, and onPlaceSelected reads just the location.
            val autocompleteFragment = childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment?
            autocompleteFragment?.setOnPlaceSelectedListener(this)
            autocompleteFragment?.setPlaceFields(listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION))
        }

        // Built here and connected in onStart, which follows onViewCreated. settingsRequest goes
        // through this client and issues no check while it is null.
        synchronized(this) {
            val builder = GoogleApiClient.Builder(requireContext())
            builder.addConnectionCallbacks(this)
            builder.addOnConnectionFailedListener(this)
            builder.addApi(LocationServices.API)
            googleApiClient = builder.build()
        }
        // Collapses the host activity's app bar when it has one.
        activity?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(false)
        mapFragment?.getMapAsync(this)

        // A tapped city moves the camera to its centre; the selection marks that city alone.
        val cityAdapter = CityListAdapter(cityList, ViewActionInvoker(this, 0), SwitchCallback(this, 8))

        binding?.cityRecycler?.adapter = cityAdapter

        // Shows the placeholder text, then re-centres the camera after 1500 ms with
        // isFromAutoComplete set, which skips the zone lookup. If latLng is still null, moveCamera
        // never runs, so the progress shown here is dismissed directly.
        binding?.button.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                Util.showProgress(activity, "")
                val address = getString(R.string.eters_delivery_address)
                if (binding?.addressText != null && binding != null) binding?.addressText?.text = address
                val getAddressTask: Runnable = object : Runnable {
                    override fun run() {
                        // Both tasks run on the main looper, so the re-centre happens about 1500
                        // ms after the click is handled.
                        addressFromMapHandler.postDelayed({ if (latLng != null) moveCamera(true) else Util.dismissProgress() }, 1500)
                    }
                }
                addressFromMapHandler.post(getAddressTask)
            }
        })
        Prefs.remove("prefs_Latitude")
        Prefs.remove("prefs_Longitude")
        Prefs.getPreferences().edit().clear()
        // Starts the city or zone fetch as soon as the view exists, independent of the map
        // callback.
        presenter.getCityOrZone()
    }

    /**
     * With GPS permission, this runs the settings check and turns on the my-location layer.
     * Without it, it marks the permission denied and goes straight to updateLocationFromData.
     */
    private fun checkLocationPermission() {
        if (GPSRelatedPermission.getInstance(context).let { GPSRelatedPermission.hasGpsPermission() }) {
            settingsRequest()
            // Set only in the granted branch, because the my-location layer needs location
            // permission.
            googleMap?.isMyLocationEnabled = true
        } else {
            permissionDenied = true
            updateLocationFromData()
        }
    }

    /**
     * Uses userLocationData when present and not at 0.0,0.0: it shows that address, copies the
     * coordinates and moves the camera with the zone lookup enabled. Otherwise the denied flag
     * chooses between the saved or default point and the fallback text. For example, data at
     * 0.0,0.0 with permission granted ends in showFallbackAddress.
     */
    private fun updateLocationFromData() {
        if (userLocationData != null && !(userLocationData?.latitude == 0.0 && userLocationData?.longitude == 0.0)) {
            latitude = userLocationData?.latitude ?: 0.0
            longitude = userLocationData?.longitude ?: 0.0
            val text = userLocationData?.userAddress
            if (binding?.addressText != null && binding != null) binding?.addressText?.text = text
            latLng = LatLng(latitude, longitude)
            moveCamera(false)
        } else {
            if (permissionDenied) showSavedOrDefaultLocation() else showFallbackAddress()
        }
    }

    /**
     * Shows the placeholder text, then 100 ms later on the main thread asks for zone and city at
     * the current latitude and longitude. The camera does not move.
     */
    fun showFallbackAddress() {
        // Fallback if location is null after settings resolved
        val message = getString(R.string.eters_delivery_address)
        if (binding?.addressText != null && binding != null) binding?.addressText?.text = message

        Handler(Looper.getMainLooper()).postDelayed({ presenter.getZoneAndCity(latitude, longitude) }, 100)
    }

    /**
     * Example: no saved record, or one with locationLat below 1 such as 0.0, gives the default
     * coordinates, and addressId 1 gives them too. Any other record supplies its own locationLat
     * as latitude and locationLang as longitude. The camera then moves with the zone lookup
     * enabled.
     */
    private fun showSavedOrDefaultLocation() {
        val saved = SavedAddressId.getAll()
        if (saved == null || saved.locationLat < 1) {
            latitude = "27.707823".toDouble()
            longitude = "85.315407".toDouble()
        } else if (saved.addressId == 1) {
            latitude = "27.707823".toDouble()
            longitude = "85.315407".toDouble()
        } else {
            longitude = saved.locationLang
            latitude = saved.locationLat
        }
        val message = getString(R.string.eters_delivery_address)
        if (binding?.addressText != null && binding != null) {
            binding?.addressText?.text = message
        }
        latLng = LatLng(latitude, longitude)
        moveCamera(false)
    }

    /**
     * Zooms to latLng at level 18 when it is set, then registers the map-loaded callback,
     * replacing any earlier one. That callback dismisses progress. For non-autocomplete moves that
     * have a target, it shows progress again while the zone lookup runs, and showAddress dismisses
     * it when called.
     */
    fun moveCamera(isFromAutoComplete: Boolean) {
        latLng?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(it, 18f)
            googleMap?.moveCamera(cameraUpdate)
        }
        googleMap?.setOnMapLoadedCallback {
            // once the map has loaded, hide the progress and look up the address unless a place was picked
            Util.dismissProgress()
            if (!isFromAutoComplete && latLng != null) {
                Util.showProgress(activity, "Updating location")
                presenter.getZoneAndCity(latitude, longitude)
            }
        }
    }

    /**
     * Asks location services whether the device settings meet the request. SUCCESS continues to
     * updateLocationFromData. RESOLUTION_REQUIRED opens the system dialog with request code 1, and
     * its answer arrives in onActivityResult. Any other status code does nothing.
     */
    private fun settingsRequest() {
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(100)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val task = googleApiClient?.let {
            LocationServices.SettingsApi.checkLocationSettings(it, builder.build())
        }
        task?.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                val status = result.status
                val stat = status.statusCode
                when (stat) {
                    LocationSettingsStatusCodes.SUCCESS -> updateLocationFromData()
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            status.startResolutionForResult(requireActivity(), 1)
                        } catch (e: IntentSender.SendIntentException) {
                            e.message
                        }
                    }
                }
            }

        })
    }

    /**
     * For code 1, two grants re-run the check, which takes the granted branch. Otherwise the
     * denied flag is set and the settings check still runs, so a later success with no location
     * data reaches the saved or default point.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationPermission()
                } else {
                    permissionDenied = true
                    settingsRequest()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Connected on every start; settingsRequest is issued through this client.
        googleApiClient?.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    /**
     * Example: a location string "lat/lng: (12.5,-3.25)" becomes "12.5,-3.25" and splits into 12.5
     * and -3.25. The camera then moves with isFromAutoComplete true, so no zone lookup follows.
     */
    override fun onPlaceSelected(place: Place) {
        // LatLng.toString() reads "lat/lng: (lat,lng)"; keep only the numbers and the comma between them
        val location = place.location?.toString() ?: ""
        val nonNumeric = Regex("[^0-9.,-]")
        val result = location.replace(nonNumeric, "")
        val comma = Regex(",")
        val latlng: List<String> = comma.split(result, 0)
        latitude = latlng[0].toDouble()
        longitude = latlng[1].toDouble()
        latLng = LatLng(latitude, longitude)
        moveCamera(true)
    }

    override fun onError(status: Status) {}
    /**
     * Keeps the map, clears anything drawn on it and turns on controls and gestures. The
     * permission check runs last because it enables the my-location layer on this map, and its
     * location paths move this map's camera.
     */
    override fun onMapReady(googleMap1: GoogleMap) {
        googleMap = googleMap1
        googleMap?.clear()
        googleMap?.uiSettings?.let {
            try {
                it.isIndoorLevelPickerEnabled = true
            } catch (e: RemoteException) {
                // RemoteException is rethrown as the maps runtime wrapper, an unchecked exception.
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.uiSettings?.let {
            try {
                it.isMapToolbarEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.uiSettings?.isZoomControlsEnabled = true
        googleMap?.uiSettings?.let {
            try {
                it.isCompassEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        googleMap?.uiSettings?.let {
            try {
                it.isZoomGesturesEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.uiSettings?.setAllGesturesEnabled(true)
        googleMap?.uiSettings?.let {
            try {
                it.isScrollGesturesEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        googleMap?.uiSettings?.let {
            try {
                it.isRotateGesturesEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        checkLocationPermission()
    }

    /**
     * Dismisses whatever progress is showing, then fills the shared message and dispatches it
     * straight to the handler's handleMessage.
     */
    override fun showAddress(getAddressResponse: GetAddressResponse?) {
        Util.dismissProgress()
        // A null response sends code 3 (a warning); an address sends code 2, which shows it and hands it back.
        if (getAddressResponse == null) {
            message.what = 3
            message.obj = "Waiting for Location"
        } else {
            message.obj = getAddressResponse.address
            message.what = 2
        }
        addressFromMapHandler.dispatchMessage(message)
    }

    /**
     * Each call creates a new presenter.
     */
    override fun createPresenter(): DirectionMapPresenter {
        return DirectionMapPresenter()
    }

    /**
     * An empty result hides the list and leaves the previous cities in place. Otherwise the
     * contents are replaced, and each city gets updateSelection with userLocationData when that
     * exists. The adapter is then told the data changed.
     */
    override fun showCityList(getCityListResponse: List<GetCityResponse>) {
        if (getCityListResponse.isEmpty()) {
            binding?.cityRecycler.hide()
            return
        }
        binding?.cityRecycler.show()
        this.cityList.clear()
        this.cityList.addAll(getCityListResponse)
        userLocationData?.let {
            this.cityList.map { city -> city.updateSelection(it) }.let {
                binding?.cityRecycler?.adapter?.notifyDataSetChanged()
            }
        }
        binding?.cityRecycler?.adapter?.notifyDataSetChanged()
    }

    /**
     * Code 1 is the resolution dialog from settingsRequest. Accepting re-runs
     * updateLocationFromData. Cancelling first sets the denied flag, so without location data the
     * saved or default point is used. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> updateLocationFromData()
                Activity.RESULT_CANCELED -> {
                    permissionDenied = true
                    updateLocationFromData()
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {}
    override fun onConnectionSuspended(i: Int) {}

    companion object
}
