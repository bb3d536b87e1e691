/*
 * Delivers cart load outcomes to ShoppingCartView. Cases 0 and 2 show p1 as a list of carts, and
 * any other index shows the cart error. Every path hides progress first.
 */
package app.ui.cart

import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartView

class ShoppingCartViewCallback(val view: ShoppingCartView, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                view.hideProgress()
                // The runtime check covers only the ArrayList type, not its element type.
                view.showShoppingCarts(p1 as ArrayList<ShoppingCart>)
            }
            1 -> {
                view.hideProgress()
                view.showCartError()
            }
            2 -> {
                view.hideProgress()
                view.showShoppingCarts(p1 as ArrayList<ShoppingCart>)
            }
            else -> {
                view.hideProgress()
                view.showCartError()
            }
        }
    }
}
