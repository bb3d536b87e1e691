package com.app.foodmandu.mvpArch.feature.shared.listeners

import com.app.foodmandu.model.UserAddressDetail

/**
 * Told by the deliver-to address rows: delete the row at a position, edit an address, or open the
 * address form (addressType 1 adds a new address), select or move a row. Each screen overrides the actions it offers.
 */
interface OnCartDeliverToListener {
    fun confirmDelete(position: Int) {}

    fun openEditAddress(model: UserAddressDetail, position: Int) {}

    fun openDeliverToScreen(address: UserAddressDetail?, addressType: Int) {}

    fun selectAddress(position: Int) {}

    fun moveAddress(position: Int) {}
}
