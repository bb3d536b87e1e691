package loginviews

import com.app.foodmandu.mvpArch.feature.login.LoginView

/**
 * Error of the social login request: the progress closes and the view reports the failed login
 * for the provider it started.
 */
class SocialLoginErrorHandler(private val view: LoginView, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        (error as Throwable).printStackTrace()
        view.hideProgress()
        view.onLoginCancelled()
        return Unit
    }
}
