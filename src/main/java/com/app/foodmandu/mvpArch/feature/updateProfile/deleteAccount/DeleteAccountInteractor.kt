package com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount

import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository

/**
 * Serves both delete-account screens: the form with its reasons and the deletion itself.
 */
class DeleteAccountInteractor {
    val repository: DeleteAccountRepository = DeleteAccountRepository()
}
