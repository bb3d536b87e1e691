/*
 * Renders a cart-related response on the checkout view, with the branch chosen by kind. Kind 1
 * shows a voucher list, kind 0 turns a cart totals response into a ShoppingCartTotalMain and shows
 * it, and any other kind reports coupon success. The message given at construction is shown
 * alongside, and for kind 0 it also decides between a coupon message and the order success
 * callback. invoke always returns Unit.
 */
package app.cart.callbacks

import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.shoppingCartTotals.GetCartTotalsResponse
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter

class CartTotalsCallback : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke. The constructor does not check it, so any value other than 0
     * or 1 takes the coupon success path.
     */
    val kind: Int
    val view: CartCheckoutView?
    val message: String?

    constructor(view: CartCheckoutView?, message: String?, kind: Int) {
        this.kind = kind
        this.view = view
        this.message = message
    }

    override fun invoke(response: Any?): Any? {
        when (this.kind) {
            1 -> {
                // The response must be a List or the cast throws, and the view must be non-null.
                val list = response as List<*>
                view!!.showVoucherList(message, list)
            }
            0 -> {
                // A null response is accepted and skips the whole branch, so the view is not
                // updated at all.
                val totalsResponse = response as GetCartTotalsResponse?
                if (totalsResponse != null) {
                    val totals = totalsResponse.totals
                    if (totals != null) {
                        // Sorting happens in place, and the same list object is then stored in
                        // shoppingCartTotalsList, so the view receives rows in RowIdComparator
                        // order.
                        totals.sortWith(CartFragmentPresenter.RowIdComparator())
                    }
                    val shoppingCartTotalMain = ShoppingCartTotalMain()
                    shoppingCartTotalMain.vendor = totalsResponse.vendor
                    shoppingCartTotalMain.shoppingCartTotalsList = totalsResponse.totals
                    shoppingCartTotalMain.doNotCall = totalsResponse.doNotCallText
                    // A null flag counts as false.
                    shoppingCartTotalMain.isShowRiderTipSection = totalsResponse.showRiderTipSection == true
                    // Recommendations are copied only when present with at least one food;
                    // otherwise productRecommendation keeps the defaults of a new
                    // ShoppingCartTotalMain.
                    if (totalsResponse.recommendation != null && totalsResponse.recommendation!!.foodList != null && !totalsResponse.recommendation!!.foodList!!.isEmpty()) {
                        // This !!, and those on several food fields below, throw a
                        // NullPointerException if the response leaves that value null, which
                        // aborts the branch before the view is called.
                        shoppingCartTotalMain.productRecommendation.id = totalsResponse.recommendation!!.id!!
                        shoppingCartTotalMain.productRecommendation.linkTitle = totalsResponse.recommendation!!.linkTitle
                        shoppingCartTotalMain.productRecommendation.title = totalsResponse.recommendation!!.title
                        val foodList = shoppingCartTotalMain.productRecommendation.foodList
                        if (!totalsResponse.recommendation!!.foodList!!.isEmpty()) {
                            // Each recommended food is copied into a new entry of foodList.
                            for (i in 0 until totalsResponse.recommendation!!.foodList!!.size) {
                                // foodList[i] addresses the entry just added only because foodList
                                // starts empty in a freshly created ShoppingCartTotalMain. With 3
                                // recommended foods, indices 0, 1 and 2 are added and filled in
                                // turn.
                                foodList.add(Food())
                                foodList[i].restaurantId = totalsResponse.recommendation!!.foodList!![i].restaurantId
                                foodList[i].totalPrice = totalsResponse.recommendation!!.foodList!![i].totalPrice!!
                                foodList[i].categoryId = totalsResponse.recommendation!!.foodList!![i].categoryId
                                foodList[i].foodId = totalsResponse.recommendation!!.foodList!![i].foodId!!
                                foodList[i].name = totalsResponse.recommendation!!.foodList!![i].name
                                foodList[i].price = totalsResponse.recommendation!!.foodList!![i].price!!
                                foodList[i].oldprice = totalsResponse.recommendation!!.foodList!![i].oldprice!!
                                foodList[i].description = totalsResponse.recommendation!!.foodList!![i].description
                                foodList[i].isFavourite = totalsResponse.recommendation!!.foodList!![i].isFavourite!!
                                foodList[i].quantity = totalsResponse.recommendation!!.foodList!![i].quantity!!
                                foodList[i].comment = totalsResponse.recommendation!!.foodList!![i].comment
                                foodList[i].totalPrice = totalsResponse.recommendation!!.foodList!![i].totalPrice!!
                                foodList[i].isVatApplicable = totalsResponse.recommendation!!.foodList!![i].isVatApplicable!!
                                foodList[i].serviceCharge = totalsResponse.recommendation!!.foodList!![i].serviceCharge
                                foodList[i].minimumOrderAmount = totalsResponse.recommendation!!.foodList!![i].minimumOrderAmount!!
                                foodList[i].foodImage = totalsResponse.recommendation!!.foodList!![i].foodImage
                                foodList[i].foodGridImage = totalsResponse.recommendation!!.foodList!![i].foodGridImage
                                foodList[i].categoryTree = totalsResponse.recommendation!!.foodList!![i].categoryTree
                                foodList[i].quantityInfo = totalsResponse.recommendation!!.foodList!![i].quantityInfo
                                foodList[i].available = totalsResponse.recommendation!!.foodList!![i].available
                                foodList[i].showItemImage = totalsResponse.recommendation!!.foodList!![i].showItemImage
                                foodList[i].type = totalsResponse.recommendation!!.foodList!![i].type
                                foodList[i].itemDisplayTag = totalsResponse.recommendation!!.foodList!![i].itemDisplayTag
                                foodList[i].productDeliveryTargetId = totalsResponse.recommendation!!.foodList!![i].productDeliveryTargetId!!
                                foodList[i].deliveryScheduleIcon = totalsResponse.recommendation!!.foodList!![i].deliveryScheduleIcon
                                foodList[i].keyword = totalsResponse.recommendation!!.foodList!![i].keyword
                            }
                        }
                    }
                    if (shoppingCartTotalMain.shoppingCartTotalsList != null) {
                        shoppingCartTotalMain.shoppingCartTotalsList!!.sortWith(CartFragmentPresenter.RowIdComparator())
                    }
                    shoppingCartTotalMain.shoppingCartItems = totalsResponse.shoppingCartItems
                    // Totals are shown before the message choice, so the view updates even when a
                    // coupon message follows.
                    view!!.showCartTotals(shoppingCartTotalMain)
                    // A null or empty message, such as "", leads to onOrderSuccess. Any text, such
                    // as a coupon note, is shown instead, and onOrderSuccess is not called.
                    if (message != null && message.length > 0) {
                        view!!.showCouponMessage(message)
                    } else {
                        view!!.onOrderSuccess()
                    }
                }
            }
            else -> {
                // The response must be a GeneralSuccessResponse, or the cast throws before the
                // message is shown.
                val successResponse = response as GeneralSuccessResponse
                view!!.showCouponMessageSuccess(message)
            }
        }
        return Unit
    }
}
