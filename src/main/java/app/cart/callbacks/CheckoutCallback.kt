/*
 * Handles three stages of ordering in one Function1, where the constructor used fixes kind and how
 * the six generic fields are read. Kind 1 processes a checkout response, kind 0 starts a
 * third-party payment checkout per gateway, and kind 2 builds an order history request from a
 * token. Kinds 0 and 1 act on the view and local cart storage and return Unit; only kind 2 returns
 * a value, a SingleCreate for the caller to subscribe to. The casts in invoke assume each field
 * still holds the type its constructor stored.
 */
package app.cart.callbacks

import android.content.Context
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ProductRecommendation
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.checkout.EsewaCheckoutData
import com.app.foodmandu.model.checkoutResponse.CheckoutResponse
import com.app.foodmandu.model.listener.CheckoutFinishListener
import com.app.foodmandu.model.response.payments.thirdPartyGateway.ThirdPartyGatewayResponse
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryPresenter
import com.app.foodmandu.util.Util
import com.melderel.checkout.helper.Config
import com.melderel.checkout.helper.MelderelCheckOut
import com.melderel.checkout.helper.OnCheckOutListener
import history.OrderHistoryRequest
import io.reactivex.internal.operators.single.SingleCreate

class CheckoutCallback : Function1<Any?, Any?> {

    /**
     * Set only by the constructors: 1 for the payment-data constructor, 0 for the
     * presenter-and-cart-id constructor, and 2 for the order history one.
     */
    val kind: Int
    /**
     * Its meaning depends on kind: payment data for kind 1, a cart id for kind 0, and a number for
     * kind 2. For kind 1, a non-null value also changes how a validation error is reported.
     */
    val data: Any?
    val option: Any?
    val target: Any?
    val extra: Any?
    val key: String?
    val presenter: Any?

    constructor(
        esewaCheckoutData: EsewaCheckoutData?,
        checkoutFinishListener: CheckoutFinishListener?,
        checkoutView: CartCheckoutView?,
        context: Context?,
        restaurantId: String?,
        cartCheckoutPresenter: CartCheckoutPresenter?
    ) {
        this.kind = 1
        this.data = esewaCheckoutData
        this.option = checkoutFinishListener
        this.target = checkoutView
        this.extra = context
        this.key = restaurantId
        this.presenter = cartCheckoutPresenter
    }

    constructor(
        cartCheckoutPresenter: CartCheckoutPresenter?,
        context: Context?,
        cartId: Int?,
        key: String?,
        orderType: OrderType?,
        cartUserDetail: CartUserDetail?
    ) {
        this.kind = 0
        this.presenter = cartCheckoutPresenter
        this.extra = context
        this.data = cartId
        this.key = key
        this.option = orderType
        this.target = cartUserDetail
    }

    constructor(
        orderHistoryPresenter: OrderHistoryPresenter?,
        number: Int?,
        text: String?,
        otherNumber: Int?,
        option: String?,
        target: String?
    ) {
        this.kind = 2
        this.presenter = orderHistoryPresenter
        this.data = number
        this.key = text
        this.extra = otherNumber
        this.option = option
        this.target = target
    }

    override fun invoke(param: Any?): Any? {
        when (this.kind) {
            1 -> {
                // Handles the checkout result: shows the error or clears the cart and reports success
                val cartCheckoutView = this.target as CartCheckoutView
                // The param must be a CheckoutResponse. A wrong type throws here, outside the try,
                // so hideProgress is not called.
                val checkoutResponse = param as CheckoutResponse
                var categories: MutableList<*> = ArrayList<Any>()
                try {
                    val msgType = checkoutResponse.msgType
                    // Case is ignored, so "error" and "Error" both count as failures.
                    val isError = msgType.equals("ERROR", ignoreCase = true)
                    val finishListener = this.option as CheckoutFinishListener?
                    val context = this.extra as Context?
                    if (isError) {
                        val msgText = checkoutResponse.msgText
                        // Only when payment data is present and msgText is exactly that value does
                        // the error go to the finish listener; progress is left as is and no
                        // dialog appears. Every other error hides progress and shows a dialog.
                        if (this.data != null && msgText == "CALLBACK_VALIDATE_ERROR") {
                            finishListener?.onEsewaCheckoutError(msgText)
                        } else {
                            cartCheckoutView.hideProgress()
                            Util.showErrorDialog(context, msgText)
                        }
                    } else {
                        val restaurantId = this.key
                        if (restaurantId != null) {
                            // A non-numeric restaurant id keeps its foods; a failed delete throws
                            // here. The order is already placed, so the success callbacks still run.
                            try {
                                // Food rows are deleted only when the id parses as an Int, e.g.
                                // "42" but not "r42". The cart lookup uses the raw string either
                                // way.
                                restaurantId.toIntOrNull()?.let { Food.deletAll(it) }
                                if (context is BaseMvpActivity<*, *>) {
                                    context.updateCartBadge(0)
                                }
                                val cart = ShoppingCart.findByRestaurantId(restaurantId)
                                if (cart != null) {
                                    // Cart items are removed before the cart row, keyed by the
                                    // shoppingCartId of the cart found for this restaurant.
                                    CartItem.deleteByShoppingCart(cart.shoppingCartId)
                                    ShoppingCart.deleteByRestaurantId(restaurantId)
                                }
                            } catch (e: Exception) {
                                e.message
                            }
                        }
                        if (checkoutResponse.recommendations != null) {
                            // Without recommendations, the view receives an empty list rather than
                            // null.
                            categories = checkoutResponse.recommendations!!.toMutableList()
                        }
                        val storeRating = checkoutResponse.storeRating
                        val msgText = checkoutResponse.msgText
                        val msgText1 = checkoutResponse.msgText1
                        val orderNumber = checkoutResponse.orderNumber
                        val orderId = checkoutResponse.orderId.toString()
                        val eventAvailable = checkoutResponse.isEventAvailable
                        val eventImageUrl = checkoutResponse.eventImageUrl
                        // The finish listener is told before the view gets the result, and only on
                        // success.
                        finishListener?.onFinish()
                        cartCheckoutView.onCheckoutPrepared(
                            msgType,
                            msgText,
                            msgText1,
                            orderNumber,
                            orderId,
                            eventAvailable,
                            eventImageUrl,
                            categories as MutableList<ProductRecommendation>?,
                            storeRating
                        )
                    }
                } catch (e: Exception) {
                    e.message
                    // Any other failure in this branch only hides progress, and the view gets no
                    // checkout result.
                    cartCheckoutView.hideProgress()
                }
            }
            0 -> {
                // Opens a Melderel checkout for every gateway in the response
                val gatewayResponse = param as ThirdPartyGatewayResponse?
                if (gatewayResponse != null) {
                    val gateways = gatewayResponse.gateways
                    // One Melderel checkout is built and shown per gateway, so several gateways open
                    // several checkouts in turn.
                    for (i in 0 until gateways.size) {
                        val gateway = gateways[i]
                        val cartCheckoutPresenter = this.presenter as CartCheckoutPresenter
                        val hashMap = HashMap<String, Any>()
                        // Amounts are sent in minor units. A formattedValue of 12.5 gives an
                        // amount of 1250 after the multiplication by 100 and toLong, and
                        // merchant_amount carries the same product as text.
                        val totalValue = (com.activeandroid.AppHelpers.fromEnd(1, cartCheckoutPresenter.cartTotals) as ShoppingCartTotals).formattedValue
                        hashMap["merchant_amount"] = "" + totalValue * 100
                        val cartId = this.data as Int?
                        hashMap["merchant_shopping_cartId"] = "" + cartId
                        var melderelCheckOut: MelderelCheckOut? = null
                        // A null gateway entry or public key throws a NullPointerException here,
                        // which ends the loop, so later gateways are not opened.
                        val publicKey = gateway?.publicKey!!
                        val productIdentity = gateway.productIdentity
                        val productName = gateway.productName
                        val amount = ((com.activeandroid.AppHelpers.fromEnd(1, cartCheckoutPresenter.cartTotals) as ShoppingCartTotals).formattedValue * 100).toLong()
                        val orderType = this.option as OrderType?
                        val cartUserDetail = this.target as CartUserDetail?
                        val context = this.extra as Context?
                        val sessionId = this.key
                        // A payment that went through places the order with the gateway's data; a
                        // failed one is shown.
                        val listener = object : OnCheckOutListener {
                            override fun onSuccess(data: MutableMap<String, Any>?) {
                                // If the presenter no longer has a view, the result is dropped.
                                val view = cartCheckoutPresenter.view ?: return
                                // The gateway's returned map is passed on as payment data,
                                // together with the cart totals stripped of nulls, the session id
                                // taken from key, and the view as finish listener when it
                                // implements CheckoutFinishListener. orderType and context must be
                                // non-null, or !! throws.
                                CheckoutOrderAction(
                                    orderType!!, cartUserDetail, data,
                                    cartCheckoutPresenter.cartTotals?.filterNotNull()?.toMutableList(), null, null, null,
                                    sessionId, context!!, cartCheckoutPresenter,
                                    view as? CheckoutFinishListener
                                ).run(view)
                            }

                            override fun onError(action: String?, errorMap: MutableMap<String, String>?) {
                                val view = cartCheckoutPresenter.view ?: return
                                view.hideLoader()
                                // The message is the first error map value, else the action, else
                                // an empty string. For example, a null map with action "cancel"
                                // shows "cancel".
                                view.showCheckoutMessage(errorMap?.values?.firstOrNull() ?: action ?: "")
                            }
                        }
                        val config = Config.Builder(publicKey, productIdentity, productName, amount, listener)
                            .additionalData(hashMap)
                            .productUrl(gateway.productURL)
                            .build()
                        // Without a context, no checkout is created and show is skipped for that
                        // gateway.
                        if (context != null) {
                            melderelCheckOut = MelderelCheckOut(context, config)
                        }
                        melderelCheckOut?.show()
                    }
                }
            }
            else -> {
                // Builds the order history request for the given token
                val token = param as String
                // The token must be a String and presenter an OrderHistoryPresenter, as stored by
                // the third constructor.
                val orderHistoryPresenter = this.presenter as OrderHistoryPresenter
                val interactor = orderHistoryPresenter.interactor
                val compositeDisposable = orderHistoryPresenter.compositeDisposable
                val repository = interactor.repository
                // Arguments go in a different order than the constructor stored them: number,
                // text, option, target, then otherNumber from extra, then the disposable. Nothing
                // runs until the returned Single is subscribed, since SingleCreate calls
                // OrderHistoryRequest on each subscription.
                return SingleCreate(
                    OrderHistoryRequest(
                        repository,
                        token,
                        this.data as Int?,
                        this.key,
                        this.option as String?,
                        this.target as String?,
                        this.extra as Int?,
                        compositeDisposable
                    )
                )
            }
        }
        // Reached only by kinds 0 and 1.
        return Unit
    }
}
