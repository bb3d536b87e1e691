/*
 * Callbacks the login flow drives on its screen: progress, messages and errors as string resources
 * or text, plain and social login success with nullable responses, loaded user info, cancellation
 * and completion.
 */
package com.app.foodmandu.mvpArch.feature.login

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.userinfo.UserInfoResponse

interface LoginView : BaseView {
    fun showLoginMessageRes(messageResId: Int)
    fun onLoginSuccess(response: LoginResponseDto?)
    fun onUserInfoLoaded(response: UserInfoResponse?)
    fun showLoginErrorRes(messageResId: Int)
    fun onSocialLoginSuccess(response: LoginResponseDto?, socialLogin: SocialLogin?)
    fun onLoginCancelled()
    fun showLoginProgress()
    fun showLoginMessage(message: String?)
    fun onLoginCompleted()
}
