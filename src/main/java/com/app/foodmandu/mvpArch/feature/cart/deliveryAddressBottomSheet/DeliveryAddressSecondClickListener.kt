/*
 * Closes the delivery address bottom sheet when its add-address button reports a click.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryAddressBottomSheet

import com.app.foodmandu.model.listener.OnClickListener

/** The add-address button: the sheet closes. */
class DeliveryAddressSecondClickListener(private val fragment: DeliveryAddressBottomSheetFragment) : OnClickListener {
    override fun onClicked() {
        fragment.dismiss()
    }
}
