package com.app.foodmandu.mvpArch.feature.shoppingCartDialog

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse

/**
 * Callbacks of the add-to-cart dialog: cart updated, favourite toggled, progress and errors.
 */
interface ShoppingCartDialogView : BaseView {
    fun showProgress()
    fun onCartUpdated()
    fun showErrorMessage(message: String?)
    fun makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse: GeneralSuccessResponse)
    fun makeFoodFavouriteUnFavouriteFailed()
}
