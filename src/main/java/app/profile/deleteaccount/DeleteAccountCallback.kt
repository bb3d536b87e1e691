/*
 * Passes a call's result to the delete-account view, with kind naming the value's type: 0 and 2
 * expect a Throwable and show its localized message, 1 a form response to display, any other kind
 * a success response reported as the deletion. Every branch then hides progress and returns Unit.
 */
package app.profile.deleteaccount

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountView

class DeleteAccountCallback(private val view: DeleteAccountView, private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val error = value as Throwable
                view.showMessage(error.localizedMessage)
                view.hideProgress()
                return Unit
            }
            1 -> {
                val response = value as DeleteAccountFormResponse
                view.showDeleteAccountForm(response)
                view.hideProgress()
                return Unit
            }

            2 -> {
                val error = value as Throwable
                view.showMessage(error.localizedMessage)
                view.hideProgress()
                return Unit
            }

            else -> {
                // A value of the wrong type fails this cast before the view is touched.
                val response = value as GeneralSuccessResponse
                view.onAccountDeleted(response)
                view.hideProgress()
                return Unit
            }
        }

    }
}
