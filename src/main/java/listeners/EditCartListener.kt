/*
 * Acts as both a no-argument and a two-argument function for the checkout fragment. The
 * no-argument call only closes the sheet. The two-argument call builds a FoodCart or FavouriteItem
 * from the fragment's restaurant and the given product, then hands it to a ViewActionDispatcher
 * along with an action number and the presenter.
 */
package listeners

import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.util.Util

/**
 * Callbacks of the checkout's edit-cart sheet. Kind 0 sends the new quantity of a product, kind 1
 * its favourite state; any kind closes the sheet when called without arguments.
 */
class EditCartListener(val fragment: CartCheckoutFragment, val kind: Int) : () -> Any?, (Int?, Any?) -> Any? {

    override fun invoke(): Any? {
        fragment.editCartBottomSheet?.dismiss()
        return Unit
    }

    override fun invoke(productId: Int?, value: Any?): Any? {
        val presenter = fragment.presenter
        when (kind) {
            0 -> {
                fragment.showLoader()
                val cart = FoodCart()
                cart.vendorId = fragment.restaurant?.restaurantId?.toInt()
                cart.productId = productId.toString()
                // A null value, or text that is not a number, gives quantity 0: "3" becomes 3.0f
                // and "abc" becomes 0f.
                cart.quantity = (value as String?)?.toFloatOrNull() ?: 0f
                // Nothing is dispatched while the presenter has no view, though the loader above
                // is already shown.
                presenter.view?.let { ViewActionDispatcher(presenter, cart, 15).run(it) }
            }
            else -> {
                // For a guest, or when offline, nothing happens: no request is made and the
                // selected food's flag stays as it was.
                if (Util.isLoggedIn() && Util.isNetworkAvailable(fragment.requireActivity())) {
                    val item = FavouriteItem()
                    item.vendorId = fragment.restaurant?.restaurantId
                    item.productId = productId.toString()
                    // Only a Boolean true counts as adding; null or any other value means
                    // "Remove".
                    item.action = if (value == true) "Add" else "Remove"
                    fragment.selectedFood?.isFavourite = value == true
                    presenter.view?.let { ViewActionDispatcher(presenter, item, 16).run(it) }
                }
            }
        }
        return Unit
    }
}
