/*
 * Turns a token string into the result of one of two presenter operations chosen by mode. Mode 0
 * fetches the home page layout through the cart checkout repository. Any other mode wraps an
 * ActionTask with action 5 on the profile repository in a SingleCreate. Both paths pass along the
 * presenter's composite disposable.
 */
package callbacks

import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter
import app.profile.ActionTask

import io.reactivex.internal.operators.single.SingleCreate

class ManageDeliveryAddressTokenFunction(
    val presenter: ManageDeliveryAddressPresenter,
    val mode: Int
): (String) -> Any {
    override fun invoke(token: String): Any {
        return when (mode){
            0 -> presenter.cartCheckoutInteractor.repository.fetchHomePageLayout(token, presenter.compositeDisposable)
            else -> SingleCreate(
                ActionTask(
                    presenter.manageDeliveryAddressInteractor.updateProfileRepository,
                    5,
                    token,
                    presenter.compositeDisposable
                )
            )
        }
    }

}
