/*
 * View contract that receives the categories to display. CategoryListCallback passes it an empty
 * list on error.
 */
package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.HomeSubCategoryDTO

interface CategoryListView:BaseView {
    fun showCategories(categories: ArrayList<HomeSubCategoryDTO>)
}
