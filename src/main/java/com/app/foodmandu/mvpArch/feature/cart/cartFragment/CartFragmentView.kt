/*
 * Declares the callbacks a cart screen receives: loading and refresh states, the item count,
 * totals, messages, the typed item list, single food and product updates, favourite results,
 * failures and clearing.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartFragment

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto

interface CartFragmentView : BaseView {
    fun showCartLoader()
    fun onCartCountChanged(itemCount: Int?)
    /**
     * Totals may be null here, unlike in the checkout view.
     */
    fun showCartTotals(cartTotals: ShoppingCartTotalMain?)
    fun onEmptyCart()
    fun showCartMessage(message: String)
    /**
     * Items are typed as ShoppingCartTotals, which is the type RowIdComparator casts to.
     */
    fun onItemsUpdated(count: Int?, items: List<ShoppingCartTotals>)
    fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?)
        fun onFoodItemLoaded(item: FoodItemsDto)
    fun onCartRefreshed()
    fun onProductUpdated(productId: Int?)
    fun onRequestFailed(message:String)
    fun onCartCleared()
}
