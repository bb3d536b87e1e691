/*
 * Builds a checkout order request from the cart user detail, cart totals and payment gateway data,
 * then subscribes to the checkout presenter's result stream with it when run as a Mosby view
 * action. Order type, shipping ID, delivery time and charge amount are derived first, and which
 * gateway or eSewa references are filled depends on which inputs are present. The device's Wi-Fi
 * IP address is attached before the request is built.
 */
package app.cart.callbacks

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.dispatch2.MultiActionLambda
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.checkout.CheckoutOrderRequest
import com.app.foodmandu.model.checkout.EsewaCheckoutData
import com.app.foodmandu.model.listener.CheckoutFinishListener
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.util.DateUtil
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class CheckoutOrderAction(val orderType: OrderType, val userDetail: CartUserDetail?, val gatewayParams: Map<String,Any?>?, val cartTotals: MutableList<ShoppingCartTotals>?, val rewardPoints: Int?, val paymentReference: String?, val esewaData: EsewaCheckoutData?, val sessionId: String?, val context: Context, val presenter: CartCheckoutPresenter, val finishListener: CheckoutFinishListener?) : MvpBasePresenter.ViewAction<MvpView> {

  override fun run(view: MvpView) {
    val view = view as CartCheckoutView
    // Only PICKUP maps to "PICKUP"; every other type becomes "DELIVERY".
    val orderType = if (this.orderType == OrderType.PICKUP) "PICKUP" else "DELIVERY"
    // The shipping address ID is sent only for HOMEDELIVERY, and "0" otherwise.
    val shippingId = (if (this.orderType == OrderType.HOMEDELIVERY) userDetail?.shippingAddressID else "0")
    // With both start and end dates set, the time is "endDate timevalue". Otherwise a timevalue of
    // "asap" in any letter case gives "ASAP", and anything else gives "yearDate timevalue".
    val time = if((userDetail?.startDate!=null) && (userDetail?.endDate!=null))"${userDetail?.endDate} ${userDetail?.timevalue}" else if(userDetail?.timevalue.equals("ASAP", true)) "ASAP" else "${userDetail?.yearDate} ${userDetail?.timevalue}"
    // Index of the cart totals row whose value fills the request's charge slot.
    var i = 0
    var esewaRef : String? = null
    var esewaTxnId: String? = null
    var identity: String? = null
    var productName: String? = null
    var mobile: String? = null
    var chargeamt: Double? = null
    var productUrl: String? = null
    var gateway: String? = null
    var rewardPoints: Int? = null
    val gatewayParams = gatewayParams
    if (gatewayParams != null) {
      // Concatenating with "" turns a missing key into the text "null" rather than a null field.
      mobile = "" + gatewayParams["mobile"]
      identity = "" + gatewayParams["productIdentity"]
      productName = "" + gatewayParams["productName"]
      productUrl= "" + gatewayParams["productUrl"]
      esewaTxnId = "" + gatewayParams["token"]
      chargeamt = ((if (cartTotals != null) com.activeandroid.AppHelpers.fromEnd(1, cartTotals) as ShoppingCartTotals? else null)?.formattedValue.toString()).toDouble()*100
      gateway = gatewayParams["GatewayId"].toString()
      // Reward points are sent only when gateway params exist; otherwise they stay null.
      rewardPoints = this.rewardPoints
    }
    var esewaTxnId1: String? = null
    // A payment reference takes precedence over eSewa data. Both branches overwrite chargeamt with
    // the unscaled value, so "250.5" stays 250.5.
    if (paymentReference != null && paymentReference.isNotEmpty()) {
      esewaTxnId1 = paymentReference
      chargeamt = ((if (cartTotals != null) com.activeandroid.AppHelpers.fromEnd(1, cartTotals) as ShoppingCartTotals? else null)?.formattedValue.toString()).toDouble()
      esewaRef = null
    } else if (esewaData != null) {
      esewaTxnId1 = esewaData.prn
      esewaRef = esewaData.referenceID
      chargeamt = ((if (cartTotals != null) com.activeandroid.AppHelpers.fromEnd(1, cartTotals) as ShoppingCartTotals? else null)?.formattedValue.toString()).toDouble()
    }
    // Last "DELIVERY CHARGE" row, or the first row when there is none
    for (index in 0 until this.cartTotals!!.size) {
      // The label match is case-sensitive, and cartTotals must be non-null here or the !! throws.
      if (cartTotals[index].label.equals("DELIVERY CHARGE")) {
        i = index
      }
    }
    // Without a WifiManager the IP is an empty string; otherwise formatIpAddress renders the IPv4
    // int as dotted text.
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    val ipAddress = if (wifiManager != null) Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress) else ""
    // Arguments are positional and must follow the CheckoutOrderRequest constructor order. phone1
    // and payment each fill two slots, and the date-range flag is true only when both dates are
    // set.
    val request = CheckoutOrderRequest(userDetail?.phone1,
      userDetail?.firstName,
      userDetail?.lastName,
      userDetail?.email,
      userDetail?.phone1,
      userDetail?.phone2,
      userDetail?.organixation,
      userDetail?.userAddress,
      userDetail?.detailAddress,
      userDetail?.payment,
      userDetail?.payment,
      userDetail?.isConfirmWithoutCall,
      userDetail?.riderTip,
      orderType,
      "0",
      sessionId,
      shippingId,
      "0",
      userDetail?.comment,
      time,
      ipAddress,
      userDetail?.latitude,
      userDetail?.longitude,
      this.cartTotals!![i].value,
      "Android",
      userDetail?.coupon,
      userDetail?.reward,
      "4.9.0",
      "0.0",
      userDetail?.startDate != null && userDetail?.endDate != null,
      DateUtil.toDisplayDate(userDetail?.startDate),
      DateUtil.toDisplayDate(userDetail?.endDate),
      userDetail?.timevalue,
      userDetail?.deliverydays,
      mobile, identity, productName, productUrl, esewaTxnId, chargeamt, rewardPoints, gateway,esewaTxnId1,esewaRef)
    // Success goes to CheckoutCallback with the eSewa data, session and finish listener, and
    // errors go to CartCheckoutViewCallback. The subscription is tracked by the presenter's composite
    // disposable.
    (presenter.newResultSingle() as io.reactivex.Single<Any>).flatMap(CallbackAdapter(MultiActionLambda(presenter,request, 21), 16) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>).applySchedulers()?.subscribe(CallbackAdapter(CheckoutCallback(this.esewaData, this.finishListener,view,this.context, this.sessionId,presenter),17), CallbackAdapter(CartCheckoutViewCallback(view,11), 18))?.let { presenter.compositeDisposable?.add(it) }
  }


}
