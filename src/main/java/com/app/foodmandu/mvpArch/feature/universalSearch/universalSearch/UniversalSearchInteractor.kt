package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.feature.shared.repository.UniversalSearchRepository

class UniversalSearchInteractor {
    val repository: UniversalSearchRepository = UniversalSearchRepository()
}
