package com.app.foodmandu.mvpArch.feature.signUp

import app.api.rx.ApiSingleTask
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class SignUpPresenter : BasePresenter<SignUpView>() {
    val interactor: SignUpInteractor = SignUpInteractor()

    /**
     * The form is checked by the view action; a valid form goes on to the sign-up request.
     */
    fun signUp(firstName: String, lastName: String, phone: String, email: String, password: String, confirmPassword: String) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(ApiSingleTask(email, password, confirmPassword, firstName, lastName, phone, this) as MvpBasePresenter.ViewAction<SignUpView>)
    }
}
