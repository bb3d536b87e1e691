package com.app.foodmandu.mvpArch.feature.cart.cartCheckout

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.app.foodmandu.feature.http.HomeCategoryTask as HomeCategoryStore
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.CheckOutRepository
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.mvpArch.feature.cartConfirm.CartConfirmInteractor
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository
import com.app.foodmandu.mvpArch.feature.repository.ManageDeliveryAddressRepository
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailInteractor
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileInteractor
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultInteractor
import com.app.foodmandu.util.Util
import com.google.gson.Gson
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Presenter of the checkout screen. The work runs in the view actions (checkout.*, app.cart.callbacks.*)
 * that reach the repositories through the interactors below.
 */
class CartCheckoutPresenter : BasePresenter<CartCheckoutView>() {

    /** Checkout requests: the order validation, the home-page layout that is refreshed before an order, and the carts. */
    class CheckoutInteractor {
        val repository = CheckOutRepository()
        val checkoutRepo = HomePageLayoutRepository()
        val cartRepo = ShoppingCartRepository()
    }

    /** Address requests of the checkout (delete an address). */
    class DeliveryAddressInteractor {
        val repository = ManageDeliveryAddressRepository()
    }

    /** Told once the home-page layout has been stored. */
    interface HomeCategoryListener {
        fun onHomeCategoryLoaded(result: Any?)
    }

    /**
     * Stores a fresh home-page layout off the main thread, then reports on the main thread: the
     * listener on success, else the error message.
     */
    class HomeCategoryTask(val activity: FragmentActivity, val callback: HomeCategoryListener) {
        fun execute(response: HomePageLayoutResponse?) {
            Thread {
                var code = 200
                var message: String? = null
                try {
                    HomeCategoryStore.loadHomeCategories(Gson().toJson(response))
                } catch (e: Exception) {
                    code = 0
                    message = e.message ?: ""
                }
                Handler(Looper.getMainLooper()).post {
                    if (code == 200) callback.onHomeCategoryLoaded(response) else Util.showToast(activity, message)
                }
            }.start()
        }
    }

    /** Requests of a confirmed cart: vouchers, payment gateways and the order itself. */
    val confirmInteractor = CartConfirmInteractor()
    val interactor: CartConfirmInteractor get() = confirmInteractor
    val cartConfirmInteractor: CartConfirmInteractor get() = confirmInteractor
    val checkoutInteractor = CheckoutInteractor()
    val deliveryAddressInteractor = DeliveryAddressInteractor()
    val voucherInteractor = VoucherVaultInteractor()
    val storeInteractor = StoreDetailInteractor()
    val storeDetailInteractor: StoreDetailInteractor get() = storeInteractor
    val addressInteractor = UpdateProfileInteractor()

    /** The totals of the last cart shown; the online payments read the grand total (last row). */
    var cartTotals: List<ShoppingCartTotals?>? = null

    val disposables: CompositeDisposable?
        get() = compositeDisposable

    /** The access token as a Single, the first step of every request. */
    fun createSingle(): SingleCreate<*> = newResultSingle()

    fun createRequestSingle(): SingleCreate<*> = newResultSingle()

    fun execute(action: MvpBasePresenter.ViewAction<in CartCheckoutView>) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(action as MvpBasePresenter.ViewAction<CartCheckoutView>)
    }
}
