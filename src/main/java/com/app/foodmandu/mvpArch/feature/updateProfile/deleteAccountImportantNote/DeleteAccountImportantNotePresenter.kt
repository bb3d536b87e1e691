/*
 * Presenter for the delete-account note screen. It keeps its own DeleteAccountInteractor and
 * passes a view action carrying the proceed flag to ifViewAttached, so the action runs only while
 * a view is attached.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote

import app.callbacks3.DeleteAccountNoteViewAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountInteractor

class DeleteAccountImportantNotePresenter : BasePresenter<DeleteAccountImportantNoteView>() {
    val interactor: DeleteAccountInteractor = DeleteAccountInteractor()

    fun getDeleteAccountForm(proceed: Boolean) {
        // The suppression covers the unchecked cast to the view action type that ifViewAttached
        // takes.
        @Suppress("UNCHECKED_CAST")
        ifViewAttached(DeleteAccountNoteViewAction(0, this, proceed) as MvpBasePresenter.ViewAction<DeleteAccountImportantNoteView>)
    }
}
