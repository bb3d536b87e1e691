package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Vendors the user ordered from, for the order history filter.
 */
class OrderHistoryFilterRepository : BaseRepository()
