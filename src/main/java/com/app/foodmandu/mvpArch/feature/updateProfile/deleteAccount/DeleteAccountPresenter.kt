/*
 * Runs the delete-account requests as view actions through ifViewAttached, so nothing runs while
 * no view is attached. One request loads the form with its reasons, and the other sends the
 * request built by the fragment.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount

import app.dispatch2.ViewActionDispatcher
import app.profile.deleteaccount.DeleteAccountViewAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class DeleteAccountPresenter : BasePresenter<DeleteAccountView>() {
    val interactor: DeleteAccountInteractor = DeleteAccountInteractor()

    /**
     * Exposes the base presenter's composite disposable under a public name.
     */
    val disposables: CompositeDisposable?
        get() = compositeDisposable

    /**
     * Loads the form: the reasons a user can pick before deleting the account.
     */
    fun getDeleteAccountForm() {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(DeleteAccountViewAction(this, 1) as MvpBasePresenter.ViewAction<DeleteAccountView>)
    }

    /**
     * The request carries the checked reason's id and the trimmed comment, as the fragment builds
     * them.
     */
    fun deleteAccount(request: DeleteAccountRequest) {
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(ViewActionDispatcher(this, request, 13) as MvpBasePresenter.ViewAction<DeleteAccountView>)
    }
}
