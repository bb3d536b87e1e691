/*
 * Declares the callbacks the sign-up screen offers: success with the server response, an error
 * report for each field (some take a message resource id), and generic error and info messages.
 */
package com.app.foodmandu.mvpArch.feature.signUp

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse

interface SignUpView: BaseView {


    fun showSignUpSuccess(response: GeneralSuccessResponse?)

    fun showFirstNameError()

    fun showLastNameError()

    fun showPhoneError()

    fun showEmailError(messageId: Int)

    fun showPasswordError(messageId: Int)

    fun showConfirmPasswordError(messageId: Int)

    fun showErrorMessage(message: String?)

    fun showGeneralError()

    fun showInfo(message: String?)
}
