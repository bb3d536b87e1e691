package app.forgot

import com.app.foodmandu.model.response.GeneralSuccessMessageResponse
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogView

/**
 * Result of the reset-link request: kind 0 takes the response, any other kind the error.
 */
class ForgotViewConsumer(private val view: ForgotPasswordDialogView, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        view.hideProgress()
        when (kind) {
            0 -> view.onPasswordResetSuccess(value as GeneralSuccessMessageResponse?)
            else -> view.showErrorMessage((value as Throwable).localizedMessage)
        }
        return Unit
    }
}
