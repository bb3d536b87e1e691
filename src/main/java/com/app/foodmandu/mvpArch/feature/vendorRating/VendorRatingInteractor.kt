/*
 * Holds a VendorRatingRepository, and each interactor creates its own.
 */
package com.app.foodmandu.mvpArch.feature.vendorRating

import com.app.foodmandu.mvpArch.feature.repository.VendorRatingRepository

class VendorRatingInteractor {
    val repository: VendorRatingRepository = VendorRatingRepository()
}
