package com.app.foodmandu.mvpArch.feature.changePassword

import app.dispatch2.RequestDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter

class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {
    val interactor: ChangePasswordInteractor = ChangePasswordInteractor()

    /**
     * The view action checks the three fields; valid input goes on to the change-password request.
     */
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        ifViewAttached(RequestDispatcher(oldPassword, newPassword, confirmPassword, this, 11))
    }
}
