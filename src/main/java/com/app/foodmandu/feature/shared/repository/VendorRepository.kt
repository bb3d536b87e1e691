package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Vendor availability and add-to-cart warning requests.
 */
class VendorRepository : BaseRepository()
