package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse

interface DeleteAccountImportantNoteView : BaseView {
    /**
     * [proceed] tells whether the user asked to go on to the delete form.
     */
    fun showDeleteAccountForm(response: DeleteAccountFormResponse, proceed: Boolean)
}
