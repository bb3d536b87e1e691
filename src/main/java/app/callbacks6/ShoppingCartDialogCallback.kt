/*
 * Handles the controls of a single-food cart dialog, with caseIndex choosing the action. Cases 0
 * and 1 step the quantity, 2 builds a FoodCart and either submits it through the presenter or
 * opens login, 3 toggles the food's favourite state, and any other index closes the dialog. The
 * only quantity state is the text in quantityView, so case 2 sends whatever cases 0 and 1 last
 * wrote there.
 */
package app.callbacks6

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.callbacks6.PresenterViewAction
import com.app.foodmandu.R
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogFragment
import com.app.foodmandu.util.Util

class ShoppingCartDialogCallback(val fragment: ShoppingCartDialogFragment, val caseIndex : Int) : Function1<Void?, Unit> {
    override fun invoke(p1: Void?) {
        when (caseIndex) {
            0 -> {
                // Parsing throws NumberFormatException unless the field holds an integer; "3"
                // becomes "4".
                val quantity = Integer.parseInt(fragment.binding?.quantityView?.text.toString()) + 1
                fragment.binding?.quantityView?.setText(quantity.toString())

            }
            1 -> {
                // Keeps the quantity at 1 or more: "1" is left unchanged and "3" becomes "2".
                if (Integer.parseInt(fragment.binding?.quantityView?.text.toString()) != 1)
                    fragment.binding?.quantityView?.setText((Integer.parseInt(fragment.binding?.quantityView?.text.toString()) - 1).toString())
            }
            2 -> {
                val foodCart = FoodCart()

                foodCart.vendorId = fragment.restaurant?.restaurantId?.toInt()
                foodCart.productId = fragment.food?.foodId.toString()
                // The quantity text is sent as a float, so "2" becomes 2.0.
                foodCart.quantity = fragment.binding?.quantityView?.text.toString().toFloat()
                foodCart.note = fragment.binding?.noteInput?.text.toString()
                // When the user is logged in, the item goes to PresenterViewAction with index 0.
                // If the presenter has no view attached, nothing is sent.
                if (Util.isLoggedIn())
                    fragment.presenter.view?.let { PresenterViewAction(fragment.presenter, foodCart, 0).run(it) }
                else {
                    // When the user is not logged in, login opens and this cart item is not kept.
                    fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
                }
                // ResetFlagRunnable(1) runs on the main thread one second later, on both the login and
                // cart paths.
                Handler(Looper.getMainLooper()).postDelayed(
                    ResetFlagRunnable(1),
                    1000
                )

            }
            3 -> {
                val favouriteItem = FavouriteItem()
                favouriteItem.vendorId = fragment.restaurant?.restaurantId
                favouriteItem.productId = fragment.food?.foodId.toString()
                // Without both login and network, case 3 does nothing and shows no loader or
                // message.
                if (Util.isLoggedIn() && Util.isNetworkAvailable(fragment.requireActivity())) {

                    fragment.showLoader()
                    // The icon and flag flip before the request is dispatched. A null isFavourite
                    // counts as false, so the action becomes "Add".
                    if (fragment.food?.isFavourite == true) {
                        fragment.binding?.favouriteIcon?.setImageResource(R.drawable.ic_unlike)
                        fragment.food?.isFavourite = false
                        favouriteItem.action = "Remove"
                        fragment.presenter.view?.let { app.dispatch4.TaskDispatcher(fragment.presenter, favouriteItem, 7).run(it) }
                        Util.showFavouriteToast(fragment.activity, fragment.food!!.name, false)
                    } else {
                        fragment.binding?.favouriteIcon?.setImageResource(R.drawable.ic_like)
                        fragment.food?.isFavourite = true
                        favouriteItem.action = "Add"
                        fragment.presenter.view?.let { app.dispatch4.TaskDispatcher(fragment.presenter, favouriteItem, 7).run(it) }
                        Util.showFavouriteToast(fragment.activity, fragment.food!!.name, true)
                    }
                }


            }
            4 -> {
                fragment.closeDialog()

            }
            else ->
            {
                fragment.closeDialog()
            }

        }
    }



}
