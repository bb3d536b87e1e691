package com.app.foodmandu.mvpArch.feature.more

import com.app.foodmandu.mvpArch.feature.repository.MoreRepository

/**
 * Holds the More screen's repository. Each instance creates its own repository.
 */
class MoreInteractor {
    val repository: MoreRepository = MoreRepository()
}
