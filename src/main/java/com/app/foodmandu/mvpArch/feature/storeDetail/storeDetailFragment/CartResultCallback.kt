/*
 * Handles the result of an activity launched for cart changes and also a finish event. On
 * RESULT_OK it refreshes the cart bar and each changed product id, and onFinish reloads the
 * store's products.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.app.foodmandu.model.listener.FinishListener

class CartResultCallback(val fragment: StoreDetailRevampFragment) :
    ActivityResultCallback<ActivityResult>, FinishListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.apply {
                updateCartBar()
                (result.data?.getIntegerArrayListExtra("intent_cart_changed_products"))?.map {
                    // The flag passed is true only when selectedCategoryId parses to -11, so a
                    // null or non-numeric id gives false.
                    refreshFavouriteItem(it, selectedCategoryId?.toIntOrNull() == -11)
                }
            }
        }
    }

    override fun onFinish() {
        StoreDetailRevampFragment.loadStoreProducts(fragment)
    }
}
