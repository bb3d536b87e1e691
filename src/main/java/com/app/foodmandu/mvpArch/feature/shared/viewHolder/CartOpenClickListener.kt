/*
 * Opens the cart screen when a cart row is clicked. The listener keeps the fragment and cart it
 * was built with, and onClicked puts the cart's restaurant id and vendor type into the Intent
 * extras for CartActivity.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.content.Intent
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.feature.cart.myBasket.ShoppingCartFragment
import com.app.foodmandu.util.Util

internal class CartOpenClickListener : OnClickListener {
    private val fragment: ShoppingCartFragment?
    private val cart: ShoppingCart?

    constructor(shoppingCartFragment: ShoppingCartFragment?,shoppingCart: ShoppingCart?){
        this.fragment = shoppingCartFragment
        this.cart = shoppingCart
    }

    override fun onClicked() {
        // With no fragment nothing happens. With a null cart the extras are still put, carrying
        // null values.
        fragment?.let { fragment ->
            val id = cart?.id
            val restId = cart?.getmRestaurantId()
            val vendorType = cart?.vendorType
            @Suppress("DEPRECATION")
            if (Util.checkNetwork(fragment.context)) {

                // The launch happens only when Util.checkNetwork reports a connection, otherwise
                // the click is dropped without feedback. The static flag is assigned before
                // startActivity, so it is already set when CartActivity starts.
                BaseMvpActivity.skipSplashScreen = true
                fragment.startActivity(
                    Intent(fragment.context, CartActivity::class.java)
                        .putExtra("isCartActionbar", true)
                        .putExtra("cartRestaurantId", restId)
                        .putExtra("STORE", vendorType)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                )

            }
        }

    }
}
