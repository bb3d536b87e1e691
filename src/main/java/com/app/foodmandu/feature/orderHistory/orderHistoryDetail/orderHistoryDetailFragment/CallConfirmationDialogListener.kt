/*
 * Handles the answer to a call confirmation dialog. A positive click dials the fragment's
 * callNumber at once when the call permission is held. Otherwise it asks the activity for
 * CALL_PHONE with request code 10001, and that click does not start the call.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.app.foodmandu.model.listener.OnDialogClickListener
import com.app.foodmandu.util.PermissionUtil

class CallConfirmationDialogListener(val fragment: OrderHistoryDetailNewFragment) : OnDialogClickListener<Void?> {
        override fun onPosClicked() {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.callNumber))
            // The intent is built before this check but is started only in the granted branch.
            if (!PermissionUtil.isCallPermissionGranted(fragment.requireContext())) {
                if (fragment.activity != null) {
                    (fragment.activity as Activity).requestPermissions(arrayOf("android.permission.CALL_PHONE"), 10001)
                }
            } else if (fragment.context != null) {
                fragment.context?.startActivity(intent)
            }
        }

        override fun onNegClicked() {
            // no action required
        }
    }
