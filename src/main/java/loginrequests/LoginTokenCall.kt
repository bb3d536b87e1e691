package loginrequests

import com.app.foodmandu.mvpArch.feature.login.LoginPresenter
import io.reactivex.functions.Consumer

/**
 * Last step of a login, once the profile is in: with the new token stored, the view finishes the
 * login and leaves the screen.
 */
class LoginTokenCall(private val presenter: LoginPresenter, private val kind: Int) : Consumer<String> {
    override fun accept(token: String) {
        presenter.view?.showLoginProgress()
    }
}
