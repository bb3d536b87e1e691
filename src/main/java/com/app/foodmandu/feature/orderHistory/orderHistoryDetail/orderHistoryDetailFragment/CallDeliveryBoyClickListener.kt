/*
 * Calls the order's delivery person on click, using the phone list on the fragment's orderStatus.
 * More than one number opens a picker dialog, and a single number goes straight to the call
 * dialog.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.OrderItemClickListener

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.DialogUtil

class CallDeliveryBoyClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        // Returns with no dialog when there is no delivery person, no phone list or an empty list,
        // so the get(0) below has an entry to read.
        if (fragment.orderStatus?.deliveryBoy == null ||
            fragment.orderStatus?.deliveryBoy?.phone == null ||
            (fragment.orderStatus?.deliveryBoy?.phone != null &&
                    (fragment.orderStatus?.deliveryBoy?.phone?.isEmpty() == true))
        ) {
            return
        }
        val phones = fragment.orderStatus?.deliveryBoy?.phone
        if ((phones?.size?:0) > 1) {
            DialogUtil.showPhoneListDialog(
                fragment.context,
                phones,
                OrderItemClickListener(fragment,phones)
            )
        } else {
            // Reached with exactly one number, which is passed to showCallDialog as text.
            fragment.showCallDialog((phones?.get(0) ?: 0).toString())
        }
    }
}
