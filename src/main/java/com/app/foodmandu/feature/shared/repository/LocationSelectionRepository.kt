package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Serving-restaurant count for a picked location.
 */
class LocationSelectionRepository : BaseRepository() {

    /** The home page layout at the preferred location, for the user of [token]; requested when subscribed. */
    fun getPreferredLocations(token: String?, disposables: CompositeDisposable?) =
        HomePageLayoutRepository().fetchHomePageLayout(token, disposables)
}
