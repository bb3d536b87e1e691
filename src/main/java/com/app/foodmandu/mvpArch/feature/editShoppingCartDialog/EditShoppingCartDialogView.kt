/*
 * Declares what a shopping-cart editing dialog's presenter can tell its view: the cart contents,
 * an empty cart, the result of a favourite toggle, progress state and error text.
 */
package com.app.foodmandu.mvpArch.feature.editShoppingCartDialog

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse

interface EditShoppingCartDialogView: BaseView {
    fun showCartItems(response: List<*>)
    fun showEmptyCart()
    fun makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse: GeneralSuccessResponse)
    fun showProgress()
    fun hideDialogProgress()
    fun showError(error: String)
}
