/*
 * Passes a single value to the ManageDeliveryAddressView method chosen by mode, casting the value
 * to the type that method needs. Modes 0 and 2 expect a Throwable, mode 1 a String, mode 3 a
 * nullable UserInfo, and any mode outside 0 to 4 a UserInfoResponse. Mode 4 ignores the value.
 */
package callbacks

import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.response.userinfo.Addresse
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressView

class ManageDeliveryAddressViewCallback(val view: ManageDeliveryAddressView, val mode: Int):
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                view.hideProgress()
                (value as Throwable).printStackTrace()
            }
            1 -> view.onDeleteAddressSuccess(value as String)
            2 -> {
                view.showMessage((value as Throwable).message)
            }
            3 -> {
                // A null UserInfo, or one with a null or empty address list, clears the addresses
                // instead of loading them.
                if (!(value as UserInfo?)?.userAddresses.isNullOrEmpty()) view.onUserAddressListLoaded(
                    (value as UserInfo?)?.userAddresses!!)
                else view.clearAddresses()
            }
            4 -> view.clearAddresses()
            else -> {
                view.hideProgress()
                // userAddresses must be an ArrayList at runtime, or this cast throws
                // ClassCastException.
                view.onAddressListLoaded((value as UserInfoResponse).userAddresses as ArrayList<Addresse>)
            }
        }
    }
}
