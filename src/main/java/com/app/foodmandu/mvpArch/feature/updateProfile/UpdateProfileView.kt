/*
 * Callbacks that the profile presenter uses to report validation errors, success, messages and
 * loaded user data back to the screen.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.response.GeneralSuccessResponse

interface UpdateProfileView: BaseView {

    fun showPhoneError()
    fun showLastNameError()
    fun displayMessage(message: String)
    fun showFirstNameError()
    /**
     * The response may be null, so implementations must read its fields null-safely.
     */
    fun showUpdateSuccess(body: GeneralSuccessResponse?)
    fun showInvalidPhoneError()
    fun showUserInfo(info: UserInfo)
    fun onProfileInputValid()
}
