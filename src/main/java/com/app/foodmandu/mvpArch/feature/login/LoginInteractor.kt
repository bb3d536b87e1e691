package com.app.foodmandu.mvpArch.feature.login

import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository

/**
 * Holds the repositories of the login flow: the token requests and, after a login, the profile.
 */
class LoginInteractor {
    @JvmField
    val repository: LoginRepository = LoginRepository()

    @JvmField
    val updateProfileRepository: UpdateProfileRepository = UpdateProfileRepository()
}
