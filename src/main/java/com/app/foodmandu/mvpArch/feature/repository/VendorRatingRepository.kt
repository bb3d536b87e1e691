package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * A vendor's ratings.
 */
class VendorRatingRepository : BaseRepository()
