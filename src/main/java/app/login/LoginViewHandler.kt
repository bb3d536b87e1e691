package app.login

import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.mvpArch.feature.login.LoginView

/**
 * Result of the email and password login: kind 5 takes the token response, any other kind the
 * error.
 */
class LoginViewHandler(private val view: LoginView, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            5 -> view.onLoginSuccess(value as LoginResponseDto?)
            else -> {
                view.onLoginCompleted()
                view.showLoginMessage((value as Throwable).localizedMessage)
            }
        }
        return Unit
    }
}
