package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Universal search host requests (vendor suggestions).
 */
class HostActivityRepository : BaseRepository()
