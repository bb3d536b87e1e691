package com.app.foodmandu.mvpArch.feature.login

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.util.Util
import io.reactivex.functions.Consumer

class LoginPresenter : BasePresenter<LoginView>() {
    @JvmField
    var interactor: LoginInteractor? = LoginInteractor()

    /**
     * Hands the stored access token to [call], which makes the request that needs it.
     */
    fun callWithToken(call: Consumer<String>) {
        call.accept(Util.getAccessToken())
    }
}
