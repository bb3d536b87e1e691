/*
 * Contract the presenter calls to drive the change-password screen. It shows or hides one error
 * label per field, reports error messages, and delivers the success response.
 * ChangePasswordFragment implements it.
 */
package com.app.foodmandu.mvpArch.feature.changePassword

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse

interface ChangePasswordView : BaseView {
    fun showErrorMessage(message: String?)
    fun showCurrentPasswordError()
    fun showNewPasswordError()
    fun hideNewPasswordError()
    fun hideCurrentPasswordError()
    fun hideConfirmPasswordError()
    fun showOldPasswordError()
    fun showConfirmPasswordError()
    fun onChangePasswordSuccess(response: GeneralSuccessResponse?)
    fun hideOldPasswordError()
    fun onPasswordInputValid()
}
