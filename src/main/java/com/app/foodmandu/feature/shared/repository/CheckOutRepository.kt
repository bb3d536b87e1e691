package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Checkout configuration and validation requests.
 */
class CheckOutRepository : BaseRepository()
