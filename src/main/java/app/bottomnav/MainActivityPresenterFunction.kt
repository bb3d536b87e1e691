/*
 * Starts one of two presenter fetches with the given token, both tied to the presenter's composite
 * disposable; index 0 runs the main fetch, and any other index fetches notifications.
 */
package app.bottomnav

import com.app.foodmandu.feature.bottomNav.MainActivityPresenter

class MainActivityPresenterFunction(
    private val presenter : MainActivityPresenter,
    private val index : Int,
) : (String) -> Any? {

    override fun invoke(token: String): Any? = when (index) {

        0 -> presenter.mainInteractor.fetch(token, presenter.compositeDisposable)

        else -> presenter.notificationInteractor.fetchNotifications(token, 1, 20, "All", presenter.compositeDisposable)
    }
}
