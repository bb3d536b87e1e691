package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Store detail requests: categories, products, favourites and timing.
 */
class StoreRepository : BaseRepository()
