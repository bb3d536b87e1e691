package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Serving-restaurant count for a picked location.
 */
class LocationSelectionRepository : BaseRepository()
