/*
 * Each interactor constructs a new FavouriteRepository when it is created and exposes it
 * read-only.
 */
package com.app.foodmandu.mvpArch.feature.favourites

import com.app.foodmandu.mvpArch.feature.repository.FavouriteRepository

/**
 * Holds the favourites screen's repository.
 */
class FavouriteInteractor {
    val favouriteRepository: FavouriteRepository = FavouriteRepository()
}
