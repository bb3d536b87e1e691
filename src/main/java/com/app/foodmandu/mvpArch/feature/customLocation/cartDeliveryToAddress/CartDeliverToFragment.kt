/*
 * Shows a form for adding or editing a delivery address, pre-filled from a passed
 * UserAddressDetail or from the first stored user, with a small map preview that cannot be panned
 * or zoomed. The location comes from DirectionMapFragment, which opens with this fragment as its
 * target and whose result is read in onActivityResult under request code 123; that result updates
 * userLocation and adds a new preview. On submit, isFieldVerified checks the fields and the
 * location, collectAddressDetail reads the form, and submitAddress copies it into a UserAddress
 * that ActionDispatcher sends with the presenter. onAddorUpdateUserAddress handles the outcome,
 * popping the back stack and passing the saved detail to the target fragment under request code
 * 222.
 */
package com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress

import app.callback.ForwardingCallback
import app.callbacks.ActionDispatcher
import app.callbacks.ViewMessageHandler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.app.foodmandu.R
import com.app.foodmandu.databinding.CartDeliverToFragmentNewBinding
import com.app.foodmandu.databinding.ToolbarOrderDetailBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.UserProfileListener
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapFragment
import com.app.foodmandu.util.CustomFont.CustomFontTextView
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import java.util.Locale
import java.util.regex.Pattern

/**
 * The fragment is its own MVP view and also the listener for the add-or-update result. It receives
 * the map through onMapReady once addMapFragment asks for it.
 */
class CartDeliverToFragment : MasterFragmentNew<CartDeliveryToAddressView, CartDeliveryToAddressPresenter>(),
    CartDeliveryToAddressView, UserProfileListener.UserAddressAddOrUpdateListener, OnMapReadyCallback {

    /**
     * Built by hand in onCreateView and read with safe calls everywhere else, so every form access
     * is skipped while it is null.
     */
    var binding: CartDeliverToFragmentNewBinding? = null
    /**
     * The address being edited, taken from the arguments. It may also be created or updated later
     * to carry the picked location, so onMapReady has coordinates to centre on.
     */
    var addressDetail: UserAddressDetail?=null
    /**
     * Only the value 1 is tested: it selects the add texts, title and analytics event. Any other
     * value, including null, selects the edit ones.
     */
    var addressType: Int? = 0
    /**
     * The location that will be submitted. isFieldVerified rejects a null value and any latitude
     * or longitude at or below 0.
     */
    var userLocation: UserLocationData? = null
    val fallbackLevel: Int? = 0
    /**
     * Holds the id read by the most recent collectAddressDetail call. It is kept between calls
     * when no stored user is found.
     */
    var userId: Int = 0
    /**
     * Points to the map fragment added last. Each call to addMapFragment replaces this reference.
     */
    var mapFragment: SupportMapFragment?= null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.cart_deliver_to_fragment_new, container, false)
        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.submitButton)
            ?: missingView(R.id.submitButton)
        val addressDirectionInput = ViewBindings.findChildViewById<EditText>(view, R.id.addressDirectionInput)
            ?: missingView(R.id.addressDirectionInput)
        val addressTitleInput = ViewBindings.findChildViewById<EditText>(view, R.id.addressTitleInput)
            ?: missingView(R.id.addressTitleInput)
        val firstNameInput = ViewBindings.findChildViewById<EditText>(view, R.id.firstNameInput)
            ?: missingView(R.id.firstNameInput)
        val lastNameInput = ViewBindings.findChildViewById<EditText>(view, R.id.lastNameInput)
            ?: missingView(R.id.lastNameInput)
        val organisationInput = ViewBindings.findChildViewById<EditText>(view, R.id.organisationInput)
            ?: missingView(R.id.organisationInput)
        val phone1Input = ViewBindings.findChildViewById<EditText>(view, R.id.phone1Input)
            ?: missingView(R.id.phone1Input)
        val phone2Input = ViewBindings.findChildViewById<EditText>(view, R.id.phone2Input)
            ?: missingView(R.id.phone2Input)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.deliverToToolbar)
            ?: missingView(R.id.deliverToToolbar)
        // The toolbar is an included layout, so it is wrapped in its own binding and not looked up
        // field by field.
        val toolbar = ToolbarOrderDetailBinding.bind(toolbarView)
        val locationAddressText = ViewBindings.findChildViewById<TextView>(view, R.id.locationAddressText)
            ?: missingView(R.id.locationAddressText)
        // The map container and the three labels below are checked only for presence and are not
        // kept. addMapFragment later finds the container by its id.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.mapLocation)
            ?: missingView(R.id.mapLocation)
        val selectLocationText = ViewBindings.findChildViewById<TextView>(view, R.id.selectLocationText)
            ?: missingView(R.id.selectLocationText)
        val defaultSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.defaultSwitch)
            ?: missingView(R.id.defaultSwitch)
        ViewBindings.findChildViewById<CustomFontTextView>(view, R.id.addressTitleLabel)
            ?: missingView(R.id.addressTitleLabel)
        ViewBindings.findChildViewById<CustomFontTextView>(view, R.id.phoneLabel)
            ?: missingView(R.id.phoneLabel)
        ViewBindings.findChildViewById<CustomFontTextView>(view, R.id.phone2Label)
            ?: missingView(R.id.phone2Label)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.mWhole)
            ?: missingView(R.id.mWhole)
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        val layout = view as LinearLayout
        // The arguments are positional, so their order must match the binding constructor exactly.
        binding = CartDeliverToFragmentNewBinding(
            layout, submitButton, addressDirectionInput, addressTitleInput, firstNameInput,
            lastNameInput, organisationInput, phone1Input, phone2Input, toolbar,
            locationAddressText, selectLocationText, defaultSwitch, scrollView
        )
        return layout
    }

    override fun onPause() {
        super.onPause()
        // Only runs when the host is a BaseMvpActivity; with any other host, pausing leaves the
        // toolbar unchanged.
        if (activity is BaseMvpActivity<*, *>) {
            val baseMvpActivity = ( activity as BaseMvpActivity<*, *>?)
            baseMvpActivity?.hideSecondaryIcon()
        }
    }
    override fun onMapReady(googleMap: GoogleMap) {
        // With no addressDetail the camera is left where it starts. With one, the camera centres
        // on its coordinates at zoom 16, treating missing values as 0.0.
        addressDetail?.let {
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.userLocationData?.latitude?:0.0, it.userLocationData?.longitude?:0.0),
                    16f
                )
            )
            googleMap.clear()
            // Turning off every gesture makes the preview a static image. Map taps still reach the
            // click listener set below.
            googleMap.uiSettings.setAllGesturesEnabled(false)
        }
        // The click listener is attached in both cases, whether or not an address was available.
        googleMap.setOnMapClickListener(ForwardingCallback(this, 3))
    }

    /**
     * Builds a new detail from the current form text, with every text field trimmed, plus the
     * current userLocation and the edited address's shippingAddressId. It is called from
     * submitAddress and again after a successful save, so both calls read whatever the form holds
     * at that moment.
     */
    private fun collectAddressDetail(): UserAddressDetail {
        val userDetail = UserAddressDetail()
        val userWithId = UserInfo.getAll()
        if (userWithId != null && userWithId.isNotEmpty()) {
            userId = userWithId[0].userId
        } else {
            // fallbackLevel is a val fixed at 0, so with no stored user the dialog below is shown
            // and the form is still read, keeping the last userId.
            if ((fallbackLevel ?: 0) > 2) {
                return userDetail
            }
            Util.showErrorDialog(context, "User address detail not found")
        }

        userDetail.userId = userId
        userDetail.shippingAddressId = addressDetail?.shippingAddressId
        userDetail.addressTitle = binding?.addressTitleInput?.text.toString().trim()
        userDetail.firstName = binding?.firstNameInput?.text.toString().trim()
        userDetail.lastName = binding?.lastNameInput?.text.toString().trim()
        userDetail.organisation = binding?.organisationInput?.text.toString().trim()
        userDetail.addressDirection = binding?.addressDirectionInput?.text.toString().trim()
        userDetail.phone1 = binding?.phone1Input?.text.toString().trim()
        userDetail.phone2 = binding?.phone2Input?.text.toString().trim()
        // Comparing to true turns a missing switch into false and not null.
        userDetail.isDefault = binding?.defaultSwitch?.isChecked == true
        userDetail.userLocationData = userLocation
        return userDetail
    }

    /**
     * Checks every required field before returning, so each empty one gets its own error instead
     * of stopping at the first. When the fragment is not attached (no context) it returns false
     * without touching the form.
     */
    private val isFieldVerified: Boolean
        private get() {
            context?.let {
                val inputStr = binding?.phone1Input?.text.toString()
                // A character class of punctuation symbols. Any match, or a space, makes the phone
                // number invalid, whatever its length.
                var pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]")
                var status = true
                if (binding?.addressTitleInput?.text.toString().trim().isEmpty()) {
                    binding?.addressTitleInput?.error = requireContext().
                        resources.getString(R.string.address_field_required)
                    status = false
                }
                if (binding?.firstNameInput?.text.toString().trim().isEmpty()) {
                    binding?.firstNameInput?.error = requireContext().
                    resources.getString(R.string.address_field_required)
                    status = false
                }
                if (binding?.addressDirectionInput?.text.toString().trim().isEmpty()) {
                    binding?.addressDirectionInput?.error = requireContext().
                    resources.getString(R.string.address_field_required)
                    status = false
                }
                if (binding?.phone1Input?.text.toString().trim().isEmpty()) {
                    binding?.phone1Input?.error = requireContext().resources.getString(R.string.address_field_required)
                    status =false
                }

                // For an empty phone1, the field gets the phone-specific error and focus. A
                // synthetic down/up tap at its top-left corner makes the field react as if
                // touched, and the cursor then goes to the end.
                if (binding?.phone1Input?.text.toString().trim().isEmpty()) {
                    binding?.phone1Input?.error = requireContext().resources.getString(R.string.address_phone_required)
                    status =false
                    val phoneInput = binding?.phone1Input!!
                    phoneInput.requestFocus()

                    phoneInput.dispatchTouchEvent(
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            0f, 0f, 0
                        )
                    )
                    phoneInput.dispatchTouchEvent(
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, 0f, 0f, 0
                        )
                    )
                    phoneInput.setSelection(phoneInput.text.length)
                }else if ((binding?.phone1Input?.length() ?: 0) > 10) {
                    if (pattern.matcher(inputStr).find() || inputStr.contains(" ")) {
                        showSnackbar(getString(R.string.address_phone_invalid))
                        status = false
                    } else {
                        showSnackbar(getString(R.string.address_phone_too_long))
                        status = false
                    }
                } else if ((binding?.phone1Input?.length() ?: 0) < 10) {
                    if (pattern.matcher(inputStr).find() || inputStr.contains(" ")) {
                        showSnackbar(getString(R.string.address_phone_invalid))
                        status = false
                    } else {
                        showSnackbar(getString(R.string.address_phone_too_short))
                        status = false
                    }
                } else if (pattern.matcher(inputStr).find() || inputStr.contains(" ")) {
                    showSnackbar(getString(R.string.address_phone_invalid))
                    status = false
                }
                // The location is checked only after every field has passed, so a form error is
                // never shown together with the location warning.
                if (status) {
                    if (userLocation == null) {
                        status = false
                        // When userLocation is null but the address label already has text, the
                        // form fails without any message.
                        if (binding?.locationAddressText?.text.toString().isEmpty()) {
                            Util.showWarningWithCallback(context, getString(R.string.address_pick_location), ViewMessageHandler(this, 9))
                        }
                    }else if (userLocation!!.latitude <= 0 || userLocation!!.longitude <= 0) {
                        status = false
                        Util.showWarningWithCallback(context, getString(R.string.address_pick_location), ViewMessageHandler(this, 9))
                    }
                }
                return status
            }
            return false
        }

    override fun createPresenter(): CartDeliveryToAddressPresenter {
        return CartDeliveryToAddressPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the address to edit and the mode. A missing "intent_type" key gives 0, which
        // selects edit mode.
        if (arguments != null) {
            addressDetail = (requireArguments()
                .getSerializable("intent_user_detail") as UserAddressDetail?)
            addressType = arguments?.getInt("intent_type")
            arguments?.getString("intent_event_source")
        }
        // The watchers are added before the fields are filled below, so text filled in from the
        // arguments or from the stored user also passes through them.
        binding?.phone1Input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Cleans up only once the text goes over 10 characters. It removes every non-digit
                // and keeps the first 10 digits. For example, "98-1234-5678" (12 characters)
                // becomes "9812345678".
                if (s != null && s.length > 10) {
                    // The listener is detached while the text is replaced, because setText would
                    // otherwise call this watcher again from inside itself.
                    binding?.phone1Input?.removeTextChangedListener(this)
                    var filter = s.toString()
                        .replace(Regex("[^0-9]"), "") // remove all non-digit characters
                        .take(10) // limit to max 10 digits
                    if (filter != s.toString()) {
                        binding?.phone1Input?.setText(filter)
                        binding?.phone1Input?.setSelection(filter.length) // move cursor to end
                    }
                    binding?.phone1Input?.addTextChangedListener(this)
                }
            }
        })

        // Same cleanup as phone1, with the same detach and reattach around the replacement.
        binding?.phone2Input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 10) {
                    binding?.phone2Input?.removeTextChangedListener(this)
                    var filter = s.toString()
                        .replace(Regex("[^0-9]"), "") // remove all non-digit characters
                        .take(10) // limit to max 10 digits
                    if (filter != s.toString()) {
                        binding?.phone2Input?.setText(filter)
                        binding?.phone2Input?.setSelection(filter.length) // move cursor to end
                    }
                    binding?.phone2Input?.addTextChangedListener(this)
                }
            }
        })

        binding?.submitButton?.text = getString(if (addressType != null && addressType == 1)
            R.string.address_add else  R.string.address_update)
        val setLocation = if (addressType != null && addressType == 1)
            getString(R.string.address_set_location).uppercase(Locale.getDefault()) else
            getString(R.string.address_change_location).uppercase(Locale.getDefault())
        binding?.selectLocationText?.text = setLocation
        val keyboardUtils = KeyboardUtils(activity)
        keyboardUtils.setupUI(binding?.scrollView)
        // Adds a coloured asterisk to the hint of each of the four fields that isFieldVerified
        // requires.
        binding?.addressTitleInput?.hint = Html.fromHtml(
            "Address Title e.g. Home, Office" +
                    " <font color='#FF0000'> *</font>",
            Html.FROM_HTML_MODE_LEGACY
        )
        binding?.firstNameInput?.hint =
            Html.fromHtml(
                "First Name" +
                        " <font color='#FF0000'> *</font>",
                Html.FROM_HTML_MODE_LEGACY
            )
        binding?.addressDirectionInput?.hint = Html.fromHtml(
            "Detail Address Direction" +
                    " <font color='#FF0000'> *</font>",
            Html.FROM_HTML_MODE_LEGACY
        )
        binding?.phone1Input?.hint = Html.fromHtml(
            "Mobile Number" +
                    " <font color='#FF0000'> *</font>",
            Html.FROM_HTML_MODE_LEGACY
        )
        // An edited address fills every field and keeps its location. Otherwise only the name and
        // phone come from the first stored user, if there is one.
        if (addressDetail != null) {
            binding?.addressTitleInput?.setText(addressDetail!!.addressTitle)
            binding?.firstNameInput?.setText(addressDetail?.firstName)
            binding?.lastNameInput?.setText(addressDetail?.lastName)
            binding?.organisationInput?.setText(addressDetail?.organisation)
            binding?.addressDirectionInput?.setText(addressDetail?.addressDirection)
            binding?.phone1Input?.setText(addressDetail?.phone1)
            binding?.phone2Input?.setText(addressDetail?.phone2)
            binding?.locationAddressText?.setText(addressDetail?.userLocationData?.userAddress)
            binding?.defaultSwitch?.isChecked = addressDetail?.isDefault!!
            userLocation = addressDetail?.userLocationData
        } else {
            val userWithId = UserInfo.getAll()
            if (userWithId != null && userWithId.size > 0) {
                val userInfo = userWithId[0]
                binding?.firstNameInput?.setText(userInfo.firstName)
                binding?.lastNameInput?.setText(userInfo.lastName)
                binding?.phone1Input?.setText(userInfo.phoneNumber)
            }
        }
        // In add mode with no address passed in, the location picker opens at once. With an
        // address passed in, the saved preferred location is used if there is one; otherwise the
        // picker opens.
        if (addressType == 1) {
            if (addressDetail == null) {
                openDirectionMap()
            } else {
                if (LocationPreference.userAddress != null) {
                    // Turns the stored latitude and longitude strings into doubles; text that is
                    // not a number throws NumberFormatException.
                    userLocation = UserLocationData(
                        LocationPreference.userAddress!!.address1,
                        LocationPreference.pref_lat.toDouble(),
                        LocationPreference.pref_lang.toDouble())
                    if (addressDetail == null){
                        addressDetail = UserAddressDetail()
                    }
                    addressDetail?.userLocationData = userLocation
                    binding?.locationAddressText?.setText(userLocation?.userAddress)
                    val latLng = LatLng(
                        userLocation?.latitude?:0.0,
                        userLocation?.longitude?:0.0)
                    addMapFragment()
                } else
                    openDirectionMap()
            }
        }
        // The form button and the toolbar save icon both lead to submitAddress.
        binding?.submitButton?.setThrottledClickListener (object : OnClickListener {
            override fun onClicked() {
                submitAddress()
            }
        })
        binding?.selectLocationText?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                if (!Util.isNetworkAvailable(context)) {
                    Util.showNoNetwork(context)
                    return
                }
                // Gives the picker the edited address's location, so it can open at that spot.
                if (addressDetail != null) userLocation = addressDetail!!.userLocationData
                openDirectionMap()
            }
        })
        // Runs for every mode, so a preview is always requested once the view is created.
        addMapFragment()

        val titleFull = if (addressType != null && addressType == 1) {
            "Add Address"
        } else {
            "Edit Address"
        }
        binding?.toolbar?.titleText?.text = titleFull
        binding?.toolbar?.backIcon?.visibility = View.VISIBLE
        binding?.toolbar?.backIcon.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                activity?.onBackPressed()
            }
        })
        binding?.toolbar?.saveIcon.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                submitAddress()
            }
        })
        binding?.toolbar?.saveIcon?.visibility = View.VISIBLE
    }
    /**
     * Adds a new lite-mode map fragment to the mapLocation container, then asks for the map
     * asynchronously, which leads to onMapReady. Earlier previews are not removed first.
     */
    private fun addMapFragment() {
        val options = GoogleMapOptions()
        options.liteMode(true)
        mapFragment = SupportMapFragment.newInstance(options)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(
            R.id.mapLocation, mapFragment!!)
        fragmentTransaction.commit()
        mapFragment?.getMapAsync(this)
    }
    override fun onResume() {
        super.onResume()
        // Sends the add or edit analytics event each time the fragment resumes.
        logAnalyticsEvent(getString(if (addressType != null && addressType == 1) R.string.address_add_event else R.string.address_edit))

    }
    /**
     * The picker goes into the activity's fl_container and is added to the back stack, so pressing
     * back returns to this form. Its result is matched in onActivityResult by request code 123.
     */
    fun openDirectionMap() {
        val fragment: Fragment = DirectionMapFragment()
        fragment.setTargetFragment(this, 123)
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val userLocation =userLocation
        val bundle = Bundle()
        // A starting location is passed only when one is known; otherwise the bundle stays empty.
        if (userLocation != null) {
            bundle.putSerializable("intent_user_location_data", userLocation)
        }
        fragment.setArguments(bundle)
        fragmentTransaction.add(
            R.id.fl_container, fragment, "DirectionMapFragment"
            
        )
        fragmentTransaction.addToBackStack("DirectionMapFragment")
        fragmentTransaction.commit()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The title is set again on every result, including results that are not from the picker.
        binding?.toolbar?.titleText?.text = if (addressType != null && addressType == 1) "Add Address" else "Edit Address"
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            // A successful pick resets savedLocationIndex to -1, as a successful submit does. The
            // picked location then becomes userLocation and is copied into addressDetail, so the
            // new preview centres on it.
            LocationPreference.savedLocationIndex = -1
            userLocation = (data.getSerializableExtra("intent_back_user_address")
                    as UserLocationData?)
            if (addressDetail == null) addressDetail =
                UserAddressDetail()
            addressDetail?.userLocationData = userLocation
            binding?.locationAddressText?.text = userLocation?.userAddress
            val latLng = LatLng(userLocation?.latitude?:0.0,
                userLocation?.longitude?:0.0)
            addMapFragment()
        }
    }
    /**
     * Does nothing when the fragment has no context or validation fails. Otherwise it shows a
     * progress indicator, and onAddorUpdateUserAddress dismisses it.
     */
    private fun submitAddress() {
        var status = false
        context?.let {
            status = isFieldVerified
        }
        if (status) {
            LocationPreference.savedLocationIndex = -1
            Util.showProgress(context, "")
            // If the presenter or its attached view is missing, nothing is sent.
            presenter?.let {
                val userAddressDetail = collectAddressDetail()
                val userAddress = UserAddress()
                userAddress.fullName = userAddressDetail.fullName
                userAddress.firstName = userAddressDetail.firstName
                userAddress.lastName = userAddressDetail.lastName
                userAddress.address2 = userAddressDetail.addressDirection
                userAddress.organization = userAddressDetail.organisation
                // A new address has no id yet and goes as 0; an edited one keeps its id.
                userAddress.addressId = userAddressDetail.shippingAddressId?.toInt() ?: 0
                userAddress.phone1 = userAddressDetail.phone1
                userAddress.phone2 = userAddressDetail.phone2
                // Relies on validation having already rejected a null userLocation.
                userAddress.address1 = userAddressDetail.userLocationData.userAddress
                userAddress.locationLat = userAddressDetail.userLocationData.latitude
                    .toString()
                userAddress.locationLng = userAddressDetail.userLocationData
                    .longitude.toString()
                userAddress.isDefault = userAddressDetail.isDefault
                userAddress.addressTitle = userAddressDetail.addressTitle
                userAddress.userId = userAddressDetail.userId
                userAddress.addressTitle = userAddressDetail.addressTitle
                it.view?.let { attachedView -> ActionDispatcher(userAddress, 15,
                    it, this).run(attachedView) }
            }
        }
    }

    /**
     * A status of 200 counts as success, and anything else shows the message in an error dialog.
     * On success the form is read again into the result, the back stack is popped, and the target
     * fragment receives the result directly under request code 222, together with the mode and the
     * id the server returned.
     */
    override fun onAddorUpdateUserAddress(statusCode: Int, message: String?, addressId: String?) {
        Util.dismissProgress()
        if (statusCode == 200) {
            val detailIntent = Intent()
            detailIntent.putExtra("intent_user_detail", collectAddressDetail())
            detailIntent.putExtra("intent_type", addressType)
            detailIntent.putExtra("intent_address_id", addressId)
            val fragmentManager = fragmentManager
            fragmentManager?.popBackStack()
            targetFragment?.onActivityResult(222, Activity.RESULT_OK, detailIntent)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            Util.showErrorDialog(context, message)
        }
    }

    companion object
}
