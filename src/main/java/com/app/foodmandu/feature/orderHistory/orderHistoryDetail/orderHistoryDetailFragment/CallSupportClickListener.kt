/*
 * Calls customer support on click with the phones of the fragment's customerSupport. More than one
 * number opens a picker dialog, a single number opens the call dialog, and a null or empty list
 * does nothing.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import app.callbacks.OrderItemClickListener

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.DialogUtil

class CallSupportClickListener (private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        if (fragment.customerSupport?.phone != null && fragment.customerSupport?.phone?.isNotEmpty() == true) {
            // With a size of exactly 1 the else branch hands that one number to showCallDialog.
            if (fragment.customerSupport?.phone?.size?:0 > 1) {
                DialogUtil.showPhoneListDialog(
                    fragment.context,
                    fragment.customerSupport?.phone,
                    OrderItemClickListener(fragment.customerSupport?.phone,fragment)
                )
            } else {
                fragment.customerSupport?.phone?.get(0)?.let { fragment.showCallDialog(it) }
            }
        }
    }
}
