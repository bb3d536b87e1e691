/*
 * Declares what the splash screen must handle: a failure message, the results of normal and social
 * login, loaded user info, and a move to the login screen.
 */
package com.app.foodmandu.mvpArch.feature.splashScreen

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.userinfo.UserInfoResponse

interface SplashScreenView : BaseView {

    fun showFailure(message: String?)

    fun onSocialLoginSuccess(loginResponse: LoginResponseDto, socialLogin: SocialLogin)
    fun onLoginSuccess(loginResponse: LoginResponseDto?)

    fun onUserInfoLoaded(userInfoResponse: UserInfoResponse?)


    fun navigateToLogin()
}
