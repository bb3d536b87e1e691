package com.app.foodmandu.mvpArch.feature.splashScreen

import android.content.Intent
import app.callbacks6.PresenterViewAction
import app.profile.ActionTask
import app.ui.cart.ViewActionDispatcher
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.model.InboxLink
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.homePageLayout.Items
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.mvpArch.feature.login.LoginInteractor
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The shared dispatchers serve every view type, so their ViewAction is cast to this presenter's view.
@Suppress("UNCHECKED_CAST")
class SplashScreenPresenter : BasePresenter<SplashScreenView>() {

    val interactor = SplashScreenInteractor()
    val loginInteractor = LoginInteractor()

    /**
     * Token from the token endpoint: a guest token when refreshToken is empty, else the refresh
     * grant. The result reaches onLoginSuccess or showFailure.
     */
    fun fetchAccessToken(refreshToken: String?) {
        ifViewAttached(PresenterViewAction(refreshToken, this, 2) as ViewAction<SplashScreenView>)
    }

    /** Signs in again with the stored social account; the result reaches onSocialLoginSuccess. */
    fun loginWithSocial(request: SocialLoginRequest, socialLogin: SocialLogin) {
        ifViewAttached(ActionTask(this, 7, request, socialLogin) as ViewAction<SplashScreenView>)
    }

    /** Signs in again with the stored Facebook or Google account. */
    fun loginWithSocial(socialLogin: SocialLogin) {
        val loginName = if (socialLogin.socialLoginType === SocialLoginType.FACEBOOK) "Facebook" else "Google"
        loginWithSocial(SocialLoginRequest(socialLogin.email, socialLogin.userName, socialLogin.token,
            socialLogin.fullName, "Android", loginName, "false", socialLogin.providerId), socialLogin)
    }

    /** Keeps the token of a social sign-in; false where the account can't sign in again. */
    fun saveSocialLogin(loginResponse: LoginResponseDto): Boolean {
        val accessToken = loginResponse.accessToken
        if (accessToken.isNullOrEmpty() || loginResponse.expiresIn == 0) return false
        Util.saveAccessToken(accessToken)
        Util.saveTokenType(loginResponse.tokenType)
        loginResponse.expiresIn?.let { Util.saveExpireDate(it.toDouble()) }
        Util.setLoggedIn(true)
        Util.setSocialLogin(true)
        return true
    }

    /**
     * Keeps the token endpoint's answer as the login screen keeps a signed-in user's (token, its
     * type, the credentials with the new refresh token), or as the guest sign-in keeps a guest's.
     */
    fun saveLogin(loginResponse: LoginResponseDto?) {
        val accessToken = loginResponse?.accessToken
        if (accessToken.isNullOrEmpty()) return
        Util.saveAccessToken(accessToken)
        Util.saveTokenType(loginResponse.tokenType)
        if (!Util.isLoggedIn()) Util.setGuestLogin(true)
        val issued = SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().time)
        loginResponse.expiresIn?.let {
            UserCredentials.deleteAll()
            UserCredentials(accessToken, loginResponse.tokenType, it, loginResponse.refreshToken, loginResponse.userName,
                loginResponse.fullName, issued, loginResponse.expiresDate).save()
        }
    }

    /** Without a preferred location the user picks one, [deepLink] going along; else the home layout is loaded, then [openMain]. */
    fun openNext(activity: BaseMvpActivity<*, *>, deepLink: InboxLink? = null, openMain: () -> Unit) {
        if (LocationPreference.preferredLocation == null) {
            activity.startActivity(Intent(activity, PreferredLocationActivity::class.java).putExtra("intent_source", "Splash").putExtra("INTENT_DEEPLINK", deepLink))
            activity.finish()
            return
        }
        getHomePageLayout(activity, object : HomeCategoriesHttpService.HomeCategoriesListener {
            override fun onSuccess() = openMain()

            override fun onError(error: String?) {
                ifViewAttached { it.showFailure(error) }
            }
        })
    }

    /** The signed-in user's profile, handed to onUserInfoLoaded. */
    fun getUserInfo() {
        ifViewAttached(ViewActionDispatcher(this, 0) as ViewAction<SplashScreenView>)
    }

    /** Loads the home layout for the chosen location and stores it; the listener hears the end. */
    fun getHomePageLayout(activity: BaseMvpActivity<*, *>, listener: HomeCategoriesHttpService.HomeCategoriesListener) {
        ifViewAttached(ActionTask(this, 9, activity, listener) as ViewAction<SplashScreenView>)
    }

    /** Stores one item of a home layout section under its saved reference row. */
    fun saveSplashItem(item: Items?, referenceItemId: Long?) {
        CategoryListPresenter.saveCategoryItems(item, referenceItemId)
    }
}
