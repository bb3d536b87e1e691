/*
 * Hides the dialog's progress for every case, then sends the edit-cart result to the view call
 * that caseIndex picks.
 */
package app.editcart

import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView

/**
 * Results of the edit-cart requests. Even cases are successes (0 delete, 2 update, 4 favourite),
 * odd cases their errors.
 */
class ActionHandler(val view: EditShoppingCartDialogView, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        view.hideDialogProgress()
        when (caseIndex) {
            0, 2 -> {
                val items = (p1 as ShoppingCart?)?.cartItemList
                // A null cart, a null item list or an empty list all show the empty cart; a cart
                // with 2 items shows them.
                if (items.isNullOrEmpty()) view.showEmptyCart() else view.showCartItems(items)
            }
            4 -> view.makeFoodFavouriteUnFavouriteSuccess(p1 as GeneralSuccessResponse)
            else -> view.showError((p1 as Throwable).message.toString())
        }
    }
}
