package com.app.foodmandu.mvpArch.feature.favourites

import com.app.foodmandu.feature.shared.base.BasePresenter

/**
 * Loads the user's favourite vendors a page at a time.
 */
class FavouritePresenter : BasePresenter<FavouriteView>() {
    val favouriteInteractor: FavouriteInteractor = FavouriteInteractor()

    /**
     * Runs the action, which fetches a token first, while a view is attached.
     */
    fun executeWithToken(action: FavouriteLoadAction) {
        ifViewAttached { action.run(it) }
    }
}
