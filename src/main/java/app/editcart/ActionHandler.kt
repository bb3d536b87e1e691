package app.editcart

import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView

/**
 * Results of the edit-cart dialog's requests, chosen by [kind]: 0 (item removed) and 2 (item
 * added) take the updated cart, 4 the favourite result; the odd kinds take the Throwable.
 */
class ActionHandler(private val view: EditShoppingCartDialogView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        view.hideProgress2()
        when (kind) {
            0, 2 -> {
                val items = (result as ShoppingCart?)?.cartItemList
                if (items.isNullOrEmpty()) view.showEmptyCart() else view.showCartItems(items)
            }
            4 -> view.makeFoodFavouriteUnFavouriteSuccess(result as GeneralSuccessResponse)
            else -> view.showError((result as Throwable).message ?: "")
        }
    }
}
