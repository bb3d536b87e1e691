package com.app.foodmandu.mvpArch.feature.restaurantDetail

/**
 * Reports a tap in the category sheet: the category's id, and the food's id for a menu row
 * (null for the category header).
 */
interface CategoryClickListener {
    fun onClick(categoryId: Int?, foodId: Int?)
}
