package app.callback

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordView

/**
 * Result of the change-password request: kind 0 takes the response, any other kind the error.
 */
class PasswordViewConsumer(private val view: ChangePasswordView, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        view.hideProgress()
        when (kind) {
            0 -> view.onChangePasswordSuccess(value as GeneralSuccessResponse?)
            else -> view.showErrorMessage((value as Throwable).localizedMessage)
        }
        return Unit
    }
}
