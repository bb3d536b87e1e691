package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.feature.shared.repository.UniversalSearchRepository
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import io.reactivex.disposables.CompositeDisposable

class UniversalSearchInteractor {
    val repository: UniversalSearchRepository = UniversalSearchRepository()

    /** The app info for the user of [token]; the search screen takes its store config from it. */
    fun search(token: String, disposables: CompositeDisposable?) = AppInfoRepository().fetch(token, disposables)
}
