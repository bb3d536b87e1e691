package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Deletes the user's delivery addresses.
 */
class ManageDeliveryAddressRepository : BaseRepository()
