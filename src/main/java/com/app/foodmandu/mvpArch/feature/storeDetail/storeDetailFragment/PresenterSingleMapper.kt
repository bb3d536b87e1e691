package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.bottomNav.StoreConfigInteractor

/**
 * Maps the token to the store tab's config request: the stored StoreConfig row.
 */
class PresenterSingleMapper(val presenter: StoreDetailRevampFragmentPresenter, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as String
        return StoreConfigInteractor().createRequest()
    }
}
