/*
 * Callbacks for the password reset dialog: success with a nullable server response, a free-text
 * error, and separate network and general failures.
 */
package com.app.foodmandu.mvpArch.feature.forgotPasswordDialog

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessMessageResponse

interface ForgotPasswordDialogView : BaseView {
    fun onPasswordResetSuccess(response: GeneralSuccessMessageResponse?)
    fun showErrorMessage(message: String?)
    fun showResetNetworkError()
    fun showResetError()
}
