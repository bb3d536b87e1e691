package com.app.foodmandu.mvpArch.feature.shoppingCart

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.ShoppingCart

/**
 * Callbacks of the basket list: the stored baskets once fetched or after a delete, or an error.
 */
interface ShoppingCartView : BaseView {
    fun showShoppingCarts(shoppingCarts: ArrayList<ShoppingCart>)
    fun showCartError()
}
