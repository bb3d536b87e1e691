package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote

import app.callbacks3.DeleteAccountNoteViewAction
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountInteractor

class DeleteAccountImportantNotePresenter : BasePresenter<DeleteAccountImportantNoteView>() {
    val interactor: DeleteAccountInteractor = DeleteAccountInteractor()

    fun getDeleteAccountForm(proceed: Boolean) {
        ifViewAttached(DeleteAccountNoteViewAction(0, this, proceed))
    }
}
