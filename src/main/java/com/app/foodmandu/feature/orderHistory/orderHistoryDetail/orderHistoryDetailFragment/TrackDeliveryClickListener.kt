/*
 * Opens MapActivity on click with the delivery person id, the order history and the order id as
 * extras.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.content.Intent

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.MapActivity

class TrackDeliveryClickListener(private val fragment: OrderHistoryDetailNewFragment) : OnClickListener {

    override fun onClicked() {
        // Set before startActivity, so the flag is already true when the map screen starts. The
        // three extra keys are the names the receiving screen must read.
        BaseMvpActivity.skipSplashScreen = true
        fragment.requireContext().startActivity(
            Intent(
                fragment.context,
                MapActivity::class.java
            )
                .putExtra("deliveryBoyID", fragment.deliveryBoyId)
                .putExtra("orderData", fragment.orderHistory)
                .putExtra("orderID", fragment.orderId)
        )
    }
}
