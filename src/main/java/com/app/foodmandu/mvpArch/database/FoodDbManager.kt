package com.app.foodmandu.mvpArch.database

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.app.foodmandu.model.Food

object FoodDbManager {
    /**
     * Removes every row with this foodId; nothing happens when none match.
     */
    fun deleteFood(foodId: Int) {
        Delete().from(Food::class.java).where("foodId = ?", foodId).execute<Food>()
    }

    /**
     * Returns null when no row has this foodId.
     */
    fun getFoodById(foodId: Int): Food? {
        return Select().from(Food::class.java).where("foodId = ?", foodId).executeSingle()
    }

    fun getFoodsByRestaurantId(storeId: String?): List<Food> {
        return Select().from(Food::class.java).where("restaurantId = ?", storeId).execute()
    }

    /** A product's cart row; its foodId is the product id. Null when it is not in the cart. */
    fun getFoodByProductId(productId: Int): Food? {
        return Select().from(Food::class.java).where("foodId = ?", productId).executeSingle()
    }

    fun deleteFoodByProductId(productId: Int) {
        Delete().from(Food::class.java).where("foodId = ?", productId).execute<Food>()
    }

    /** The cart rows of one store. */
    fun getFoodsByVendorId(vendorId: String?): List<Food?> {
        return Select().from(Food::class.java).where("restaurantId = ?", vendorId).execute()
    }
}
