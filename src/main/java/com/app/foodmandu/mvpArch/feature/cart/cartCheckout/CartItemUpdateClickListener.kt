/*
 * Handles a quantity change on a checkout cart item. It first clears the coupon and sets the new
 * quantity on the Food object, then syncs it through ShoppingCartSyncService. On success it
 * recomputes the subtotal, refetches checkout data and resets the rider tip. On error it restores
 * the previous quantity, and a logged-out user is sent to login instead.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import android.content.Intent
import com.app.foodmandu.feature.http.ShoppingCartSyncService
import com.app.foodmandu.model.Food
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.model.listener.UpdateItemClickListener
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes

/**
 * Holds the fragment so the sync callbacks can read and change its cart state after the request
 * returns.
 */
class CartItemUpdateClickListener constructor(private val cartCheckoutFragment: CartCheckoutFragment) :
    UpdateItemClickListener {
    override fun onUpdateItemClick(itemQuantity: Int, item: Food) {
        // The coupon is blanked before the sync, so any coupon is dropped whether or not the
        // update succeeds.
        cartCheckoutFragment.cartUserDetail?.coupon = ""
        // The old quantity is kept so onSyncError can roll back. For example, if a quantity of 2
        // is changed to 3, item.quantity becomes 3.0 and goes back to 2 on error.
        val intQuantity = item.quantity
        val intComment = item.comment
        // The quantity is set before addCartItem because the same item object is what gets sent.
        item.quantity = itemQuantity.toFloat()

        if (Util.isLoggedIn()) {
            Util.showProgress(cartCheckoutFragment.activity, "")

            ShoppingCartSyncService.addCartItem(
                cartCheckoutFragment.activity,
                item,
                object : ShoppingCartSyncService.ShoppingCartSyncListener {
                    // Order matters here: the subtotal is computed first, then fetchCheckoutData
                    // reads riderTip, and only after that are the tip amount and selection
                    // cleared.
                    override fun onSyncComplete(event: Int) {
                       cartCheckoutFragment.calculateSubTotal()
                        if (LocationPreference.instance != null) {
                            // The progress dialog is shown again only when a LocationPreference
                            // exists and there is no cartUserDetail yet.
                            if (cartCheckoutFragment.cartUserDetail == null)
                                Util.showProgress(cartCheckoutFragment.requireContext(), "")
                        }
                        cartCheckoutFragment.fetchCheckoutData(
                            cartCheckoutFragment.selectedPaymentId,
                            cartCheckoutFragment.riderTip
                        )
                        cartCheckoutFragment.riderTipAmount = null
                        cartCheckoutFragment.onTipSelected(null)
                    }

                    override fun onServiceUnavailable(vendorId: String) {
                        Routes.showServiceUnavailable(cartCheckoutFragment.context, vendorId)
                    }

                    override fun onSyncError(code: Int, message: String) {
                       item.quantity = intQuantity
                       Util.showErrorDialog(cartCheckoutFragment.context, message)
                    }
                })

        } else {
            // Without a login the cart cannot sync, so the activity is finished and back
            // navigation does not return to checkout.
            val intent = Intent(cartCheckoutFragment.activity, LoginActivity::class.java)
            cartCheckoutFragment.startActivity(intent)
            cartCheckoutFragment.requireActivity().finish()
        }
    }
}
