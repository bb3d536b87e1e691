/*
 * Carries a food menu's full item list, its categories and favourites, each nullable and null by
 * default.
 */
package com.app.foodmandu.model.viewModel.foodMenu

import com.app.foodmandu.model.Category
import com.app.foodmandu.model.FoodMenu

class FoodMenuVM(
        val foodMenuListAll: ArrayList<FoodMenu>? = null,
        val foodCategoryList: ArrayList<Category>? = null,
        val foodMenuListFavourite: ArrayList<FoodMenu>? = null
)
