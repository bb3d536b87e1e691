/*
 * View contract whose one callback receives the loaded vendor rating response.
 */
package com.app.foodmandu.mvpArch.feature.vendorRating

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.vedorRating.VendorRatingResponse

interface VendorRatingView : BaseView {
    fun onVendorRatingLoaded(response: VendorRatingResponse)
}
