package com.app.foodmandu.feature.homeCategories

/**
 * The category list presenter's interactor.
 */
class CategoryListInteractor
