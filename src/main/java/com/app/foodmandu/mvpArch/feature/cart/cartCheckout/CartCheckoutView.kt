package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.ShoppingCartTotals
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
 * Callbacks the checkout presenter uses to drive the checkout screen, with one method for each
 * config, response or state the screen can receive.
 */
interface CartCheckoutView : BaseView {
    fun  showCheckoutLoader()
    fun onNabilPayResponse(response: NabilPayResponse)
    fun onEsewaConfig(esewaConfig: EsewaConfigResponse)
    fun  hideLoader()
    /**
     * Parameters typed nullable, such as the checkout config, cart totals and some payment
     * responses, may arrive as null and must be handled by implementers.
     */
    fun onCheckoutConfig(checkoutConfig: CheckoutConfig?)
    fun onConnectIpsConfig(connectIpsConfigMain: ConnectIpsMain)
    fun onFonePayConfig(response: FonePayConfig)
    fun onImePayResponse(response: ImePayResponse?)
    fun  showCheckoutMessage(message: String)
    /**
     * count may be null.
     */
    fun onCartItemUpdated(count: Int?, vendorId: String, quantity: Int)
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
    fun  showCartTotals(cartTotals: ShoppingCartTotalMain?)
    fun  showCouponMessage(message: String)
    fun onAddressMissing()
    fun onItemsUpdated(count: Int?, items: List<ShoppingCartTotals>)
    fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?)
    fun onFoodItemLoaded(item: FoodItemsDto)
    fun onDeliveryDatesLoaded(deliveryDates: ArrayList<DeliveryDatesResponse?>?)
    fun onRequestFailed(message: String?)
    fun onCartCleared()
    fun onOrderSuccess()
    fun  onCheckoutCompleted()
    fun onGeneralSuccess(response: GeneralSuccessResponse?)
    fun onCyberSourceConfig(config: CyberSourceMain?)
    fun onStoreItemsLoaded(storeId: String?, items: MutableList<StoreSingleItem?>?)

}
