/*
 * Wipes the locally stored carts through ActiveAndroid, one delete query per table: carts, then
 * cart items, then foods, with no shared transaction.
 */
package com.app.foodmandu.mvpArch.database

import com.activeandroid.query.Delete
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCart

object DeleteDbManagerNew {
    /**
     * Removes every stored cart, cart item and food row.
     */
    @JvmStatic
    fun deleteAll() {
        Delete().from(ShoppingCart::class.java).execute<ShoppingCart>()
        Delete().from(CartItem::class.java).execute<CartItem>()
        Delete().from(Food::class.java).execute<Food>()
    }
}
