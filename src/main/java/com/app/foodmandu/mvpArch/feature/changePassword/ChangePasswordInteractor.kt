/*
 * Gives ChangePasswordPresenter the repository of its change-password request.
 */
package com.app.foodmandu.mvpArch.feature.changePassword

import com.app.foodmandu.mvpArch.feature.repository.ChangePasswordRepository

class ChangePasswordInteractor {
    val repository: ChangePasswordRepository = ChangePasswordRepository()
}
