package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Store search and auto-suggest requests.
 */
class StoreSearchRepository : BaseRepository()
