package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.feature.http.HomeCategoriesHttpService

/**
 * Reports the end of the category list's home layout save: status 200 is success, any other
 * status an error with its message.
 */
class CategoryListPresenterGetHomeCategories(val listener: HomeCategoriesHttpService.HomeCategoriesListener) : (Int, String?) -> Unit {
    override fun invoke(status: Int, message: String?) {
        if (status == 200) listener.onSuccess() else listener.onError(message)
    }
}
