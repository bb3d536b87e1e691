package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Guest log-in at start.
 */
class SplashScreenRepository : BaseRepository() {

    /** The home layout for the chosen location, asked for with the token. */
    fun loadWithToken(token: String?, disposable: CompositeDisposable?) =
        HomePageLayoutRepository().fetchHomePageLayout(token, disposable)
}
