package com.app.foodmandu.mvpArch.feature.changePassword

import app.dispatch2.RequestDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {
    val interactor: ChangePasswordInteractor = ChangePasswordInteractor()

    /**
     * The view action checks the three fields; valid input goes on to the change-password request.
     */
    fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(RequestDispatcher(oldPassword, newPassword, confirmPassword, this, 11) as MvpBasePresenter.ViewAction<ChangePasswordView>)
    }
}
