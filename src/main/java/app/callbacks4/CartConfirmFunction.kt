package app.callbacks4

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter

/**
 * The cart screen's flatMap step: with the access token, fetches the cart totals of vendor
 * [vendorId] for [subTotal] and [deliveryTitle]; a failed response becomes the error.
 */
class CartConfirmFunction(
    val presenter: CartFragmentPresenter,
    val subTotal: Float,
    val vendorId: String?,
    val deliveryTitle: String?
) : (Any?) -> Any? {

    override fun invoke(token: Any?): Any? =
        presenter.cartInteractor.repository.api
            .getCartTotals(token as String?, vendorId, subTotal, null, null, deliveryTitle, null)
            .map { response ->
                if (!response.isSuccessful) throw BaseRepository.errorFromResponse(response.code(), response.errorBody()?.string())
                response.body()!!
            }
}
