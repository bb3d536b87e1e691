package com.app.foodmandu.mvpArch.feature.manageDeliveryAddress

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.response.userinfo.Addresse

/**
 * Implemented by ManageDeliveryAddressFragment. Each list callback replaces all shown addresses.
 */
interface ManageDeliveryAddressView : BaseView {
    fun clearAddresses()
    fun onDeleteAddressFailed(message: String)
    fun onDeleteAddressSuccess(message :String)
    fun onAddressListLoaded(list : ArrayList<Addresse>)
    fun onUserAddressListLoaded(list : ArrayList<UserAddress>)
}

/** The listener the address screen gives for the home-page reload after the current address is deleted. */
typealias ManageDeliveryAddressHomePageCallback = com.app.foodmandu.feature.http.HomeCategoriesHttpService.HomeCategoriesListener
