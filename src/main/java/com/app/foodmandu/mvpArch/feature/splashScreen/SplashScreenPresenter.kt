package com.app.foodmandu.mvpArch.feature.splashScreen

import app.callbacks6.PresenterViewAction
import app.profile.ActionTask
import app.ui.cart.ViewActionDispatcher
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.response.homePageLayout.Items
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.mvpArch.feature.login.LoginInteractor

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
