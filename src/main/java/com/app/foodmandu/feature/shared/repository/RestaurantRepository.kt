package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Restaurant detail requests: vendor details, menu, timing, favourites and AR prizes.
 */
class RestaurantRepository : BaseRepository()
