package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Universal search of restaurants and food.
 */
class UniversalSearchRepository : BaseRepository()
