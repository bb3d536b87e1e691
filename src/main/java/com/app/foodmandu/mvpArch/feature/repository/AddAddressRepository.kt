package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Adds or updates a delivery address.
 */
class AddAddressRepository : BaseRepository()
