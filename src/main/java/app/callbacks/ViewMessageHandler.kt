/*
 * Runs one follow-up action when a Handler delivers a message, and the action is chosen by the
 * caseId fixed at construction rather than by the message. Each case casts the untyped target to
 * the screen or presenter it expects, then closes or pops that screen, reloads data, or runs the
 * full logout sequence. Only cases 4, 9 and 11 read the Message: case 4 reads obj as a String, and
 * cases 9 and 11 branch on what. A target of the wrong type for its case is not noticed until a
 * message arrives, when the cast throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.os.Handler
import android.os.Message
import app.dispatch.DeferredActionRunnable
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.apiInterface.RequestParams
import com.app.foodmandu.feature.http.GuestLoginHttpService
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.mvpArch.database.SavedAddressDbManager
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.account.LogOutCompleteCallback
import com.app.foodmandu.mvpArch.feature.account.LogOutHelpCrunchCallback
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.signUp.SignUpFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.app.foodmandu.mvpArch.feature.webView.WebViewFragment
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import com.synevik.library.core.SyneVik
import org.greenrobot.eventbus.EventBus

/**
 * The target is cast only inside handleMessage, so its type must match caseId: 1 expects
 * AccountFragment, 4 CartFragment, 11 AsyncHttpResponseHandler, and so on.
 */
class ViewMessageHandler(val target: Any, val caseId: Int) : Handler.Callback {

    /**
     * Case 0: the order was cancelled; the detail reloads it. Text and context are not used.
     */
    constructor(presenter: OrderHistoryDetailPresenter, text: String, context: Context) : this(presenter, 0)

    /**
     * Case 9 returns true; every other case returns false. Under Handler.Callback, false means the
     * Handler's own handleMessage still runs after this one.
     */
    override fun handleMessage(message: Message?): Boolean {
        when (caseId) {
            1 -> {
                val fragment = target as AccountFragment
                LocationPreference.addressSelected = false
                Util.logout()

                // Resets the stored address id and its position to 0 in the "application"
                // preferences (mode 0 is private). apply() writes to disk asynchronously.
                fragment.requireContext().getSharedPreferences("application", 0).edit().apply {
                    putInt("ADDRESS_ID_POSITION", 0)
                    putInt("ADDRESS_ID", 0)
                    apply()
                }

                // Clears the in-memory location state. The position becomes -1, and both
                // coordinate pairs become the string "0" rather than null.
                LocationPreference.currentAddress = null
                LocationPreference.addressPosition = -1
                LocationPreference.latitude = "0"
                LocationPreference.longitude = "0"
                LocationPreference.addressName = null
                LocationPreference.useCurrentLocation = true
                LocationPreference.pref_lat = "0"
                LocationPreference.pref_lang = "0"
                LocationPreference.addressSelected = false

                Prefs.putString("prefs_user_current_address", null)
                Prefs.putString("prefs_user_last_address", null)
                SavedAddressDbManager.deleteSavedAddress()

                // Tells EventBus subscribers that the login state has changed, before the guest
                // login starts.
                EventBus.getDefault().post(LoginEvent())

                // Starts a guest login with the fragment's context and inverts whatever
                // showProgress already held. The fragment is set as listener after login() has
                // been called.
                GuestLoginHttpService().apply {
                    showProgress = !showProgress
                    this.context = fragment.getContext()
                    login()
                    listener = fragment
                }

                // Logs out of SyneVik only if its SDK was initialized in this process.
                if (SyneVik.isInitialized()) {
                    val logOutSyneVikCallback = LogOutHelpCrunchCallback()
                    SyneVik.logout(logOutSyneVikCallback)
                }

                // Switches the account screen's UI to logged out, whatever the outcome of the
                // guest login.
                fragment.updateLoginState(false)

                // The presenter may be null. The logout-complete action 8 is dispatched only when
                // the presenter exists and still has a view attached.
                val presenter = fragment.getPresenter() as AccountPresenter?
                if (presenter != null) {
                    val activity = fragment.requireActivity()
                    presenter.view?.let { ActionDispatcher(presenter, 8, activity, LogOutCompleteCallback()).run(it) }
                }

                return false
            }
            2 -> {
                (target as UpdateProfileFragment).getActivity()?.onBackPressed()
                return false
            }
            3 -> {
                (target as CartCheckoutFragment).refreshCartTotals()
                return false
            }
            4 -> {
                // Only the exact answer "Yes" goes on; any other string does nothing. A null
                // message or obj fails the cast to String.
                if (message?.obj as String == "Yes") {
                    val fragment = target as CartFragment
                    // If this restaurant no longer has a cart, the screen is left: it finishes the
                    // activity when no carts remain at all, and otherwise goes back.
                    if (ShoppingCart.findByRestaurantId(fragment.restaurantId) == null) {
                        val totalCarts = ShoppingCart.getTotalCarts()
                        val activity = fragment.activity
                        if (totalCarts == 0) {
                            (activity as CartActivity).finish()
                        } else {
                            (activity as CartActivity).onBackPressed()
                        }
                    } else {
                        val activity = fragment.activity
                        Util.showProgress(activity as CartActivity, "")
                        val presenter = fragment.getPresenter() as CartFragmentPresenter
                        val restaurantId = fragment.restaurantId
                        // A null restaurantId stays null here; a non-numeric one throws
                        // NumberFormatException.
                        val restaurantIdValue = restaurantId?.toInt()
                        // A logged-in user's cart is identified by its shoppingCartId turned into
                        // a string. A guest's cart is identified by the restaurant id itself.
                        val cartId = if (Util.isLoggedIn()) {
                            "" + ShoppingCart.findByRestaurantId(fragment.restaurantId).shoppingCartId
                        } else {
                            fragment.restaurantId
                        }
                        // Action 13 receives the numeric restaurant id and the cart id. The
                        // progress shown just above is not dismissed here.
                        presenter.view?.let { ActionDispatcher(presenter, 13, restaurantIdValue, cartId).run(it) }
                    }
                }
                return false
            }
            5 -> {
                (target as VendorTypeCheckerActivity).finish()
                return false
            }
            6 -> {
                val activity = target as VoucherVaultActivity
                // Reloads the page and page size the activity already holds, so the same slice of
                // vouchers is fetched again.
                activity.loadVouchers(activity.page, activity.pageSize)
                return false
            }
            7 -> {
                (target as WebViewFragment).getActivity()?.finish()
                return false
            }
            8 -> {
                (target as ChangePasswordFragment).getFragmentManager()?.popBackStack()
                return false
            }
            9 -> {
                // Clicks submit only for what == 1, but still returns true for any message, so the
                // Handler's own handling is skipped.
                if (message?.what == 1) {
                    (target as CartDeliverToFragment).binding?.submitButton?.performClick()
                }
                return true
            }
            10 -> {
                (target as OrderHistoryFragmentNew).getActivity()?.onBackPressed()
                return false
            }
            11 -> {
                // Case 11: what 1 fetches the match list into the handler. What 2 runs the
                // deferred action after 500 ms on the current thread's looper. What 4 fetches an
                // access token only for a Google social login. Any other value does nothing.
                val what = message?.what
                val handler = target as AsyncHttpResponseHandler
                if (what == 1) {
                    FoodManduRestClient.client.get("https://shop.example/webapi/api/" + "WC2018/GetTodaysMatchList", RequestParams(), handler)
                } else if (what == 2) {
                    Handler().postDelayed(DeferredActionRunnable(handler, 9), 500L)
                } else if (what == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                    FoodManduRestClient.GetAccessTokenTask(null, StoreDetailCallbackAdapter(handler, 29)).execute(*arrayOfNulls<Void>(0))
                }
                return false
            }
            12 -> {
                (target as RestaurantDetailActivityK).finish()
                return false
            }
            0 -> {
                (target as OrderHistoryDetailPresenter).view?.showOrderCancelled()
                return false
            }
            else -> {
                (target as SignUpFragment).fragmentManager?.popBackStack()
                return false
            }
        }
    }
}
