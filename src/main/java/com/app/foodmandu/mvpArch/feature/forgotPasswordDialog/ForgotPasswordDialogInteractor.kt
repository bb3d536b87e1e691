/*
 * Each interactor creates its own ForgotPasswordDialogRepository and exposes it read-only.
 */
package com.app.foodmandu.mvpArch.feature.forgotPasswordDialog

import com.app.foodmandu.mvpArch.feature.repository.ForgotPasswordDialogRepository

class ForgotPasswordDialogInteractor {
    val repository: ForgotPasswordDialogRepository = ForgotPasswordDialogRepository()
}
