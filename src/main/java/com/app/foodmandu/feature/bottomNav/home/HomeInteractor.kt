package com.app.foodmandu.feature.bottomNav.home

import com.app.foodmandu.feature.shared.repository.HomeRepository
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository

/**
 * The home tab's requests: active orders, shake game, city status and click logging through
 * [repository]; the home page layout through [layoutRepository].
 */
class HomeInteractor {
    @JvmField
    val repository = HomeRepository()

    @JvmField
    val layoutRepository = HomePageLayoutRepository()
}
