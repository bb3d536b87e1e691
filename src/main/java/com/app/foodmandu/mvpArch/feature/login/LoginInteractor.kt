package com.app.foodmandu.mvpArch.feature.login

import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository

/**
 * The repositories a sign-in needs: the token calls and the profile load that follows them.
 */
class LoginInteractor {
    val repository: LoginRepository? = LoginRepository()
    val updateProfileRepository = UpdateProfileRepository()
}
