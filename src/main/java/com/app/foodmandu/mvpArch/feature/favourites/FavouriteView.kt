/*
 * View contract for the favourites screen; it receives each loaded page of favourite vendors.
 */
package com.app.foodmandu.mvpArch.feature.favourites

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.HomeSubCategoryDTO

public interface FavouriteView : BaseView {
    fun showFavourites(response: ArrayList<HomeSubCategoryDTO>?)
}
