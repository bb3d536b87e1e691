/*
 * Presenter for the cart screen. It holds the interactors for cart, confirmation, dialog, store
 * detail and shopping-cart calls, exposes the base presenter's disposables, and runs view actions
 * only while a view is attached. fetchCart wraps its arguments in a CartLoadAction, passes this
 * presenter along, and routes it through execute.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartFragment

import android.content.Context
import app.callbacks4.CartLoadAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.mvpArch.feature.cartConfirm.CartConfirmInteractor
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartInteractor
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogInteractor
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailInteractor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.util.Comparator

class CartFragmentPresenter : BasePresenter<CartFragmentView>() {

    /**
     * Sorts cart totals by rowId in ascending order. For example, rowId 3 against 7 gives -1 and 7
     * against 3 gives 1. If either object is null the result is 0, and a null rowId throws at the
     * !! operator.
     */
    class RowIdComparator : Comparator<Any?> {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val one = lhs as ShoppingCartTotals?
            val two = rhs as ShoppingCartTotals?
            if (one == null || two == null) return 0
            if (one.rowId?.toInt()!! > two.rowId?.toInt()!!) return 1 else if (one.rowId?.toInt()!! < two.rowId?.toInt()!!) return -1
            return 0
        }
    }

    val cartInteractor=CartFragmentInteractor()
    val confirmInteractor=CartConfirmInteractor()
    val dialogInteractor=ShoppingCartDialogInteractor()
    val storeDetailInteractor=StoreDetailInteractor()
    val shoppingCartInteractor=ShoppingCartInteractor()

    /**
     * Reads the compositeDisposable held by BasePresenter, so subscriptions added through it share
     * that presenter's lifecycle.
     */
    val disposables: CompositeDisposable?
        get() = compositeDisposable

    /**
     * The cast lets an action typed for any supertype of CartFragmentView run. Mosby's
     * ifViewAttached skips the action when no view is attached.
     */
    fun execute(action: MvpBasePresenter.ViewAction<in CartFragmentView>) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(action as MvpBasePresenter.ViewAction<CartFragmentView>)
    }
  fun fetchCart(
        context: Context,
        orderType: Float,
        vendorId: String,
        deliveryOption: String?
    ) {
    // The action receives this presenter itself, together with the order type, vendor, delivery
    // option and context.
    execute(
        CartLoadAction(
            this,
            orderType,
            vendorId,
            deliveryOption, context
        )
    )

}
}
