/*
 * Looks up the first shopping cart row stored for a restaurant id, or null when none matches.
 */
package com.app.foodmandu.mvpArch.database

import com.activeandroid.query.Select
import com.app.foodmandu.model.ShoppingCart

object ShoppingCartDbManager {
    fun getShoppingCartByRestaurantId(restaurantId: String?): ShoppingCart? {
        return Select().from(ShoppingCart::class.java)
            .where("mRestaurantId= ?", restaurantId).executeSingle()
    }
}
