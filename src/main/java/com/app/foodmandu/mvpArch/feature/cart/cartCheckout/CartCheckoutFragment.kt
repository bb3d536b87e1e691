/*
 * Runs the checkout screen for one restaurant's cart: it lists the cart items and totals, the
 * delivery addresses, date and time slots, the voucher and the payment method, and then places the
 * order. initViews reads the fragment arguments and the "application" preferences, wires the
 * adapters and click handlers, and starts the first presenter requests. Presenter callbacks such
 * as onCheckoutConfig and showCartTotals refill the shared lists and selection indices, and each
 * selection change asks for fresh totals through fetchCheckoutData. onOrderVerified checks the
 * cart, fills cartUserDetail and calls proceedToPayment, which either places the order at once or
 * opens a gateway screen whose result comes back through onActivityResult. CartChangeEvent updates
 * from EventBus arrive only between onResume and onPause.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import actions.KhaltiPaymentRequest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ActionDispatcher
import app.callbacks.MiscCallback
import callbacks.RetryDialogCallback
import app.cart.callbacks.ApplyDiscountAction
import app.cart.callbacks.CartCheckoutCallback
import app.cart.callbacks.CartCheckoutRunnable
import app.dispatch2.FavouriteFragmentSupplier
import app.dispatch2.MultiActionLambda
import app.dispatch2.ViewActionDispatcher
import app.cart.callbacks.ReloadAction
import checkout.CartTotalsRequest
import app.cart.callbacks.MessageDispatcher
import com.app.foodmandu.mvpArch.feature.cart.paymentBottomSheetFragment.PaymentBottomSheetFragment
import checkout.PaymentConfigRequest
import app.cart.callbacks.CheckoutOrderAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.CartCheckoutFragmentBinding
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.util.CartSaveHelper
import com.app.foodmandu.feature.http.CartPostService
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.model.CheckoutData
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserLastAddress
import com.app.foodmandu.model.Vendor
import com.app.foodmandu.model.checkout.CheckoutConfig
import com.app.foodmandu.model.checkout.EsewaCheckoutData
import com.app.foodmandu.model.checkout.PaymentObj
import com.app.foodmandu.model.checkout.UserAddress
import com.app.foodmandu.model.checkoutResponse.StoreRating
import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.app.foodmandu.model.cyberSource.CyberSourceMain
import com.app.foodmandu.model.deliveryDateTime.AvailableDate
import com.app.foodmandu.model.deliveryDateTime.TimeSlot
import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.app.foodmandu.model.esewa.EsewaResponse
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.event.FavouriteEvent
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.model.fonePay.FonePayConfig
import com.app.foodmandu.model.listener.CartSaveListener
import com.app.foodmandu.model.listener.CheckoutFinishListener
import com.app.foodmandu.model.listener.RiderTipListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.payments.imePay.ImePayResponse
import com.app.foodmandu.model.response.payments.nabilPay.NabilPayResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateAdapter
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartCheckoutDeliverToAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartCheckoutItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartSubTotal.CartSubTotalAdapter
import com.app.foodmandu.mvpArch.feature.shared.listeners.OnCartDeliverToListener
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.mvpArch.feature.voucherListBottomSheet.VoucherListBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.webView.paymentView.ConnectIpsPaymentViewActivity
import com.app.foodmandu.mvpArch.feature.webView.paymentView.CyberSourcePaymentViewActivity
import com.app.foodmandu.mvpArch.feature.webView.paymentView.ImePaymentViewActivity
import com.app.foodmandu.mvpArch.feature.webView.paymentView.PaymentViewActivity
import com.app.foodmandu.util.AddressConverter
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.setSafeClickListener
import com.app.foodmandu.util.extensions.show
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.progresswheel.CheckoutProgressDialog
import com.app.foodmandu.util.routes.Routes
import com.esewa.android.sdk.payment.ESewaConfiguration
import com.esewa.android.sdk.payment.ESewaPayment
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import listeners.EditCartListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class CartCheckoutFragment : MasterFragmentNew<CartCheckoutView, CartCheckoutPresenter>(), CartCheckoutView,
    OnCartDeliverToListener, RiderTipListener, CartPostService.OnBulkUpdateSuccessListener, CartSaveListener {
    /**
     * Created in initViews. Its selectedPosition is kept equal to selectedDatePosition by the date
     * tap handler and by onCheckoutConfig.
     */
    var deliveryDateAdapter: DeliveryDateAdapter? = null
    /**
     * Created in initViews. Its selectedPosition mirrors selectedTimePosition, which is -1 when no
     * slot is chosen.
     */
    var deliveryTimeAdapter: DeliveryTimeAdapter? = null
    /**
     * Backed by the "application" preferences file and set in initViews. Until then it is null, so
     * the reads fall back to their defaults.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Null until initViews runs, so the ADDRESS_ID and ADDRESS_ID_POSITION writes made through ?.
     * are skipped before that.
     */
    private var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * Filled by onCheckoutPrepared from the values it is given.
     */
    var checkoutData: CheckoutData? = null
    /**
     * Copied into cartUserDetail in onOrderVerified, with null treated as false.
     */
    @JvmField var confirmWithoutCall: Boolean? = null
    @JvmField var orderComment: String? = null
    /**
     * Reset to the current time on every onCheckoutConfig.
     */
    @JvmField var deliveryCalendar: Calendar? = null
    @JvmField var editCartBottomSheet: StoreEditCartBottomSheet? = null
    /**
     * Key that hideLoader passes to cartSaveHelper.addToCart.
     */
    @JvmField var cartSaveKey: String? = null
    /**
     * Item being edited or favourited. openEditCartSheet builds it from the DTO, and
     * revertFavourite and makeFoodFavouriteUnFavouriteSuccess flip its favourite flag, so it must
     * be set before those run.
     */
    @JvmField var selectedFood: Food? = null
    private var cartSaveHelper: CartSaveHelper? = null
    private var storeName: String? = null
    @JvmField var userAddressDetail: UserAddressDetail? = null
    /**
     * The same list object is kept once created. showCartTotals clears and refills it in place, so
     * cartItemAdapter keeps showing the current items.
     */
    private var cartFoodList: ArrayList<Food>? = null
    private var cartItemAdapter: CartCheckoutItemAdapter? = null
    /**
     * Sum of totalPrice over cartFoodList, recomputed by calculateSubTotal and sent with every
     * CartTotalsRequest.
     */
    private var cartSubTotal = 0F
    /**
     * Set only by selectPaymentMethod. Its code, compared without regard to case, picks the branch
     * in proceedToPayment.
     */
    private var selectedPayment: PaymentObj? = null
    @JvmField var esewaCheckoutData: EsewaCheckoutData? = null
    /**
     * Incremented once for each eSewa confirmation received in onActivityResult.
     */
    @JvmField var esewaVerifyCount = 0
    @JvmField var binding: CartCheckoutFragmentBinding? = null
    @JvmField var restaurant: Restaurant? = null
    /**
     * Comes from the arguments and is overwritten in onResume with the local cart's id. It is
     * parsed with toInt when the order is placed, so it must hold digits by then.
     */
    @JvmField var cartId: String? = null
    /**
     * On a reorder it is cartId as a number. Otherwise it is the local cart's shoppingCartId, or 0
     * when there is no local cart. It is sent with every ApplyDiscountAction.
     */
    @JvmField var shoppingCartId = 0
    private var isFromReorder = false
    /**
     * Set to -1 by initViews when arguments exist, which makes onCheckoutConfig pick the payment
     * flagged default. fetchCheckoutData sends no payment id for 0 or -1.
     */
    @JvmField var selectedPaymentId = 0
    @JvmField var selectedDate: String? = null
    @JvmField var selectedTime: String? = null
    private var defaultTitle: String? = null
    /**
     * Rows of the last totals response. proceedToPayment and onEsewaConfig read the last row's
     * formattedValue as the amount to pay, and onOrderVerified reads the first row's value as the
     * subtotal.
     */
    @JvmField var totalsList: List<ShoppingCartTotals?>? = null
    @JvmField var orderType: OrderType? = null
    @JvmField var cartUserDetail: CartUserDetail? = null
    @JvmField var deliveryCharge: String? = ""
    private var voucherSheet: VoucherListBottomSheetFragment? = null
    /**
     * Holds the coupon text passed as the coupon argument of fetchCheckoutData. applyRiderTipText
     * sets it, and removeCouponMessage and clearCoupon empty it.
     */
    @JvmField var riderTip: String? = null
    private var toolbarTitle: String? = null
    private var subTotalAdapter: CartSubTotalAdapter? = null
    private var shoppingCartTotalMain: ShoppingCartTotalMain? = null
    private var esewaProductId: String? = null
    /**
     * Tip currently added to the grand total, which is the last subtotal row, or null when no tip
     * is applied. It survives refreshes, so showCartTotals adds it to each new grand total again.
     */
    @JvmField var riderTipAmount: String? = null
    @JvmField var isDefaultAddressSet: Boolean = false
    /**
     * -1 when the stored ADDRESS_ID_POSITION is 0, otherwise the stored ADDRESS_ID. An address
     * screen result can replace it. It is sent with the totals and discount requests, with null
     * sent as 0.
     */
    @JvmField var addressIdFromPrefs: Int? = 0
    /**
     * The ADDRESS_ID stored when initViews ran. onCartItemUpdated compares it with the updated
     * address to see whether the stored default was affected.
     */
    private var savedAddressId: Int? = 0
    @JvmField var selectedDateIndex: Int? = null
    @JvmField var selectedTimeIndex: Int? = null
    @JvmField var selectedPaymentIndex: Int? = null
    @JvmField var deliverToAdapter: CartCheckoutDeliverToAdapter? = null

    /**
     * Index into deliveryDateList. onCheckoutConfig sets it to 0 when dates exist, and
     * onOrderVerified indexes with it directly.
     */
    @JvmField var selectedDatePosition = -1
    /**
     * Index into deliveryTimeList, where -1 means no slot is chosen. onOrderVerified refuses to
     * continue while it is out of range.
     */
    @JvmField var selectedTimePosition = -1
    @JvmField val isDateEnabled = true
    /**
     * Chooses how refreshDeliverToAdapter sets the highlighted row. 0 or 1 selects the first row,
     * and 1 is reset to 0 afterwards. Any other value, such as -1 or the 4 set by
     * onCartItemUpdated, clears the selection. It is also set from the address screen's
     * "intent_type" extra.
     */
    var addressChangeType = -1

    @JvmField val deliveryDateList = ArrayList<AvailableDate>()
    @JvmField val deliveryTimeList = ArrayList<TimeSlot>()
    val voucherList = ArrayList<Any?>()
    @JvmField val addressList = ArrayList<UserAddressDetail>()
    /**
     * Raw addresses from the last checkout config. selectDeliveryAddress looks addresses up here
     * by id. The objects are shared with the list that onCheckoutConfig re-flags as default.
     */
    private val addressListCopy = ArrayList<UserAddress>()
    @JvmField val paymentList = ArrayList<PaymentObj?>()
    private val deliveryScheduleDbManager = DeliveryScheduleDbManager()
    /**
     * The same list object that subTotalAdapter shows. onTipSelected and showCartTotals change the
     * value of its last row in place.
     */
    private var subTotalList: ArrayList<ShoppingCartTotals?>? = ArrayList()
    private var isFirstLoad = true
    /**
     * Becomes false after the first showCartTotals. From then on onCheckoutConfig dismisses the
     * general progress itself.
     */
    private var isLoading: Boolean? = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.cart_checkout_fragment, container, false)
        // Keeps the binding for the whole fragment. Every later view access goes through
        // binding?., so calls made without a view do nothing.
        binding = CartCheckoutFragmentBinding.bind(view)
        return view
    }

    /**
     * When the local database holds no food for this restaurant, the host activity is closed.
     * Otherwise the totals are recalculated and re-fetched. Any exception is printed and then
     * ignored.
     */
    @Subscribe
    fun onEvent(data: CartChangeEvent?) {
        try {
            if (Food.getFoodByRestaurantid(restaurant?.restaurantId).size == 0) {
                requireActivity().finish()
                return
            }
            refreshCartTotals()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun createPresenter(): CartCheckoutPresenter {
        return CartCheckoutPresenter()
    }

    override fun getActivityContext(): Context? = activity

    override fun showCheckoutMessage(message: String) {
        dismissProgressDialog()
        showMessage(message)
    }

    /** No delivery address is set yet: the address form opens. */
    override fun onAddressMissing() {
        Util.dismissProgress()
        openDeliverToScreen(null, 0)
    }

    override fun onRequestFailed(message: String?) {
        Util.dismissProgress()
        showMessage(message)
    }

    /**
     * An emptied cart closes the host activity.
     */
    override fun onCartCleared() {
        Util.dismissProgress()
        activity?.finish()
    }

    /** The totals arrived without a coupon message. */
    override fun onOrderSuccess() {
        dismissProgressDialog()
        Util.dismissProgress()
    }

    override fun onCheckoutCompleted() {
        dismissProgressDialog()
    }

    /** The answer to the order's checks (checkout/validate) goes on as onOrderVerified. */
    override fun onGeneralSuccess(response: GeneralSuccessResponse?) {
        // A null response is dropped without any message.
        response?.let { onOrderVerified(it) }
    }

    /**
     * Takes the same path as a user-picked tip, so a null or empty tip changes nothing.
     */
    override fun loadDefaultTip(tip: String?) {
        onTipSelected(tip)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun cartSaved() {}

    /**
     * status must be non-null. On 200, an address matching the stored default resets the stored
     * position and id to 0 and copies the current address into the last-address pref, and
     * addressChangeType 4 then clears the highlighted row. If the address was the one used for
     * totals, the date and time choices are reset so the next config picks defaults again. Any
     * other status shows the message and puts the row at position back. position must index
     * addressList.
     */
    override fun onCartItemUpdated(status: Int?, message: String?, position: Int) {
        if (status!! == 200) {
            if (addressList[position].shippingAddressId == savedAddressId.toString()) {
                addressChangeType = 4
                preferencesEditor?.putInt("ADDRESS_ID_POSITION", 0)
                preferencesEditor?.putInt("ADDRESS_ID", 0)
                preferencesEditor?.apply()
                LocationPreference.userAddress.setAddressId(0)
                Prefs.putObject("prefs_user_last_address", Prefs.getObject("prefs_user_current_address"))
            } else {
                addressChangeType = 0
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

            // Reset location preference if it matches the updated address
            if (LocationPreference.isAddressSelected(addressList[position])) {
                LocationPreference.addressPosition = -1
            }
            val addressId = addressIdFromPrefs
            // addressIdFromPrefs is -1 when no address position is stored, so that case never
            // matches a shipping address id.
            if (addressId != null && addressId.toString() == addressList[position].shippingAddressId) {
                selectedDateIndex = null
                selectedTimeIndex = null
                selectedDatePosition = 0
                selectedTimePosition = -1
                selectedDate = null
                selectedTime = null
            }
            // Reload, re-initialisation and the home page request run in this order after a
            // successful update, so the lists are rebuilt with the changed address.
            presenter.view?.let { ReloadAction(presenter, 0).run(it) }
            initViews()
            fetchHomePageData(false)
            return
        }
        Util.showErrorDialog(context, message)
        deliverToAdapter?.restoreItem(position)
    }

    /**
     * A null or empty response is taken to mean the item is gone, so its local row is deleted,
     * using id 0 when no item is selected. The posted CartChangeEvent then reaches onEvent, which
     * re-fetches the totals or closes the screen.
     */
    override fun onItemsUpdated(status: Int?, response: List<*>?) {
        if (response == null || response.isEmpty()) {
            Food.deleteByItemId(selectedFood?.foodId ?: 0)
        }

        if (activity != null) {
            Util.showToast(activity, selectedFood?.name + getString(R.string.item_were_updated))
        }
        EventBus.getDefault().post(CartChangeEvent())
        editCartBottomSheet?.dismiss()
    }

    /**
     * Dispatches on the selected payment code, ignoring case. Each gateway is asked for its config
     * with its own mode number: 5 FONEPAY, 0 IMEPAY, 4 NABIL, 2 CSNICA, 1 ESEWA and 3 CONNECTIPS.
     * MELDEREL has its own request. Any other code places the order directly.
     */
    override fun proceedToPayment() {
        if (selectedPayment?.code.equals("MELDEREL", true)) {
            // MELDEREL falls back to cart id 0 when no local cart exists for this restaurant.
            val currentCartId = if (ShoppingCart.findByRestaurantId(restaurant?.restaurantId) != null) {
                ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            } else {
                0
            }
            // MELDEREL uses the checkout progress dialog, while the other gateways use the general
            // progress. onResume closes the former when a payment screen returns.
            showProgressDialog()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { KhaltiPaymentRequest(
                        cartPresenter,
                        selectedPayment?.code,
                        currentCartId,
                        cartUserDetail,
                        requireContext(),
                        restaurant?.restaurantId,
                        orderType
                    ).run(it) }
            }
        } else if (selectedPayment?.code.equals("FONEPAY", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            // The amount is the last totals row's formattedValue. totalsList must be non-empty and
            // that value must parse as a number, for example "1250.00" becomes 1250.0.
            val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
            Util.showProgress(requireContext(), "")
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, requireContext(), 5).run(it) }
            }
        } else if (selectedPayment?.code.equals("IMEPAY", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            showLoader()
            presenter?.let { cartPresenter ->
                val context = requireContext()
                val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, context, 0).run(it) }
            }
        } else if (selectedPayment?.code.equals("NABIL", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
            showLoader()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, requireContext(), 4).run(it) }
            }
        } else if (selectedPayment?.code.equals("CSNICA", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
            showLoader()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, requireContext(), 2).run(it) }
            }
        } else if (selectedPayment?.code.equals("ESEWA", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
            showLoader()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, requireContext(), 1).run(it) }
            }
        } else if (selectedPayment?.code.equals("CONNECTIPS", true)) {
            val currentCartId = ShoppingCart.findByRestaurantId(restaurant?.restaurantId).shoppingCartId
            val amount = totalsList?.let { it[it.size - 1] }?.formattedValue.toString().toDouble()
            showLoader()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { PaymentConfigRequest(cartPresenter, currentCartId, amount, requireContext(), 3).run(it) }
            }
        } else {
            // The default branch places the order at once, with no payment reference. orderType
            // must already be set from the arguments.
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { CheckoutOrderAction(
                        orderType!!,
                        cartUserDetail,
                        null,
                        totalsList?.filterNotNull()?.toMutableList(),
                        (cartId ?: "").toInt(),
                        null,
                        null,
                        restaurant?.restaurantId,
                        requireContext(),
                        cartPresenter,
                        null
                    ).run(it) }
            }
        }
    }

    /**
     * Builds the eSewa SDK configuration in its "live" environment and a payment for the
     * grand-total string and the cart's vendorName, then opens the SDK screen with request code
     * 9011. The pid is kept so that the 9011 result can be paired with the reference id the SDK
     * returns.
     */
    override fun onEsewaConfig(esewaConfigResponse: EsewaConfigResponse) {
        // Set before each external payment screen opens, which is the same step the other gateway
        // callbacks take.
        BaseMvpActivity.skipSplashScreen = true
        val product = ShoppingCart.findByRestaurantId(restaurant?.restaurantId)
        val total = totalsList?.let { it[it.size - 1] }?.formattedValue.toString()
        val vendorName = product.vendorName
        val paymentConfig = ESewaConfiguration()
            .clientId(esewaConfigResponse.clientId)
            .secretKey(esewaConfigResponse.clientSecret).environment("live")
        val payment = ESewaPayment(total, vendorName, esewaConfigResponse.pid, esewaConfigResponse.callbackurl)
        val esewa = Intent(requireContext(), ESewaPaymentActivity::class.java)
        esewa.putExtra("com.esewa.android.sdk.config", paymentConfig)
        esewa.putExtra("com.esewa.android.sdk.payment", payment)
        startActivityForResult(esewa, 9011)
        esewaProductId = esewaConfigResponse.pid
    }

    /**
     * Applies a fresh checkout config. It rebuilds the address list with the chosen address first,
     * restores or defaults the payment, date and time choices, and finishes by requesting totals
     * for those choices. Messages about missing dates or payments are shown, but processing still
     * continues.
     */
    override fun onCheckoutConfig(checkoutConfig: CheckoutConfig) {
        if (checkoutConfig.availableDateList != null) {
            val dates = checkoutConfig.availableDateList
            if (dates != null && dates.isEmpty()) {
                showMessage(getString(R.string.no_available_date))
            }
        } else {
            showMessage(getString(R.string.no_available_date))
        }

        if (checkoutConfig.paymentMethodList != null) {
            val payments = checkoutConfig.paymentMethodList
            if (payments != null && payments.isEmpty()) {
                showMessage(getString(R.string.no_payment_method_list_msg))
            }
        } else {
            showMessage(getString(R.string.no_payment_method_list_msg))
        }

        val deliveryTargetMsg = checkoutConfig.deliveryTargetMsg
        if (deliveryTargetMsg != null && deliveryTargetMsg.isNotEmpty()) {
            binding?.rlDeliveryTarget?.visibility = View.VISIBLE
            binding?.tvDeliveryTargetMsg?.text = deliveryTargetMsg
        } else {
            binding?.rlDeliveryTarget?.visibility = View.GONE
        }

        // This list must be present, because the cast below to a non-null list fails on null.
        val userAddress = checkoutConfig.addressList

        // Update addresses
        addressList.clear()
        addressListCopy.clear()
        addressListCopy.addAll(userAddress ?: ArrayList())

        val addressListFinal = userAddress as ArrayList<UserAddress>
        val addressId = addressIdFromPrefs ?: 0
        val updatedUserAddresses = ArrayList<UserAddressDetail>()

        // With a positive address id, the default flag is moved onto the address whose id matches.
        // For example, ids 7 (default) and 9 with addressId 9 leave only 9 as default. If nothing
        // matches, no address is default.
        if (addressId > 0) {
            for (i in addressListFinal.indices) {
                if (addressListFinal[i].isDefault) {
                    addressListFinal[i].isDefault = false
                }
                if (addressListFinal[i]?.id != null && addressListFinal[i].id == addressId) {
                    addressListFinal[i].isDefault = true
                }
                updatedUserAddresses.add(AddressConverter.toUserAddressDetail(addressListFinal[i]))
            }
        } else {
            // When addressId is 0 or less, convert the entire list to UserAddressDetail
            for (address in addressListFinal) {
                updatedUserAddresses.add(AddressConverter.toUserAddressDetail(address))
            }
        }
        // A stable sort that moves default addresses to the front and keeps the server order
        // otherwise. The adapter therefore shows the chosen address in its first position.
        updatedUserAddresses.sortWith { a1, a2 -> if (a1.isDefault == a2.isDefault) 0 else if (a1.isDefault) -1 else 1
        }
        addressList.addAll(updatedUserAddresses)
        refreshDeliverToAdapter()
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        // When addresses exist, the distance label is shown and the vendor name is limited to half
        // the screen width to leave room for it.
        if (addressList.size > 0) {
            binding?.rlAddAddress.hide()
            binding?.rlDeliverTo.show()
            binding?.toolbarLayout?.tvDistance.show()
            binding?.toolbarLayout?.tvVendorName?.maxWidth = width / 2
        } else {
            binding?.rlAddAddress.show()
            binding?.rlDeliverTo.hide()
            binding?.toolbarLayout?.tvDistance.hide()
            binding?.toolbarLayout?.tvVendorName?.maxWidth = width
        }

        if (isLoading == false) {
            Util.dismissProgress()
        }

        val updatedPaymentList = checkoutConfig.paymentMethodList as MutableList<PaymentObj>?
        paymentList.clear()
        updatedPaymentList?.let { paymentList.addAll(it) }

        // -1 means no payment row is highlighted. A known selectedPaymentId only moves the
        // highlight, and the last matching row wins. With no choice yet, each default row is
        // selected in turn, so the last default wins.
        selectedPaymentIndex = -1
        if (selectedPaymentId != -1) {
            for (i in paymentList.indices) {
                val paymentObj = paymentList[i]
                if (paymentObj != null && paymentObj.paymentid == selectedPaymentId) {
                    selectedPaymentIndex = i
                }
            }
        } else {
            for (i in paymentList.indices) {
                val paymentObj = paymentList[i]
                if (paymentObj != null && paymentObj.isDefault) {
                    selectedPaymentIndex = i
                    selectPaymentMethod(paymentList[i])
                }
            }
        }

        // The date list must be present, because this cast to a non-null list fails on null.
        val availableDateList = checkoutConfig.availableDateList as MutableList<AvailableDate>
        deliveryCalendar = Calendar.getInstance()

        if (isDateEnabled) {
            deliveryDateList.clear()
            deliveryTimeList.clear()
            if (availableDateList.isNotEmpty()) {
                deliveryDateList.addAll(availableDateList)
                selectedDatePosition = 0
                selectedDateIndex = 0

                // A previously chosen date is kept when it is still offered. Otherwise the first
                // date is used.
                if (!selectedDate.isNullOrEmpty()) {
                    for (i in deliveryDateList.indices) {
                        if (selectedDate == deliveryDateList[i].value) {
                            selectedDatePosition = i
                            selectedDateIndex = i
                        }
                    }
                }
                selectedDate = deliveryDateList[selectedDatePosition].value
                deliveryDateAdapter?.selectedPosition = selectedDatePosition
                deliveryDateAdapter?.notifyDataSetChanged()

                // Time slots are loaded only when the first date carries a slot list. The slots
                // are then taken from the selected date.
                if (availableDateList.firstOrNull()?.timeSlots != null) {
                    availableDateList[selectedDatePosition].timeSlots?.let { deliveryTimeList.addAll(it) }

                    // A previous time choice is kept only if it is still listed and the first slot
                    // is available. Otherwise the position stays -1, and onOrderVerified will ask
                    // for a time.
                    if (!selectedTime.isNullOrEmpty()) {
                        selectedTimePosition = -1
                        if (deliveryTimeList.isNotEmpty() && deliveryTimeList[0].available == true) {
                            for (i in deliveryTimeList.indices) {
                                if (deliveryTimeList[i].value == selectedTime) {
                                    selectedTimePosition = i
                                    selectedTimeIndex = i
                                }
                            }
                        }
                    } else {
                        selectDefaultTimeSlot()
                    }
                    deliveryTimeAdapter?.selectedPosition = selectedTimePosition
                    deliveryTimeAdapter?.notifyDataSetChanged()
                }
            }
        }
        // Totals are requested with the just-chosen payment and riderTip as the coupon.
        fetchCheckoutData(selectedPaymentId, riderTip)
    }

    override fun onImePayResponse(imePayResponse: ImePayResponse) {
        BaseMvpActivity.skipSplashScreen = true
        val imepay = Intent(requireContext(), ImePaymentViewActivity::class.java)
        imepay.putExtra("intent_request_url", imePayResponse.requestURL)
        imepay.putExtra("intent_request_prn", imePayResponse.prn)
        imepay.putExtra("INTENT_RETURN_URL", imePayResponse.ru)
        // Request code 9008 is handled in onActivityResult together with the other web payment
        // codes, by reading "intent_prn".
        startActivityForResult(imepay, 9008)
    }

    override fun onCyberSourceConfig(cyberSourceMain: CyberSourceMain) {
        BaseMvpActivity.skipSplashScreen = true
        val cybersource = Intent(requireContext(), CyberSourcePaymentViewActivity::class.java)
        cybersource.putExtra("intent_request_obj", cyberSourceMain)
        // Request code 9010 goes through the same result path as the other web payment codes.
        startActivityForResult(cybersource, 9010)
    }

    override fun onConnectIpsConfig(connectIpsMain: ConnectIpsMain) {
        BaseMvpActivity.skipSplashScreen = true
        val connectips = Intent(requireContext(), ConnectIpsPaymentViewActivity::class.java)
        connectips.putExtra("intent_request_obj", connectIpsMain)
        // Request code 90113 goes through the same result path as the other web payment codes.
        startActivityForResult(connectips, 90113)
    }

    override fun onFonePayConfig(fonePayConfig: FonePayConfig) {
        BaseMvpActivity.skipSplashScreen = true
        val fonepay = Intent(requireContext(), PaymentViewActivity::class.java)
        fonepay.putExtra("intent_request_url", fonePayConfig.requestUrl)
        fonepay.putExtra("INTENT_RETURN_URL", fonePayConfig.returnUrl)
        fonepay.putExtra("intent_request_prn", fonePayConfig.prn)
        // FonePay and Nabil both use PaymentViewActivity. Only their request codes, 9009 and 9012,
        // differ.
        startActivityForResult(fonepay, 9009)
    }

    override fun onNabilPayResponse(nabilPayResponse: NabilPayResponse) {
        BaseMvpActivity.skipSplashScreen = true
        val nabilpay = Intent(requireContext(), PaymentViewActivity::class.java)
        nabilpay.putExtra("intent_request_url", nabilPayResponse.requestURL)
        nabilpay.putExtra("intent_request_prn", nabilPayResponse.prn)
        nabilpay.putExtra("INTENT_RETURN_URL", nabilPayResponse.ru)
        startActivityForResult(nabilpay, 9012)
    }

    override fun onCheckoutPrepared(
        branchName: String?, deliveryCharge: String?, subTotal: String?, taxAmounts: String?,
        totalAmounts: String?, b: Boolean, body: String?, shoppingCartTotal: List<*>?, storeRating: StoreRating?,
    ) {
        // The values are stored in argument order, and then the home page data is loaded with its
        // loader shown.
        checkoutData = CheckoutData(
            branchName, deliveryCharge, subTotal, taxAmounts,
            totalAmounts, b, body, shoppingCartTotal, storeRating
        )
        fetchHomePageData(true)
    }

    /**
     * The message is applied as the coupon, which triggers a totals request with it. The cart is
     * then reloaded with the "AddVoucherSuccess" flag and the voucher sheet is closed.
     */
    override fun showCouponMessageSuccess(msg: String?) {
        applyRiderTipText(msg)
        loadCartWithMessage("AddVoucherSuccess")
        voucherSheet?.dismiss()
    }

    override fun confirmRemoveAddress(position: Int) {
        // The delete runs only after the user confirms, through MessageDispatcher carrying the row
        // position.
        Util.showConfirmDelete(activity, getString(R.string.delete_address), MessageDispatcher(position, 0, this))
    }

    override fun confirmDelete(position: Int) = confirmRemoveAddress(position)

    override fun openEditAddress(model: UserAddressDetail, position: Int) = openDeliverToScreen(model, 0)

    override fun showError(msg: String?) {
        Util.dismissProgress()
        Util.showErrorDialog(context, msg)
    }

    override fun onAddressListUpdated(list: ArrayList<*>?) {
        refreshDeliverToAdapter()
    }

    /**
     * The voucher list is replaced on every call. The sheet opens only for the "VoucherApplyClick"
     * flag that the voucher row and link pass in, and only when the network is up. Offline, a
     * no-network message is shown instead.
     */
    override fun showVoucherList(flag: String?, response: List<*>?) {
        voucherList.clear()
        voucherList.addAll(response ?: ArrayList<Any?>())
        if (Util.isNetworkAvailable(requireContext())) {
            if (flag == "VoucherApplyClick") {
                val sheet = VoucherListBottomSheetFragment(
                    voucherList as ArrayList<com.app.foodmandu.model.voucher.VoucherDataModel>,
                    FavouriteFragmentSupplier(3),
                    MultiActionLambda(response, this, 20),
                    CartCheckoutCallback(this, 0)
                )
                voucherSheet = sheet
                sheet.show(requireActivity().supportFragmentManager, "voucherListBottomSheetDialog")
            }
            return
        }
        Util.showNoNetwork(requireContext())
    }

    /**
     * Turns the voucher row into its applied state, showing the code and a remove link on a green
     * background.
     */
    override fun showCouponMessage(message: String?) {
        binding?.tvApplyVoucher.hide()
        binding?.tvVoucherCode.show()
        binding?.tvRemoveVoucher.show()
        binding?.tvVoucherCode?.text = message
        binding?.rlVoucher?.setBackgroundResource(R.drawable.green_bg)
        voucherSheet?.dismiss()
    }

    override fun removeCouponMessage() {
        // The coupon text is emptied first, so the code label is cleared to an empty string.
        riderTip = ""
        binding?.tvApplyVoucher.show()
        binding?.tvVoucherCode.hide()
        binding?.tvRemoveVoucher.hide()
        binding?.tvVoucherCode?.text = riderTip
        binding?.rlVoucher?.setBackgroundResource(R.drawable.border_bg_gray_round_rect_outer)
        voucherSheet?.dismiss()
    }

    override fun clearCoupon() {
        riderTip = ""
    }

    /**
     * Undoes an optimistic favourite toggle. selectedFood must be set.
     */
    override fun revertFavourite() {
        selectedFood!!.isFavourite = !selectedFood!!.isFavourite
    }

    /**
     * An "ERROR" reply shows its text. Otherwise a user detail and network are required. The cart
     * must have totals already drawn in rvSubTotal, and a home delivery subtotal must reach
     * vendorMinOrder, which counts as 0 when missing. For example, subtotal 250 with a minimum of
     * 300 shows a warning with 300.00 and stops. After the time slot check, cartUserDetail is
     * filled and payment proceeds.
     */
    override fun onOrderVerified(success: GeneralSuccessResponse) {
        if (success.msgType != "ERROR") {
            if (cartUserDetail != null && Util.isNetworkAvailable(requireContext())) {
                var isVerify: Boolean
                if (Util.isNetworkAvailable(requireContext())) {
                    val totals = totalsList
                    if (totals != null && totals.size > 0) {
                        // No drawn subtotal rows means the totals are not on screen yet. The
                        // totals are refreshed and the cart-empty toast is shown instead.
                        if ((binding?.rvSubTotal?.childCount ?: 0) > 0) {
                            val subTotal = totalsList?.get(0)?.value?.toFloat()
                            val minOrder: Float = if (shoppingCartTotalMain?.vendor?.vendorMinOrder != null) {
                                shoppingCartTotalMain?.vendor?.vendorMinOrder.toString().toFloat()
                            } else {
                                "0.0".toFloat()
                            }
                            if (subTotal != null) {
                                isVerify = true
                                if (subTotal < minOrder && orderType == OrderType.HOMEDELIVERY) {
                                    val minOrderAmount = String.format("%.2f", shoppingCartTotalMain?.vendor?.vendorMinOrder.toString().toFloat())
                                    val msg = getString(R.string.your_order_should_be_above) + minOrderAmount + getString(R.string.to_proceed)
                                    Util.showWarning(requireContext(), msg)
                                    isVerify = false
                                }
                            } else {
                                isVerify = false
                            }
                        } else {
                            refreshCartTotals()
                            Toast.makeText(requireContext(), getString(R.string.cart_empty_message), Toast.LENGTH_SHORT).show()
                            isVerify = false
                        }
                    } else {
                        refreshCartTotals()
                        Toast.makeText(requireContext(), getString(R.string.cart_empty_message), Toast.LENGTH_SHORT).show()
                        isVerify = false
                    }
                } else {
                    Util.showNoNetwork(requireContext())
                    isVerify = false
                }
                // selectedDatePosition and selectedTimePosition must point into their lists here.
                // Without a selected time slot the order does not go on.
                if (isVerify && selectedTimePosition !in deliveryTimeList.indices) {
                    Util.showWarning(requireContext(), getString(R.string.msg_select_delivery_time))
                    isVerify = false
                }
                if (isVerify) {
                    cartUserDetail?.setYearDate(deliveryDateList[selectedDatePosition].value)
                    cartUserDetail?.setTimevalue(deliveryTimeList[selectedTimePosition].value)
                    // The coupon sent is whatever the voucher code label currently shows, which is
                    // empty after removeCouponMessage.
                    cartUserDetail?.setCoupon(binding?.tvVoucherCode?.text.toString())
                    selectedPayment?.let { cartUserDetail?.setPayment(it.paymentid) }
                    // Payment name and icon are sent along with the order
                    cartUserDetail?.setPaymentName(selectedPayment?.paymentName)
                    cartUserDetail?.setPaymentIcon(selectedPayment?.icon)
                    cartUserDetail?.setConfirmWithoutCall(confirmWithoutCall ?: false)
                    cartUserDetail?.setRiderTip(riderTipAmount)
                    cartUserDetail?.setComment(orderComment ?: "")
                    Util.showProgress(requireContext(), "")
                    // The presenter gets the totals before proceedToPayment runs, so the order
                    // request uses the same rows that were just checked.
                    totalsList?.let { presenter?.cartTotals = it }
                    presenter?.view?.proceedToPayment()
                }
                return
            }
            Util.showNoNetwork(activity)
            return
        }
        Util.dismissProgress()
        Util.showErrorDialog(requireContext(), success.msgText)
    }

    /**
     * Missing DTO fields become 0, empty or false in the Food built here. The DTO's quantity is
     * overwritten with the locally stored quantity, or null when the item is not in the local
     * database. This runs before the edit sheet opens with its listener variants.
     */
    override fun openEditCartSheet(item: FoodItemsDto?) {
        selectedFood = Food(
            "",
            item?.productId ?: 0,
            item?.name,
            item?.price ?: 0.0,
            item?.productDesc,
            item?.isFavouriteProduct ?: false,
            item?.oldPrice ?: 0.0,
            item?.productDeliveryTargetId ?: 0,
            item?.available ?: false,
            item?.showItemImage ?: false
        )
        val checkItem = item?.productId?.let { FoodDbManager.getFoodById(it) }
        item?.quantity = checkItem?.quantity?.toInt()
        val sheet = StoreEditCartBottomSheet(
            item,
            EditCartListener(this, 2),
            EditCartListener(this, 0),
            CartCheckoutCallback(this, 1),
            EditCartListener(this, 1)
        )
        editCartBottomSheet = sheet
        sheet.show(requireActivity().supportFragmentManager, "storeEditCartBottomSheet")
        Util.dismissProgress()
    }

    override fun onCancelTipClicked() {

    }

    override fun onAddedToCart() {
        if (activity != null) {
            Util.showToast(activity, getString(R.string.you_added_to_your_cart) + selectedFood?.name)
        }
        EventBus.getDefault().post(CartChangeEvent())
        editCartBottomSheet?.dismiss()
        Util.dismissProgress()
    }

    /**
     * As well as closing the sheet and progress, it saves the cart through cartSaveHelper and
     * posts a CartChangeEvent. initViews must have run first, because that is where cartSaveHelper
     * is created.
     */
    override fun hideLoader() {
        editCartBottomSheet?.dismiss()
        Util.dismissProgress()
        cartSaveHelper!!.addToCart(cartSaveKey, "")
        EventBus.getDefault().post(CartChangeEvent())
    }

    /**
     * Changes the grand total in place and ignores empty tips or missing totals. The old tip is
     * subtracted before the new one is added. For example, a total of 500 with tip 50 shows 550,
     * and switching to tip 30 gives 550 - 50 + 30 = 530. tip must parse as a number.
     */
    override fun onTipSelected(tip: String?) {
        val totals = subTotalList
        if (totals != null && totals.isNotEmpty() && subTotalAdapter != null && !tip.isNullOrEmpty()) {
            // Take the previous tip out of the grand total first
            if (riderTipAmount != null) {
                subTotalList?.let { list ->
                    val last = list[list.size - 1]
                    if (last != null) {
                        val updated = subTotalList?.let { it[it.size - 1] }?.value?.let { value ->
                            value.toDouble() - (riderTipAmount?.toDouble() ?: 0.0)
                        }
                        last.value = updated.toString()
                    }
                }
            }
            subTotalList?.let { list ->
                val last = list[list.size - 1]
                if (last != null) {
                    val updated = subTotalList?.let { it[it.size - 1] }?.value?.let { value ->
                        val current = value.toDouble()
                        tip.toDouble() + current
                    }
                    last.value = updated.toString()
                }
            }
            riderTipAmount = tip
            subTotalAdapter?.apply {
                tipOverride = tip
                notifyDataSetChanged()
            }
            subTotalAdapter?.notifyDataSetChanged()
        }
    }

    override fun openDeliverToScreen(address: UserAddressDetail?, addressType: Int) {
        // The address fragment is added over cart_dialog_layout with this fragment as its target
        // and request code 222. That result is handled in the 222 branch of onActivityResult.
        val cartFragment = Routes.cartDeliverToFragment(address, addressType, "Checkout Page")
        cartFragment.setTargetFragment(this, 222)
        if (activity != null) {
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(R.id.cart_dialog_layout, cartFragment, "CartDeliverToFragment")
            transaction?.addToBackStack("CartDeliverToFragment")
            transaction?.commit()
            // Editing an existing address also makes it the current delivery address.
            if (address != null) {
                selectDeliveryAddress(address.addressId)
            }
        }
    }

    /**
     * The title is passed through to the presenter action. This screen uses "VoucherApplyClick"
     * for the voucher row and "AddVoucherSuccess" after a coupon is applied.
     */
    fun loadCartWithMessage(messageTitle: String?) {
        presenter?.let { cartPresenter ->
            cartPresenter.view?.let { ActionDispatcher(
                    cartPresenter,
                    10,
                    restaurant?.restaurantId?.toInt(),
                    messageTitle
                ).run(it) }
        }
    }

    fun fetchHomePageData(isLoaderVisible: Boolean) {
        presenter?.let { cartPresenter ->
            val activity = requireActivity()
            cartPresenter.view?.let { ActionDispatcher(
                    cartPresenter,
                    9,
                    activity,
                    CartCheckoutHomePageCallback(this, isLoaderVisible)
                ).run(it) }
        }
    }

    /**
     * paymentId must be non-null. When both a date and a time are chosen, the yyyy-MM-dd date is
     * reformatted to dd/MM/yyyy for the delivery title, so selectedDate must be in that form.
     * Otherwise the title is null.
     */
    fun fetchCheckoutData(paymentId: Int?, coupon: String?) {
        // The payment id is only sent once a payment method has been chosen
        val id = if (paymentId!! != 0 && paymentId != -1) paymentId.toString() else null
        var deliveryAddressTitle: String? = null
        val selectedDate = selectedDate
        val dateToString = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val requiredDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = selectedDate?.let { dateToString.parse(it) }
        val dateString = date?.let { requiredDateFormat.format(it) }
        if (!dateString.isNullOrEmpty() && !selectedTime.isNullOrEmpty()) {
            deliveryAddressTitle = getString(R.string.delivery_at, dateString, selectedTime)
        }
        defaultTitle = deliveryAddressTitle
        // Sends the item subtotal, the restaurant id (empty when missing), the coupon, the address
        // id (0 when missing), the title and the payment id.
        presenter?.let { cartPresenter ->
            cartPresenter.view?.let { CartTotalsRequest(
                    cartPresenter,
                    cartSubTotal,
                    restaurant?.restaurantId ?: "",
                    coupon,
                    addressIdFromPrefs ?: 0,
                    defaultTitle,
                    id
                ).run(it) }
        }
    }

    /**
     * Redraws the items and totals from a totals response. If the response has no items, the items
     * for this restaurant are read from the local database. Item errors are printed and drawing
     * continues. The totals are drawn only when rows exist and the fragment is visible. Otherwise
     * a retry dialog is offered.
     */
    override fun showCartTotals(totalMain: ShoppingCartTotalMain) {
        Log.d("Totals called", "this is it + $riderTipAmount")
        this.shoppingCartTotalMain = totalMain
        try {
            val foods: ArrayList<Food>? = if (!totalMain.shoppingCartItems.isNullOrEmpty()) {
                this.shoppingCartTotalMain?.shoppingCartItems as? ArrayList<Food>
            } else {
                Food.getFoodByRestaurantid(restaurant?.restaurantId) as ArrayList<Food>
            }
            val currentFoods = cartFoodList
            if (currentFoods == null) {
                cartFoodList = foods
            } else {
                currentFoods.clear()
                cartFoodList?.addAll(foods ?: emptyList())
            }

            // More than one item uses have_items_in_cart, and one or zero items use
            // have_items_in_cart_multiple.
            if ((cartFoodList?.size ?: 0) > 1) {
                binding?.tvItemCount?.text = requireContext().getString(R.string.have_items_in_cart, cartFoodList?.size.toString())
            } else {
                binding?.tvItemCount?.text = requireContext().getString(R.string.have_items_in_cart_multiple, cartFoodList?.size.toString())
            }
            setDeliveryScheduleIcons(cartFoodList)
            val adapter = cartItemAdapter
            // The item adapter is created once. Each of its change callbacks re-fetches the
            // totals, and later responses only notify it.
            if (adapter == null) {
                cartItemAdapter = CartCheckoutItemAdapter(
                    requireContext(),
                    restaurant?.restaurantId?.toInt(),
                    cartFoodList ?: ArrayList(),
                    { refreshCartTotals() },
                    { refreshCartTotals() },
                    { refreshCartTotals() },
                    CartItemUpdateClickListener(this),
                    // A row's edit icon: the item's detail, then its edit sheet (openEditCartSheet).
                    { position -> cartFoodList?.getOrNull(position)?.let { food -> presenter.view?.let { ViewActionDispatcher(presenter, food.foodId, 14).run(it) } } }
                )
            } else {
                adapter.notifyDataSetChanged()
            }
            binding?.rvCartItems?.adapter = cartItemAdapter

            providerVendor(this.shoppingCartTotalMain?.vendor)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // From here on, onCheckoutConfig may dismiss the progress itself.
        isLoading = false
        Util.dismissProgress()
        val cartTotals = totalMain.shoppingCartTotalsList
        if (cartTotals != null && cartTotals.isNotEmpty() && isVisible) {
            subTotalList?.clear()
            // The response's list becomes both subTotalList and totalsList, which are one object.
            // Tip changes to a row's value therefore show in both, while the gateway amount reads
            // formattedValue.
            val list = totalMain.shoppingCartTotalsList as ArrayList<ShoppingCartTotals?>
            subTotalList = list
            // A kept tip is added onto the new grand total, for example 500 + 50 = 550.
            if (riderTipAmount != null) {
                val last = list[list.size - 1]
                if (last != null) {
                    val updated = subTotalList?.let { it[it.size - 1] }?.value?.let { value ->
                        value.toDouble() + (riderTipAmount?.toDouble() ?: 0.0)
                    }
                    last.value = updated.toString()
                }
            } else {
                val last = list[list.size - 1]
                if (last != null) {
                    last.value = subTotalList?.let { it[it.size - 1] }?.value
                }
            }
            if (isVisible) {
                totalsList = totalMain.shoppingCartTotalsList
                val adapter = subTotalList?.let {
                    // A new subtotal adapter is built for each response, so tipOverride starts
                    // from riderTipAmount again.
                    CartSubTotalAdapter(
                        requireContext(),
                        it,
                        totalMain.isShowRiderTipSection,
                        riderTipAmount,
                        this,
                        CartCheckoutCallback(this, 2) as (Any?) -> Unit
                    )
                }
                subTotalAdapter = adapter
                binding?.rvSubTotal?.adapter = adapter
            } else {
                val adapter = CartSubTotalAdapter(
                    requireContext(),
                    subTotalList ?: ArrayList(),
                    totalMain.isShowRiderTipSection,
                    riderTipAmount,
                    this,
                    CartCheckoutCallback(this, 5) as (Any?) -> Unit
                )
                subTotalAdapter = adapter
                binding?.rvSubTotal?.adapter = adapter
                Util.showErrorDialog(requireContext(), "")
            }

            // Product recommendations are read but not shown on this screen
            if (totalMain.productRecommendation != null && totalMain.productRecommendation.foodList != null) {
                if (totalMain.productRecommendation.foodList.isNotEmpty()) {
                    totalMain.productRecommendation
                }
            }

            if (isFirstLoad) {
                isFirstLoad = false
            }
            return
        }
        Util.showRetryDialog(requireContext(), "", RetryDialogCallback(this, 3))
    }

    /**
     * Sums each item's totalPrice. For example, items at 120 and 80 give 200, and an empty or null
     * list gives 0.
     */
    fun calculateSubTotal() {
        cartSubTotal = 0F
        val list = cartFoodList
        if (list != null) {
            for (food in list) {
                cartSubTotal += food.totalPrice.toFloat()
            }
        }
    }

    /**
     * No slot is chosen when the list is empty or its first slot is unavailable. Otherwise the
     * last slot flagged default is chosen.
     */
    fun selectDefaultTimeSlot() {
        selectedTimePosition = -1
        if (deliveryTimeList.isNotEmpty() && deliveryTimeList[0].available == true) {
            for (i in deliveryTimeList.indices) {
                if (deliveryTimeList[i].isDefault == true) {
                    selectedTimePosition = i
                    selectedTimeIndex = i
                }
            }
        }
    }

    /**
     * Makes the address with this id the current location. An unknown id yields an empty address
     * with id 0. addressPosition is the list index plus one, so index 2 stores 3, and -1 is stored
     * when the id is not found. The preferences and the last-address pref are updated before the
     * home page data is reloaded.
     */
    fun selectDeliveryAddress(addressId: Int) {
        val existingAddressDetail = addressListCopy.firstOrNull { it.id != null && it.id == addressId }
        val addressIndex = addressListCopy.indexOfFirst { it.id != null && it.id == addressId }
        val selectedAddressDetail = com.app.foodmandu.model.UserAddress()

        selectedAddressDetail.setAddressId(existingAddressDetail?.id ?: 0)
        selectedAddressDetail.setUserId(existingAddressDetail?.userId ?: 0)
        selectedAddressDetail.setFirstName(existingAddressDetail?.firstName)
        selectedAddressDetail.setLastName(existingAddressDetail?.lastName)
        selectedAddressDetail.setFullName(existingAddressDetail?.fullName)
        selectedAddressDetail.setEmail(existingAddressDetail?.email)
        selectedAddressDetail.setOrganization(existingAddressDetail?.organization)
        selectedAddressDetail.setAddress1(existingAddressDetail?.address1)
        selectedAddressDetail.setAddress2(existingAddressDetail?.address2)
        selectedAddressDetail.setPhone1(existingAddressDetail?.phone1)
        selectedAddressDetail.setPhone2(existingAddressDetail?.phone2)
        selectedAddressDetail.setLocationLat((existingAddressDetail?.locationLat).toString())
        selectedAddressDetail.setLocationLng((existingAddressDetail?.locationLng).toString())
        selectedAddressDetail.setAddressTitle(existingAddressDetail?.addressLabel)
        selectedAddressDetail.setDefault(existingAddressDetail?.isDefault ?: false)

        LocationPreference.userAddress = existingAddressDetail?.let { AddressConverter.toUserAddressDetail(it) } ?: UserAddressDetail()
        LocationPreference.pref_lat = selectedAddressDetail.locationLat
        LocationPreference.pref_lang = selectedAddressDetail.locationLng
        LocationPreference.locationName = null
        LocationPreference.isAddressChosen = true
        LocationPreference.lastLat = selectedAddressDetail.locationLat
        LocationPreference.lastLang = selectedAddressDetail.locationLng
        LocationPreference.isCurrentLocation = false
        LocationPreference.addressPosition = if (addressIndex != -1) addressIndex + 1 else -1

        val previousAddress = UserLastAddress()
        previousAddress.setAddressTitle(LocationPreference.userAddress.addressTitle ?: "")
        previousAddress.setAddress1(LocationPreference.userAddress.address1 ?: "")
        previousAddress.setLocationLat(LocationPreference.pref_lat ?: "")
        previousAddress.setLocationLng(LocationPreference.pref_lang ?: "")
        Prefs.putObject("prefs_user_last_address", previousAddress)

        // The stored position is the adapter's selected row plus one, or 0 without an adapter. A
        // stored 0 makes initViews read the address id as -1.
        if (preferencesEditor != null) {
            val adapter = deliverToAdapter
            val position = if (adapter != null) (adapter.selectedIndex ?: 0) + 1 else 0
            preferencesEditor?.putInt("ADDRESS_ID_POSITION", position)
        }
        preferencesEditor?.putInt("ADDRESS_ID", addressId)
        preferencesEditor?.apply()
        fetchHomePageData(false)
    }

    /**
     * The distance shows only when addresses exist and the vendor sends a non-empty distance. The
     * delivery info block is always shown.
     */
    fun providerVendor(vendor: Vendor?) {
        ImageLoadUtils.loadImageWithPlaceholder(vendor?.vendorLogo, binding?.ivVendorLogo, R.drawable.foodmandu_logo_icon)
        binding?.toolbarLayout?.tvVendorName?.text = vendor?.vendorName
        if (addressList.size > 0) {
            if (!vendor?.deliveryDistanceString.isNullOrEmpty()) {
                binding?.toolbarLayout?.tvDistance.show()
                binding?.toolbarLayout?.tvDistance?.text = vendor?.deliveryDistanceString
            } else {
                binding?.toolbarLayout?.tvDistance.hide()
            }
        } else {
            binding?.toolbarLayout?.tvDistance.hide()
        }
        binding?.toolbarLayout?.rlDeliveryInfo.show()
    }

    /**
     * A null or empty amount becomes "". The value is stored as the coupon and the totals are
     * re-fetched with it.
     */
    fun applyRiderTipText(amount: String?) {
        val coupon = if (amount != null && amount.length > 0) amount else ""
        riderTip = coupon
        fetchCheckoutData(selectedPaymentId, coupon)
    }

    /**
     * Recomputes the item subtotal first. With a current address but no user detail yet, it shows
     * progress and sends riderTip as the coupon. Otherwise it sends the user detail's coupon.
     */
    fun refreshCartTotals() {
        calculateSubTotal()
        if (LocationPreference.userAddress != null && cartUserDetail == null) {
            Util.showProgress(requireContext(), "")
            fetchCheckoutData(selectedPaymentId, riderTip)
            return
        }
        fetchCheckoutData(selectedPaymentId, cartUserDetail?.coupon)
    }

    /**
     * The dialog is read from CheckoutProgressDialog's shared field after construction. An
     * exception while showing it is printed and ignored.
     */
    override fun showProgressDialog() {
        val context = context
        if (context != null) {
            CheckoutProgressDialog(context)
            CheckoutProgressDialog(context)
            val dialog = CheckoutProgressDialog.dialog
            if (dialog != null) {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The shared dialog field is cleared after a dismiss attempt, including when dismiss throws
     * IllegalArgumentException.
     */
    fun dismissProgressDialog() {
        val context = context
        if (context != null) {
            CheckoutProgressDialog(context)
            CheckoutProgressDialog(context)
            val dialog = CheckoutProgressDialog.dialog
            if (dialog != null && dialog.isShowing) {
                try {
                    CheckoutProgressDialog.dialog!!.dismiss()
                } catch (e: IllegalArgumentException) {
                    CheckoutProgressDialog.dialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                CheckoutProgressDialog.dialog = null
            }
        }
    }

    /**
     * The checkout dialog left over from a payment screen is closed on return. The general
     * progress is dropped while a Melderel payment is still unconfirmed.
     */
    override fun onResume() {
        super.onResume()
        dismissProgressDialog()
        // isMelderelConfirmed lives in the companion object, so its value is shared by every
        // instance of this fragment.
        if (selectedPayment?.code.equals("MELDEREL", true) && !isMelderelConfirmed) {
            Util.dismissProgress()
        }
        hideKeyboard()
        // Registered here and unregistered in onPause, so CartChangeEvent updates reach onEvent
        // only while the screen is resumed.
        EventBus.getDefault().register(this)
        setToolbarTitle(toolbarTitle)
        // cartId is refreshed from the local cart's id field, not its shoppingCartId.
        if (ShoppingCart.findByRestaurantId(restaurant?.restaurantId) != null) {
            cartId = "${ShoppingCart.findByRestaurantId(restaurant?.restaurantId).id}"
        }
        binding?.toolbarLayout?.tvLocation?.text = getString(R.string.select_location)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun setToolbarTitle(title: String?) {
        activity?.title = title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding?.toolbarLayout?.tvLocation?.text = getString(R.string.select_location)
        // Web payment results share one path. A cancelled result or one without data only drops
        // the progress. A missing "intent_prn" shows a payment error. Otherwise the order is
        // placed with the prn as its payment reference, and the listener closes the checkout
        // dialog on finish or on error.
        if (requestCode == 9009 || requestCode == 9008 || requestCode == 9010 || requestCode == 9012 || requestCode == 90113) {
            if (data == null || resultCode != Activity.RESULT_OK) {
                Util.dismissProgress()
                return
            }
            val intentPrn = data.getStringExtra("intent_prn")
            if (intentPrn == null || intentPrn.isEmpty()) {
                Util.dismissProgress()
                Util.showErrorDialog(requireContext(), getString(R.string.error_payment))
                return
            }
            showProgressDialog()
            presenter?.let { cartPresenter ->
                cartPresenter.view?.let { CheckoutOrderAction(
                        orderType!!,
                        cartUserDetail,
                        null,
                        totalsList?.filterNotNull()?.toMutableList(),
                        (cartId ?: "").toInt(),
                        intentPrn,
                        null,
                        restaurant?.restaurantId,
                        requireContext(),
                        cartPresenter,
                        object : CheckoutFinishListener {
                            override fun onFinish() {
                                dismissProgressDialog()
                            }

                            override fun onEsewaCheckoutError(message: String?) {
                                dismissProgressDialog()
                            }
                        }
                    ).run(it) }
            }
        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                addressChangeType = data.getIntExtra("intent_type", -1)
                if (userAddressDetail == null) {
                    userAddressDetail = data.getSerializableExtra("intent_user_detail") as UserAddressDetail?
                }
                Util.showProgress(context, "")
                selectedDateIndex = null
                selectedTimeIndex = null
                selectedDatePosition = 0
                selectedTimePosition = -1
                selectedDate = null
                selectedTime = null
                if (data.getSerializableExtra("intent_address_id") != null) {
                    addressIdFromPrefs = data.getSerializableExtra("intent_address_id").toString().toInt()
                }
                presenter.view?.let { ApplyDiscountAction(presenter, shoppingCartId, addressIdFromPrefs ?: 0).run(it) }
            }
        } else if (requestCode == 9011) {
            if (data != null) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (!data.hasExtra("com.esewa.android.sdk.paymentConfirmation")) {
                            Util.showErrorDialog(requireContext(), getString(R.string.error_payment))
                            return
                        }
                        val type = object : TypeToken<EsewaResponse>() {}.type
                        val response: EsewaResponse? = Gson().fromJson(
                            data.getStringExtra("com.esewa.android.sdk.paymentConfirmation"), type
                        )
                        if (response != null) {
                            showProgressDialog()
                            esewaCheckoutData = EsewaCheckoutData(esewaProductId, response.transactionDetails?.referenceId)
                            response.transactionDetails?.referenceId
                            esewaVerifyCount++
                            Handler(Looper.getMainLooper()).postDelayed(CartCheckoutRunnable(this, 0), 2000)
                        } else {
                            Util.dismissProgress()
                            Util.showErrorDialog(requireContext(), getString(R.string.error_payment))
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        Util.dismissProgress()
                        Util.showErrorDialog(requireContext(), "Payment Canceled By User")
                    }

                    2 -> {
                        Util.dismissProgress()
                        val result = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
                        Util.showErrorDialog(requireContext(), result)
                    }

                    else -> {
                        Util.dismissProgress()
                        Util.showErrorDialog(requireContext(), getString(R.string.error_payment))
                    }
                }
            } else {
                Util.dismissProgress()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun refreshDeliverToAdapter() {
        val adapter = deliverToAdapter
        if (adapter == null) {
            // On the first call, the highlighted row starts at -1 when no address position is
            // stored, and at 0 otherwise. Later calls follow addressChangeType.
            val currentAddressIfAny = if ((preferences?.getInt("ADDRESS_ID_POSITION", 0) ?: 0) == 0) -1 else 0
            val cartDeliverToAddressAdapter = CartCheckoutDeliverToAdapter(
                requireContext(),
                addressList,
                this,
                currentAddressIfAny,
                MiscCallback(6)
            )
            deliverToAdapter = cartDeliverToAddressAdapter
            binding?.rvDeliverTo?.adapter = cartDeliverToAddressAdapter
        } else {
            when (addressChangeType) {
                0 -> {
                    adapter.selectedIndex = 0
                }
                1 -> {
                    adapter.selectedIndex = 0
                    addressChangeType = 0
                }
                else -> {
                    adapter.selectedIndex = -1
                }
            }
            deliverToAdapter?.notifyDataSetChanged()
            // After a refresh, CartCheckoutRunnable is posted to the list view with a 1000 ms
            // delay.
            binding?.rvDeliverTo?.postDelayed(CartCheckoutRunnable(this, 1), 1000)
        }
        val selectedAddress = LocationPreference.userAddress
        if (selectedAddress != null) {
            val address = selectedAddress.address1
            val latitude = LocationPreference.pref_lat.toDouble()
            val longitude = LocationPreference.pref_lang.toDouble()
            val data = UserLocationData(address, latitude, longitude)
            val addressDetail = UserAddressDetail().apply { userLocationData = data }
            val userInfo = Util.getUserInfo()
            if (userInfo != null) {
                addressDetail.setFirstName(userInfo.firstName)
                addressDetail.setLastName(userInfo.lastName)
                addressDetail.setPhone1(userInfo.phoneNumber)
            }
        }
    }

    /**
     * The subscription is sticky. A "SUCCESS" reply posts a FavouriteEvent. Any other reply,
     * including null, flips selectedFood's favourite flag back.
     */
    @Subscribe(sticky = true)
    override fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?) {
        if (response != null && response.msgType == "SUCCESS") {
            EventBus.getDefault().post(FavouriteEvent(null))
            return
        }
        selectedFood!!.isFavourite = !selectedFood!!.isFavourite
    }

    /**
     * Each item whose delivery target has a stored schedule gets that schedule's icon, set in
     * place. Items without one keep their current icon.
     */
    fun setDeliveryScheduleIcons(items: ArrayList<Food>?) {
        for (cartItem in items ?: ArrayList()) {
            val deliveryTargetId = cartItem.productDeliveryTargetId
            val exclusionTarget = deliveryScheduleDbManager.getDeliveryScheduleByTargetId(deliveryTargetId)
            if (exclusionTarget != null) {
                cartItem.deliveryScheduleIcon = exclusionTarget.targetIcon
            }
        }
    }

    /**
     * A non-blank icon URL is loaded. Otherwise a local drawable is chosen by exact,
     * case-sensitive code, whereas proceedToPayment compares codes ignoring case. The name and
     * green background change only for a non-blank name, and the payment is written into
     * cartUserDetail when both exist.
     */
    fun selectPaymentMethod(paymentObj: PaymentObj?) {
        if (!paymentObj?.icon?.trim().isNullOrEmpty()) {
            ImageLoadUtils.loadImageWithPlaceholder(paymentObj?.icon, binding?.ivPaymentIcon, R.drawable.category_dummy)
        } else {
            when (paymentObj?.code) {
                "IMEPAY" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.imepay)
                "MELDEREL" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.logokhalti)
                "CONNECTIPS" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.connect_ips)
                "COD" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.cash_on_delivery)
                "FONEPAY_PP", "FONEPAY" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.onepay)
                "ESEWA" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.esewa)
                "CSNICA" -> binding?.ivPaymentIcon?.setImageResource(R.drawable.ic_cybersource_logo)
                else -> binding?.ivPaymentIcon?.setImageResource(R.drawable.category_dummy)
            }
        }
        if (!paymentObj?.paymentName?.trim().isNullOrEmpty()) {
            binding?.tvPaymentName?.text = paymentObj?.paymentName
            binding?.rlPayment?.setBackgroundResource(R.drawable.green_bg)
        }
        if (paymentObj != null) {
            this.cartUserDetail?.setPayment(paymentObj.paymentid)
        }

        this.selectedPayment = paymentObj
        if (paymentObj != null) {
            this.cartUserDetail?.setPayment(paymentObj.paymentid)
            this.cartUserDetail?.setPaymentName(selectedPayment?.paymentName)
            this.cartUserDetail?.setPaymentIcon(selectedPayment?.icon)
        }
    }

    /**
     * Runs on view creation and again after a successful address update. Arguments must hold these
     * keys with the cast types, or the casts fail. Item decorations are added only when none
     * exist, while the date and time adapters and click handlers are replaced each time. It ends
     * by reading the stored address, sending a discount request and creating cartSaveHelper.
     */
    fun initViews() {
        presenter.view?.let { ReloadAction(presenter, 1).run(it) }
        requireActivity().window.setSoftInputMode(3)
        val keyboardUtils = KeyboardUtils(requireActivity())
        keyboardUtils.setupUI(binding?.rlRoot)
        toolbarTitle = getString(R.string.select_location)
        if (arguments != null) {
            if (arguments != null) {
                restaurant = arguments?.getSerializable("intent_restaurant_data_cart") as Restaurant
                orderType = arguments?.getSerializable("intent_order_type") as OrderType
                cartId = arguments?.getSerializable("intent_cart_id") as String
                deliveryCharge = arguments?.getSerializable("intent_delivery_charge") as String
                val subTotal = arguments?.getSerializable("intent_subtotal") as Float
                isFromReorder = arguments?.getBoolean("is_from_reorder", false) as Boolean
                storeName = arguments?.getString("STORE")
                val cart = ShoppingCart.findByRestaurantId(restaurant?.restaurantId)
                // On a reorder, the cart id from the arguments is used as the shopping cart id.
                shoppingCartId = if (isFromReorder) {
                    cartId?.toInt() ?: 0
                } else {
                    cart?.shoppingCartId ?: 0
                }
            }
            selectedPaymentId = -1
        }
        binding?.toolbarLayout?.tvLocation?.text = getString(R.string.select_location)
        binding?.rvCartItems?.layoutManager = LinearLayoutManager(requireContext())
        if (binding?.rvCartItems?.itemDecorationCount == 0) {
            binding?.rvCartItems?.addItemDecoration(HorizontalDividerItemDecoration(requireContext()))
        }
        binding?.rvSubTotal?.layoutManager = LinearLayoutManager(requireContext())
        if (binding?.rvSubTotal?.itemDecorationCount == 0) {
            binding?.rvSubTotal?.addItemDecoration(HorizontalDividerItemDecoration(requireContext()))
        }
        binding?.rvCartItems?.isNestedScrollingEnabled = false
        binding?.rvSubTotal?.isNestedScrollingEnabled = false
        binding?.layoutSingleOrder?.rvDeliveryDate?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A tapped date or time becomes the order's slot (a date shows its own slots), then the
        // totals are re-fetched with the current payment and coupon.
        val dateAdapter = DeliveryDateAdapter(deliveryDateList) { date ->
            selectedDatePosition = deliveryDateList.indexOf(date)
            selectedDateIndex = selectedDatePosition
            selectedDate = date?.value
            deliveryTimeList.clear()
            date?.timeSlots?.let { deliveryTimeList.addAll(it) }
            selectedTime = null
            selectDefaultTimeSlot()
            deliveryDateAdapter?.selectedPosition = selectedDatePosition
            deliveryTimeAdapter?.selectedPosition = selectedTimePosition
            deliveryDateAdapter?.notifyDataSetChanged()
            deliveryTimeAdapter?.notifyDataSetChanged()
            fetchCheckoutData(selectedPaymentId, riderTip)
        }
        deliveryDateAdapter = dateAdapter
        binding?.layoutSingleOrder?.rvDeliveryDate?.adapter = dateAdapter
        binding?.layoutSingleOrder?.rvDeliveryTime?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val timeAdapter = DeliveryTimeAdapter(deliveryTimeList) { slot ->
            selectedTimePosition = deliveryTimeList.indexOf(slot)
            selectedTimeIndex = selectedTimePosition
            selectedTime = slot?.value
            deliveryTimeAdapter?.selectedPosition = selectedTimePosition
            deliveryTimeAdapter?.notifyDataSetChanged()
            fetchCheckoutData(selectedPaymentId, riderTip)
        }
        deliveryTimeAdapter = timeAdapter
        binding?.layoutSingleOrder?.rvDeliveryTime?.adapter = timeAdapter

        binding?.let { it.toolbarLayout.ivBack.setSafeClickListener { requireActivity().onBackPressed() } }
        binding?.let { it.rlAddAddress.setSafeClickListener { openDeliverToScreen(null, 0) } }
        binding?.let { it.rlChangeAddress.setSafeClickListener { openDeliverToScreen(null, 0) } }
        binding?.rlVoucher.setSafeClickListener { loadCartWithMessage("VoucherApplyClick") }
        binding?.let { it.rlPayment.setSafeClickListener {
            // The sheet gets the current payment list and highlighted index, with two
            // CartCheckoutCallback variants for its events.
            PaymentBottomSheetFragment(paymentList as ArrayList<Any>, selectedPaymentIndex, CartCheckoutCallback(this, 3), CartCheckoutCallback(this, 4))
                .show(requireActivity().supportFragmentManager, "PaymentBottomSheetFragment")
        } }
        // The empty coupon is applied first, which re-fetches the totals, and then the voucher row
        // returns to its unapplied look.
        binding?.tvRemoveVoucher.setSafeClickListener {
            applyRiderTipText("")
            removeCouponMessage()
        }
        binding?.tvVouchers.setSafeClickListener { loadCartWithMessage("VoucherApplyClick") }
        // Placing an order first loads the home page data with the loader shown.
        binding?.btnPlaceOrder.setSafeClickListener { fetchHomePageData(true) }

        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.rvDeliverTo?.layoutManager = manager
        binding?.rvDeliverTo?.isNestedScrollingEnabled = false

        val sharedPreferences = requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)
        preferences = sharedPreferences
        preferencesEditor = sharedPreferences?.edit()
        val prefs = preferences
        // An unset or zero ADDRESS_ID_POSITION gives -1, which means no stored address is used for
        // totals.
        addressIdFromPrefs = if (prefs != null && prefs.getInt("ADDRESS_ID_POSITION", 0) == 0) {
            -1
        } else {
            preferences?.getInt("ADDRESS_ID", 0)
        }
        savedAddressId = preferences?.getInt("ADDRESS_ID", 0)
        presenter?.let { cartPresenter ->
            cartPresenter.view?.let { ApplyDiscountAction(cartPresenter, shoppingCartId, addressIdFromPrefs ?: 0).run(it) }
        }
        // The helper gets selectedFood as it is at this moment, which may still be null.
        val helper = CartSaveHelper(selectedFood, restaurant)
        cartSaveHelper = helper
        helper.listener = this
    }

    companion object {
        /**
         * Read in onResume to decide whether the general progress is dropped while MELDEREL is the
         * selected payment.
         */
        var isMelderelConfirmed = false
    }

}
