package com.app.foodmandu.mvpArch.feature.shared.listeners

import com.app.foodmandu.model.UserAddressDetail

/**
 * Actions on a saved delivery address row: delete it (asks first) or open it for editing.
 */
interface OnCartDeliverToListener {
    fun confirmDelete(position: Int)

    fun openEditAddress(model: UserAddressDetail, position: Int)
}
