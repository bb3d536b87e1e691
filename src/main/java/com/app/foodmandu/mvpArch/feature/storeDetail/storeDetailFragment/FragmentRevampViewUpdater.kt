package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem

/**
 * Shows a store fragment request's result: id 0 the store's categories, 1 a food item, any other
 * id the answer to a favourite change. flag is passed on as the view's favourite flag (for id 0,
 * whether the user is signed in).
 */
class FragmentRevampViewUpdater(
    private val view: StoreDetailRevampFragmentView,
    private val flag: Boolean,
    private val id: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                view.showSubCategories(p1 as List<*>)
                // As the store screen's StoreDetailRevampResponseHandler: then the first category's products, or the
                // second's for a signed-in user (whose first is the favourites).
                view.selectCategoryTab((p1.getOrNull(if (flag) 1 else 0) as? StoreCategoryResponseItem)?.categoryId)
                view.hideProgress()
            }
            1 -> {
                view.updateFoodItem(p1 as FoodItemsDto?, flag)
                view.hideProgress()
            }
            else -> view.makeFoodFavouriteUnFavouriteSuccess(p1 as GeneralSuccessResponse?, flag)
        }
        return Unit
    }
}
