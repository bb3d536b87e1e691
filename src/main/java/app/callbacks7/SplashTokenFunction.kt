/*
 * Turns an access token into the splash presenter's next piece of work. Mode 0 wraps an ActionTask
 * over the update-profile repository in a Single, which runs only once it is subscribed. Other
 * modes return whatever loadWithToken yields, so callers must cast the untyped result.
 */
package app.callbacks7

import app.profile.ActionTask
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import io.reactivex.internal.operators.single.SingleCreate

class SplashTokenFunction(val presenter: SplashScreenPresenter, val mode: Int): Function1<String, Any?> {
    override fun invoke(accessToken: String): Any? {
        return when (mode) {
            0 -> {
                SingleCreate(
                    ActionTask(presenter.loginInteractor.updateProfileRepository, 5, accessToken, presenter.compositeDisposable)
                )
            }
            else -> {
                presenter.interactor.repository.loadWithToken(accessToken, presenter.compositeDisposable)
            }
        }
    }
}
