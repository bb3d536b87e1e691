package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.feature.shared.repository.CategoryListRepository

/**
 * The category list presenter's interactor.
 */
class CategoryListInteractor {
    val repository = CategoryListRepository()
}
