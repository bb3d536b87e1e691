/*
 * Shows a confirmation dialog before placing a phone call. The title comes from a raw resource id
 * and the other labels from named strings. The positive button builds an ACTION_CALL intent for
 * the number, and the negative button does nothing.
 */
package com.app.foodmandu.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.app.foodmandu.R
import com.app.foodmandu.model.listener.OnDialogClickListener

object DialogUtils {

    @JvmStatic
    fun showCallConfirmationDialog(context: Context, phoneNo: String?) {
        DialogUtil.showConfirmDialog(
            context,
            context.getString(2132017922),
            context.getString(R.string.call_text),
            context.getString(R.string.call),
            context.getString(R.string.cancel),
            object : OnDialogClickListener<Void> {
                override fun onPosClicked() {
                    val intent = Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:$phoneNo")
                    )
                    // Without CALL_PHONE already granted, the tap is ignored, because nothing here
                    // asks for the permission.
                    if (PermissionUtil.isCallPermissionGranted(context)) {
                        context.startActivity(intent)
                    }
                }

                override fun onNegClicked() {
                    // Do nothing
                }
            }
        )
    }

}
