package com.app.foodmandu.mvpArch.feature.vendorTypeChecker

import app.detail.actions.RestaurantLoadAction
import com.app.foodmandu.feature.shared.base.BasePresenter

class VendorTypeCheckerPresenter : BasePresenter<VendorTypeCheckerView>() {
    val interactor: VendorTypeCheckerInteractor = VendorTypeCheckerInteractor()

    /**
     * Fetches the vendor's details for the given location; the view then opens the matching screen.
     */
    fun checkVendorType(vendorId: String?, latitude: Double, longitude: Double) {
        view?.let { RestaurantLoadAction(this, vendorId, latitude, longitude, 0).run(it) }
    }
}
