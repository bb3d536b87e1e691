/*
 * Forwards results from a launched screen, and a finish signal, into StoreDetailRevampActivity. An
 * OK result refreshes the cart bar and each changed product's favourite state; onFinish reloads
 * the store detail.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.app.foodmandu.model.listener.FinishListener

class StoreDetailActivityResultListener(private val activity: StoreDetailRevampActivity) :
    FinishListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.updateCartBar()
            val ids = result.data?.getIntegerArrayListExtra("intent_cart_changed_products")
            // Nothing happens for a non-OK result code, a missing extra or an empty id list.
            if (ids.isNullOrEmpty().not()) {
                // The flag is true only when categoryIdText parses to -11; a null or non-numeric
                // text gives false.
                ids!!.forEach { activity.refreshFavouriteState(it, activity.categoryIdText?.toIntOrNull() == -11) }
            }
        }
    }

    override fun onFinish() {
        activity.loadStoreDetail()
    }
}
