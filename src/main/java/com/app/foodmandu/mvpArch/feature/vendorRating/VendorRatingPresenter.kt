package com.app.foodmandu.mvpArch.feature.vendorRating

import android.app.Activity
import app.callbacks.ActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter

class VendorRatingPresenter : BasePresenter<VendorRatingView>() {
    val interactor: VendorRatingInteractor = VendorRatingInteractor()

    /**
     * Loads the vendor's ratings; the activity shows the loader while they load.
     */
    fun fetchVendorRating(activity: Activity, vendorId: String?) {
        view?.let { ActionDispatcher(activity, 12, this, vendorId).run(it) }
    }
}
