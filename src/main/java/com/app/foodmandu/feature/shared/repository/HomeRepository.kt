package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Home screen requests: active orders, shake game, city status and click logging.
 */
class HomeRepository : BaseRepository()
