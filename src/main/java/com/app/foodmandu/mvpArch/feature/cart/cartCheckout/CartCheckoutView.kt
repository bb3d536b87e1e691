/*
 * Declares the callbacks a checkout screen implements so that the code fetching checkout data can
 * hand it each result. These results include payment gateway configs, the checkout config, cart
 * totals, coupon and voucher outcomes, address list changes, order outcomes and failures. Every
 * method returns Unit, so data only flows into the view through these calls.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.checkout.CheckoutConfig
import com.app.foodmandu.model.checkoutResponse.StoreRating
import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.app.foodmandu.model.cyberSource.CyberSourceMain
import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.app.foodmandu.model.fonePay.FonePayConfig
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.payments.imePay.ImePayResponse
import com.app.foodmandu.model.response.payments.nabilPay.NabilPayResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto

/**
 * Extends BaseView, so an implementer must also provide whatever BaseView declares alongside these
 * callbacks.
 */
interface CartCheckoutView : BaseView {
    /**
     * Each gateway has its own callback with its own response type, so adding a gateway means
     * adding a method here and implementing it in every view.
     */
    fun onNabilPayResponse(response: NabilPayResponse)
    fun onEsewaConfig(esewaConfig: EsewaConfigResponse)
    fun  hideLoader()
    fun onCheckoutConfig(checkoutConfig: CheckoutConfig)
    fun onConnectIpsConfig(connectIpsConfigMain: ConnectIpsMain)
    fun onFonePayConfig(response: FonePayConfig)
    fun onImePayResponse(response: ImePayResponse)
    fun  showCheckoutMessage(message: String)
    /**
     * The answer to a change of the delivery address at position: status 200 or an error, with
     * the server's message.
     */
    fun onCartItemUpdated(status: Int?, message: String?, position: Int)
    /**
     * The placed order's result: message type and texts, order number and id, the event banner,
     * the recommended products and the store rating, which may be null.
     */
    fun  onCheckoutPrepared(
        msgType: String?,
        msgText: String?,
        msgText1: String?,
        orderNumber: String?,
        orderId: String?,
        eventAvailable: Boolean,
        eventImageUrl: String?,
        recommendations: List<*>?,
        storeRating: StoreRating?
    )
    fun  showCartTotals(cartTotals: ShoppingCartTotalMain)
    fun  showCouponMessage(message: String?)
    fun onAddressMissing()
    /**
     * The items arrive as an untyped List<*>, so the implementer has to cast each element itself,
     * and the list may be null.
     */
    fun onItemsUpdated(status: Int?, response: List<*>?)
    fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?)
    fun onRequestFailed(message: String?)
    fun onCartCleared()
    fun onOrderSuccess()
    fun  onCheckoutCompleted()
    fun onGeneralSuccess(response: GeneralSuccessResponse?)
    fun onCyberSourceConfig(config: CyberSourceMain)
    fun proceedToPayment()
    fun showCouponMessageSuccess(msg: String?)
    /**
     * Receives only the address position, so the implementer resolves which address it is from its
     * own list.
     */
    fun confirmRemoveAddress(position: Int)
    /**
     * A nullable ArrayList<*> means an implementer must handle both a missing list and elements of
     * unchecked type.
     */
    fun onAddressListUpdated(list: ArrayList<*>?)
    /**
     * The flag is passed through as a nullable string, and the implementer decides how it changes
     * the voucher display.
     */
    fun showVoucherList(flag: String?, response: List<*>?)
    fun removeCouponMessage()
    fun clearCoupon()
    fun revertFavourite()
    /**
     * Unlike the other GeneralSuccessResponse callbacks, this one takes a non-null response.
     */
    fun onOrderVerified(success: GeneralSuccessResponse)
    fun openEditCartSheet(item: FoodItemsDto?)
    fun onAddedToCart()
    fun showProgressDialog()
}
