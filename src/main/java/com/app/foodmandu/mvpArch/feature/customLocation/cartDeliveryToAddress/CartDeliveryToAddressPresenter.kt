package com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.repository.AddAddressRepository

/**
 * Presenter of the address form. The add or update request runs in app.callbacks.ActionDispatcher
 * (kind 15), which reaches the repository below.
 */
class CartDeliveryToAddressPresenter : BasePresenter<CartDeliveryToAddressView>() {

    /** Adds or updates an address. */
    class Interactor {
        val repository = AddAddressRepository()
    }

    val interactor = Interactor()
}
