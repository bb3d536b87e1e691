package com.app.foodmandu.mvpArch.feature.storeSearch

import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * The store search's requests are view actions run against the attached view; they reach the
 * server through the interactor's repositories.
 */
class StoreSearchPresenter : BasePresenter<StoreSearchView>() {
    val interactor: StoreSearchInteractor = StoreSearchInteractor()
}
