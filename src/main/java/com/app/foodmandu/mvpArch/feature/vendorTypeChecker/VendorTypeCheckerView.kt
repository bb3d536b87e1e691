package com.app.foodmandu.mvpArch.feature.vendorTypeChecker

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.restaurant.VendorDetailDto

interface VendorTypeCheckerView : BaseView {
    /**
     * Receives the vendor found for the id, or null with the message to show.
     */
    fun onVendorTypeChecked(vendorDetail: VendorDetailDto?, message: String?)
}
