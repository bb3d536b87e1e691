/*
 * Delivers one of three revamp results to the view, and the constructor's id fixes which: 0 is a
 * food-item payload, 1 is a category list, and any other value is a favourite toggle result.
 * fromAdapter is passed through to the view for food items and favourites. For categories it
 * instead decides which category id goes to setCartCount.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem

import kotlin.Unit
import kotlin.jvm.functions.Function1

class StoreDetailRevampResponseHandler(
    private val view: StoreDetailRevampView,
    private val fromAdapter: Boolean,
    private val id: Int,
) :
    Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (id) {
            0 -> {
                val foodItemsDto = p1 as FoodItemsDto
                view.showFoodItem(foodItemsDto, fromAdapter)
                view.hideProgress()
            }

            1 -> {
                val storeCategoryResponse = p1 as List<StoreCategoryResponseItem>
                view.showCategories(storeCategoryResponse)
                // fromAdapter picks the second category, otherwise the first. A list that is too
                // short gives null; for example, a single category with fromAdapter true sets
                // null.
                val categoryId = if (fromAdapter)
                    storeCategoryResponse.getOrNull(1)?.categoryId
                else
                    storeCategoryResponse.firstOrNull()?.categoryId
                view.setCartCount(categoryId)
                view.hideProgress()
            }

            else -> {
                val foodFavourite = p1 as GeneralSuccessResponse
                view.makeFoodFavouriteUnFavouriteSuccess(
                    foodFavourite,
                    fromAdapter,
                )
            }
        }

        // Returns Unit whatever the branch, to satisfy the Function1 signature.
        return Unit
    }
}
