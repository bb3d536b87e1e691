/*
 * Callbacks for the delete screen: first the form with its reasons arrives, then the server's
 * success response once the account is deleted.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse

interface DeleteAccountView : BaseView {
    fun showDeleteAccountForm(response: DeleteAccountFormResponse)
    fun onAccountDeleted(response: GeneralSuccessResponse)
}
