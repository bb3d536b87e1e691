package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * City list and reverse geocoding of the address picker.
 */
class DirectionMapRepository : BaseRepository()
