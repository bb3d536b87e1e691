package com.app.foodmandu.mvpArch.feature.account

import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.response.homePageLayout.Items

class AccountPresenter : BasePresenter<AccountView>() {
    val interactor: AccountInteractor = AccountInteractor()

    /**
     * Saves the entries an account-page layout item holds under the reference row already stored
     * for that item.
     */
    fun saveAccountItem(item: Items?, referenceItemId: Long?) {
        CategoryListPresenter.saveCategoryItems(item, referenceItemId)
    }
}
