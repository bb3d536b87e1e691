package com.app.foodmandu.mvpArch.feature.forgotPasswordDialog

import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ForgotPasswordDialogPresenter : BasePresenter<ForgotPasswordDialogView>() {
    val interactor: ForgotPasswordDialogInteractor = ForgotPasswordDialogInteractor()

    /**
     * The email is checked by the view action before the reset link is asked for. The language is
     * not sent.
     */
    fun onConfirmClicked(email: String?, language: String?) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(ViewActionDispatcher(email, this) as MvpBasePresenter.ViewAction<ForgotPasswordDialogView>)
    }
}
