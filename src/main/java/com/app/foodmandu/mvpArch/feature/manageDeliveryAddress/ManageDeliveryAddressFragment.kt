/*
 * Shows the user's delivery addresses in an editable list, opens the add or edit form as a stacked
 * fragment and handles swipe-to-delete through the presenter. The presenter answers with
 * onAddressListLoaded or onUserAddressListLoaded. Both turn server models into UserAddressDetail,
 * sort them by id from highest to lowest and refill the addresses list that the adapter reads. The
 * "application" SharedPreferences hold ADDRESS_ID; onViewCreated reads it into currentAddressId,
 * and onDeleteAddressSuccess compares the deleted row with it to reset stored ids and reload home
 * data. selectedPosition ties a delete confirmation to the success or failure callback that
 * follows it.
 */
package com.app.foodmandu.mvpArch.feature.manageDeliveryAddress

import android.app.Activity
import app.cart.callbacks.MessageDispatcher
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentProfileEditAddressBinding
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.model.listener.UserProfileListener
import com.app.foodmandu.model.response.userinfo.Addresse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartDeliverToAdapter
import com.app.foodmandu.mvpArch.feature.shared.listeners.OnCartDeliverToListener
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.jakewharton.rxbinding.view.RxView
import java.util.Collections
import java.util.concurrent.TimeUnit

class ManageDeliveryAddressFragment: MasterFragmentNew<ManageDeliveryAddressView,ManageDeliveryAddressPresenter>(),
        ManageDeliveryAddressView, OnCartDeliverToListener, UserProfileListener.UserProfileGetListener {
    /**
     * Null until onCreateView runs, so every use goes through a safe call.
     */
    var binding : FragmentProfileEditAddressBinding? = null
    private var adapter: CartDeliverToAdapter? = null
    /**
     * Both delete callbacks index addresses with this value, so it must stay inside the list's
     * bounds until they run.
     */
    var selectedPosition = 0
    private var preferences: SharedPreferences? = null
    /**
     * Created once in onViewCreated; before that, every preference write through it is skipped.
     */
    private var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced, and then the adapter is notified.
     */
    val addresses =  ArrayList<UserAddressDetail>()
    /**
     * The ADDRESS_ID read at view creation, 0 when none is stored; it is compared as a string with
     * shippingAddressId.
     */
    private var currentAddressId : Int? = 0

    override fun clearAddresses() {
        binding?.emptyView.show()
        addresses.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun offerSaveCustomLocation()
    {
        // Offers only when a current location exists, the adapter has not been created yet, no
        // custom location is saved and the user already has at least one address.
        if(LocationPreference.currentAddress != null &&
            adapter == null &&
            !LocationPreference.isCustomLocationSaved &&
                Util.getUserInfo()!=null &&
            Util.getUserInfo().userAddresses.size > 0
        )
        {
            val dialog = SweetAlertDialog(context)
            dialog.setContentText(
                    "It seems you have specified a custom location(" + LocationPreference
                            .currentAddress.address1 + "). " +
                            "Would you like to save it as your address?"
            )
            dialog.setConfirmClickListener { alert ->
                alert.dismiss()
                // Position -1 opens the form for a new, empty address.
                openEditAddress(UserAddressDetail(), -1)
            }
            dialog.setTitleText(null)
            dialog.setConfirmText("Yes")
            dialog.setCancelText("No")
            dialog.setCancelable(true)
            dialog.show()
            dialog.setOnDismissListener { }
        }
        adapter?.notifyDataSetChanged()
    }


    /**
     * The dialog's answer goes to MessageDispatcher, which sets selectedPosition and deletes on "Yes".
     * Later success and error callbacks index addresses with it.
     */
    override fun confirmDelete(position: Int) {
        Util.showConfirmDelete(context, getString(R.string.delete_address), MessageDispatcher(position, 1, this))
        // Put the swiped item back until the deletion is confirmed
        adapter?.restoreItem(position)
    }

    override fun openEditAddress(model: UserAddressDetail, position: Int) {
        val currentFragment = Routes.cartDeliverToFragment(model, position, "Profile Edit")
        // Request code 222 routes the form's result back to onActivityResult here, which reloads
        // the list on RESULT_OK.
        currentFragment.setTargetFragment(this, 222)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, currentFragment, "CartDeliverToFragment")
        // The form is added on top of this fragment and put on the back stack, so pressing back
        // returns to the list.
        transaction.addToBackStack("CartDeliverToFragment")
        transaction.commit()
    }

    /** The add-address row: the same form as an edit, with no address. */
    override fun openDeliverToScreen(address: UserAddressDetail?, addressType: Int) {
        val currentFragment = Routes.cartDeliverToFragment(address, addressType, "Profile Edit")
        currentFragment.setTargetFragment(this, 222)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, currentFragment, "CartDeliverToFragment")
        transaction.addToBackStack("CartDeliverToFragment")
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            presenter.view?.let { view -> presenter.refreshAddresses(view) }
        }
    }

    override fun onDeleteAddressSuccess(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Resets the last selected index when the deleted row is the address LocationPreference
        // treats as current.
        if (LocationPreference.isCurrentAddress(addresses[selectedPosition])) {
            LocationPreference.lastSelectedIndex = -1
        }
        presenter.view?.let { view -> presenter.refreshAddresses(view) }

        // Example: with ADDRESS_ID 57 read at start, deleting the row whose id is "57" sets
        // ADDRESS_ID and ADDRESS_ID_POSITION to 0 and zeroes the current address id. It then
        // copies the current-address pref into the last-address pref and reloads the home
        // services.
        if (addresses[selectedPosition].shippingAddressId == currentAddressId.toString()) {
            preferencesEditor?.putInt("ADDRESS_ID_POSITION", 0)
            preferencesEditor?.putInt("ADDRESS_ID", 0)
            preferencesEditor?.apply()
            LocationPreference.currentAddress.addressId = 0
            // reset last address
            Prefs.setValue("prefs_user_last_address", Prefs.getString("prefs_user_current_address"))
            // Reload home page data
            presenter?.let { currentPresenter ->
                val fragmentActivity = requireActivity()
                // Progress is dismissed on both outcomes; an error dialog is shown only on
                // failure.
                val listener = object : HomeCategoriesHttpService.HomeCategoriesListener {
                    override fun onError(error: String) {
                        Util.dismissProgress()
                        Util.showErrorDialog(requireActivity(), error)
                    }

                    override fun onSuccess() {
                        Util.dismissProgress()
                    }
                }
                currentPresenter.view?.let { _ ->
                    currentPresenter.updateServices(fragmentActivity, null, listener)
                }
            }

        }

        if (addresses[selectedPosition].shippingAddressId == currentAddressId.toString()) {
            preferences = requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)
            preferencesEditor?.putInt("ADDRESS_ID_POSITION", 0)
            preferencesEditor?.apply()
        }

    }

    override fun onDeleteAddressFailed(message: String) {
        Util.showErrorDialog(context, message)
        adapter?.notifyDataSetChanged()
        // Puts the row back at selectedPosition so the list shows it again after the failed
        // delete.
        adapter?.restoreItem(selectedPosition)
    }

    override fun createPresenter(): ManageDeliveryAddressPresenter {
        return ManageDeliveryAddressPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the binding keeps the view tree for later use.
        val view = layoutInflater.inflate(R.layout.fragment_profile_edit_address, null, false)
        val fragmentBinding = FragmentProfileEditAddressBinding.bind(view)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)
        preferencesEditor = preferences?.edit()
        binding?.toolbar?.titleView?.text =  getString(R.string.delivery_address)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.addItemDecoration(HorizontalDividerItemDecoration(context))
        adapter = context?.let {
            // The adapter shares the addresses list; its trailing callback does nothing.
            CartDeliverToAdapter(it, addresses, this) { }.apply { isEditable = true }
        }
        binding?.recyclerView?.adapter = adapter

        binding?.let {
            // throttleFirst passes the first tap and drops any others within the next 1000 ms, so
            // a double tap presses back only once.
            RxView.clicks(it.toolbar.root).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                requireActivity().onBackPressed()
            }
        }
        if (preferences?.getInt("ADDRESS_ID_POSITION",0) != 0) {
            preferences?.getInt("ADDRESS_ID", 0)
        }
        // Falls back to 0 when ADDRESS_ID has never been stored.
        currentAddressId = preferences?.getInt("ADDRESS_ID", 0)
        presenter.view?.let { view -> presenter.loadAddresses(view) }

    }



    override fun onAddressListLoaded(list: ArrayList<Addresse>) {
        // The empty view follows the raw server list, before any mapping.
        if(list.isEmpty()){
            binding?.emptyView.show()
        }
        else{
            binding?.emptyView.hide()
        }
        addresses.clear()
        val oldlist = list
        val newList = ArrayList<UserAddressDetail>()
        for(data in oldlist){
            val addressDetail = UserAddressDetail()
            addressDetail.fullName = data.fullName
            addressDetail.firstName = data.firstName
            addressDetail.lastName = data.lastName
            addressDetail.addressDirection = data.address2
            addressDetail.organisation = data.organization
            addressDetail.shippingAddressId = data.addressId.toString()
            addressDetail.phone1 = data.phone1
            addressDetail.phone2 = data.phone2
            // Latitude and longitude are converted through their text form, so a value that is not
            // numeric throws NumberFormatException.
            addressDetail.userLocationData = UserLocationData(data.address1, data.locationLat.toString().toDouble(), data.locationLng.toString().toDouble())
                addressDetail.isDefault = data.isDefault
            addressDetail.addressTitle = data.addressTitle
            addressDetail.userId = data.userId
            newList.add(addressDetail)
        }
        // sort address based on addressID
        Collections.sort(newList, { lhs, rhs -> Integer.parseInt(rhs.shippingAddressId!!) - Integer.parseInt(lhs.shippingAddressId!!) })

        addresses.addAll(newList)

        // Runs after the list is filled, so the offer sees the loaded addresses.
        offerSaveCustomLocation()

        // The stored id is the first address marked default, or else the first one in server
        // order, not in sorted order.
        if(!list.isEmpty()){
            var address : Addresse? = null
            for (i in list){
                if(i.isDefault){
                    address = i
                    break
                }
            }
            if(address == null){
                address = list[0]
            }

            // Throws if the chosen address has no id.
            preferencesEditor?.putInt("ADDRESS_ID", address.addressId!!)
            preferencesEditor?.apply()
        }
        else
        {
            // clear() removes every key in the "application" preferences, not only ADDRESS_ID.
            preferencesEditor?.clear()
            preferencesEditor?.apply()
        }

    }

    override fun onUserAddressListLoaded(list: ArrayList<UserAddress>) {

        // Unlike onAddressListLoaded, this always hides the empty view and never writes
        // ADDRESS_ID.
        binding?.emptyView.hide()
        addresses.clear()
        val oldlist = list
        val newList = java.util.ArrayList<UserAddressDetail>()
        for(data in oldlist){
            val addressDetail = UserAddressDetail()
            addressDetail.fullName = data.fullName
            addressDetail.firstName = data.firstName
            addressDetail.lastName = data.lastName
            addressDetail.addressDirection = data.address2
            addressDetail.organisation = data.organization
            addressDetail.shippingAddressId = data.addressId.toString()
            addressDetail.phone1 = data.phone1
            addressDetail.phone2 = data.phone2
            // Latitude and longitude are converted directly to doubles here, not through text as
            // in onAddressListLoaded.
            addressDetail.userLocationData = UserLocationData(data.address1, data.locationLat.toDouble(), data.locationLng.toDouble())
            addressDetail.isDefault = data.isDefault
            addressDetail.addressTitle = data.addressTitle
            addressDetail.userId = data.userId
            newList.add(addressDetail)
        }
        // sort address based on addressID
        Collections.sort(newList, { lhs, rhs -> Integer.parseInt(rhs.shippingAddressId!!) - Integer.parseInt(lhs.shippingAddressId!!) })

        addresses.addAll(newList)

        offerSaveCustomLocation()

    }


    /**
     * Only the progress indicator is dismissed; the profile, status code and message go unused.
     */
    override fun onGetUserProfile(userInfo: UserInfo?, statusCode: Int, message: String?) {
        Util.dismissProgress()
    }
}
