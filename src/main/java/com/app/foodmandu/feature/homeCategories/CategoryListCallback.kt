/*
 * Turns a raw async result into the HomeSubCategoryDTO list that CategoryListView shows. The mode
 * given at construction picks which of two lambdas invoke forwards to. Mode 0 treats the argument
 * as a list of CategoryResult and maps each one. Any other mode treats the argument as an error
 * and shows an empty list.
 */
package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.model.CategoryResult
import com.app.foodmandu.model.HomeSubCategoryDTO

class CategoryListCallback(val view: CategoryListView, mode: Int) : (Any?) -> Unit {

    /**
     * The branch is fixed once, in the constructor. Mode 0 expects a List<CategoryResult> or null,
     * and every other mode expects a Throwable.
     */
    private val _callback = when(mode){
        0->{categoryResult: Any?->
            val results = categoryResult as List<CategoryResult>?

            val categories = ArrayList<HomeSubCategoryDTO>()
            // A null list skips the mapping, so the view still receives an empty list.
            results?.map {
                    result->
                val category = HomeSubCategoryDTO()
                category.name = result.name
                category.vendorLocation = result.address1
                // A missing distance becomes 0.0 and a missing id becomes 0, so these fields are
                // never null.
                category.distance = result.distance ?: 0.0
                category.cuisine = result.cuisine
                category.openingHours = result.openingHours
                category.vendorNotice = result.vendorNotice
                // Only an isFavorite of exactly 1 counts as a favourite; 0, 2 or null all give
                // false.
                category.isFavouriteInt =result.isFavorite==1
                category.vendorId = result.id ?: 0
                category.logo = result.vendorCoverImageName
                // A null isVendorClosed counts as open and is stored as 0.
                category.setVendorClosed(if (result.isVendorClosed == true) 1 else 0)
                category.image = result.vendorLogoImageName
                category.promoText = result.promoText
                category.vendorCloseLabel = result.vendorCloseLabel
                category.estimatedTime = result.estimatedTime
                category.deliveryCharge = result.deliveryCharge
                category.vendorRatingString = result.vendorRatingString
                category.deliveryDistanceString = result.deliveryDistanceString
                categories.add(category)
            }


         view.showCategories(categories)

        }
        else ->{

                // The view is cleared with an empty list before the stack trace is printed.
                error: Any?, ->
            val categories = ArrayList<HomeSubCategoryDTO>()
            view.showCategories(categories)

            (error as Throwable).printStackTrace()
        }
    }

    override fun invoke(p1: Any?) = _callback(p1)
}
