package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.model.CategoryResult
import com.app.foodmandu.model.HomeSubCategoryDTO

/**
 * One function acting as the success handler (mode 0) or the failure handler (any other mode),
 * fixed at construction.
 */
class CategoryListCallback(val view: CategoryListView, mode: Int) : (Any?) -> Unit {

    private val _callback = when(mode){
        0->{categoryResult: Any?->
            val topFoodResult = categoryResult as List<CategoryResult>?

            val fonePayArrayList = ArrayList<HomeSubCategoryDTO>()
            // A null result still reaches showCategories, as an empty list.
            topFoodResult?.map {
                    homeSubCategoryDTO->
                val topFood = HomeSubCategoryDTO()
                topFood.name = homeSubCategoryDTO.name
                topFood.vendorLocation = homeSubCategoryDTO.address1
                topFood.distance = homeSubCategoryDTO.distance ?: 0.0
                topFood.cuisine = homeSubCategoryDTO.cuisine
                topFood.openingHours = homeSubCategoryDTO.openingHours
                topFood.vendorNotice = homeSubCategoryDTO.vendorNotice
                // Only an isFavorite of exactly 1 counts; any other value, including null, is
                // false.
                topFood.isFavouriteInt =homeSubCategoryDTO.isFavorite==1
                topFood.vendorId = homeSubCategoryDTO.id ?: 0
                topFood.logo = homeSubCategoryDTO.vendorCoverImageName
                // Only true maps to 1; false or null maps to 0.
                topFood.setVendorClosed(if (homeSubCategoryDTO.isVendorClosed == true) 1 else 0)
                topFood.image = homeSubCategoryDTO.vendorLogoImageName
                topFood.promoText = homeSubCategoryDTO.promoText
                topFood.vendorCloseLabel = homeSubCategoryDTO.vendorCloseLabel
                topFood.estimatedTime = homeSubCategoryDTO.estimatedTime
                topFood.deliveryCharge = homeSubCategoryDTO.deliveryCharge
                topFood.vendorRatingString = homeSubCategoryDTO.vendorRatingString
                topFood.deliveryDistanceString = homeSubCategoryDTO.deliveryDistanceString
                fonePayArrayList.add(topFood)
            }


         view.showCategories(fonePayArrayList)

        }
        else ->{

                // The view gets the empty list before the cast, so it is updated even if error is
                // not a Throwable.
                error: Any?, ->
            val fonePayReferenceList = ArrayList<HomeSubCategoryDTO>()
            view.showCategories(fonePayReferenceList)

            (error as Throwable).printStackTrace()
        }
    }

    override fun invoke(p1: Any?) = _callback(p1)
}
