package com.app.foodmandu.mvpArch.feature.updateProfile

import app.callbacks2.CallbackAdapter
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class UpdateProfilePresenter : BasePresenter<UpdateProfileView>() {
    val interactor: UpdateProfileInteractor = UpdateProfileInteractor()

    val disposables: CompositeDisposable?
        get() = compositeDisposable

    fun fetchUserInfo() {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(CallbackAdapter(this, 0) as MvpBasePresenter.ViewAction<UpdateProfileView>)
    }

    /**
     * The view action checks the names and phone; valid input goes on to the update request. The
     * email is not editable and is not sent.
     */
    fun updateProfile(firstName: String, lastName: String, email: String, phone: String) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(RequestDispatcher(firstName, lastName, phone, this, 10) as MvpBasePresenter.ViewAction<UpdateProfileView>)
    }
}
