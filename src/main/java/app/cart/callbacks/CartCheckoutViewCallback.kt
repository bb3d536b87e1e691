/*
 * Routes results and errors from the cart checkout flow to CartCheckoutView, with one branch per
 * integer kind fixed at construction. Because it is a (Any?) -> Unit, one instance is built per
 * kind and handed over as a success or error consumer, and invoke casts the value to what that
 * branch expects. Payment-provider configs are delivered only when non-null. Most error branches
 * hide the progress indicator and show the throwable's message. Any kind outside 0 to 23 lands in
 * the favourite toggle branch.
 */
package app.cart.callbacks

import com.app.foodmandu.model.checkout.CheckoutConfig
import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.app.foodmandu.model.cyberSource.CyberSourceMain
import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.app.foodmandu.model.fonePay.FonePayConfig
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.payments.imePay.ImePayResponse
import com.app.foodmandu.model.response.payments.nabilPay.NabilPayResponse
import com.app.foodmandu.model.response.userinfo.Addresse
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.util.Util

class CartCheckoutViewCallback : (Any?) -> Unit {
    val view: CartCheckoutView
    val kind: Int

    constructor(view: CartCheckoutView, kind: Int) {
        this.kind = kind
        this.view = view
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as Throwable).message
                // Kind 0 treats any error as a missing address: the view is told first, and
                // progress is hidden after that.
                view.onAddressMissing()
                view.hideProgress()
            }

            1 -> {
                // Kinds 1, 3, 4, 5, 7 and 8 share this shape: a null config is dropped silently
                // and nothing else on the view changes, progress included.
                val config = value as ConnectIpsMain?
                config?.let { view.onConnectIpsConfig(it) }
            }

            2 -> view.openEditCartSheet(value as FoodItemsDto)
            3 -> {
                val config = value as ImePayResponse?
                config?.let { view.onImePayResponse(it) }
            }

            4 -> {
                val config = value as FonePayConfig?
                config?.let { view.onFonePayConfig(it) }
            }

            5 -> {
                val config = value as CyberSourceMain?
                config?.let { view.onCyberSourceConfig(it) }
            }

            6 -> {
                val error = value as Throwable
                view.hideProgress()
                // error.message may be null, and then showMessage receives null.
                view.showMessage(error.message)
            }

            7 -> {
                val config = value as EsewaConfigResponse?
                config?.let { view.onEsewaConfig(it) }
            }

            8 -> {
                val config = value as NabilPayResponse?
                config?.let { view.onNabilPayResponse(it) }
            }

            9 -> view.onCheckoutConfig(value as CheckoutConfig)
            10 -> (value as Throwable).message
            11 -> {
                val error = value as Throwable
                view.hideProgress()
                // Besides the view's own indicator, the global progress dialog from Util is
                // dismissed too, so both are cleared on this failure. Kind 17 does the same.
                Util.dismissProgress()
                view.showMessage(error.message)

            }

            12 -> value as List<*>
            13 -> value as Throwable
            14 -> {
                val error = value as Throwable
                // This error branch reports completion to the view before showing the message, and
                // hides progress last.
                view.onCheckoutCompleted()
                view.showMessage(error.message)
                view.hideProgress()
            }

            15 -> {
                // Kinds 15 and 18 show localizedMessage rather than message.
                val localizedMessage = (value as Throwable).localizedMessage
                view.showMessage(localizedMessage)
                view.hideProgress()
            }

            16 -> {
                val success = value as GeneralSuccessResponse?
                view.hideProgress()
                // hideProgress runs before the non-null assertion, so a null response still clears
                // progress before NullPointerException is thrown.
                view.onGeneralSuccess(success!!)
            }

            17 -> {
                // Unlike the other error branches, the throwable may be null here, and then
                // showMessage gets null.
                val error = value as Throwable?
                view.hideProgress()
                Util.dismissProgress()
                view.showMessage(error?.localizedMessage)
            }

            18 -> {
                val localizedMessage = (value as Throwable).localizedMessage
                view.showMessage(localizedMessage)
                view.hideProgress()
            }

            19 -> {
                val response = value as UserInfoResponse
                view.hideProgress()
                // The address list is cast to ArrayList, so any other List implementation in the
                // response throws ClassCastException.
                view.onAddressListUpdated(response.userAddresses as ArrayList<Addresse>)
            }

            20 -> {
                val error = value as Throwable
                view.hideProgress()
                // This failure is only logged. Progress is hidden but no message reaches the user.
                error.printStackTrace()
            }

            21 -> {
                (value as Throwable).message
                view.onAddedToCart()
                view.hideProgress()
            }

            22 -> {
                // The first argument is always null here, and the list is passed on as List<*>
                // without checking its element type.
                view.onItemsUpdated(null, value as List<*>)
            }

            23 -> {
                val message = (value as Throwable).message
                // Only the message goes to onRequestFailed, and progress is left untouched in this
                // branch.
                view.onRequestFailed(message)
            }

            else -> {
                // Default for any kind outside 0 to 23. The response must be non-null because the
                // cast is to a non-null type.
                val success = value as GeneralSuccessResponse
                view.makeFoodFavouriteUnFavouriteSuccess(success)
                view.hideProgress()
            }
        }
    }

}
