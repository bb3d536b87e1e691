/*
 * Adapts AccountPresenter work to a one-argument function whose kind is fixed by the constructor
 * used: the LogOutCompleteCallback constructor gives kind 0 and the presenter-only one gives kind
 * 1. invoke casts its argument to Throwable or String respectively, so an argument of any other
 * type throws ClassCastException.
 */
package accountui

import com.app.foodmandu.mvpArch.feature.account.LogOutCompleteCallback
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.account.AccountView

/**
 * Callbacks of the account presenter: kind 0 handles a logout error,
 * kind 1 sends the logout request for a token.
 */
class AccountPresenterAction private constructor(
    val presenter: AccountPresenter,
    val kind: Int
) : Function1<Any?, Any?> {

    constructor(action: LogOutCompleteCallback, presenter: AccountPresenter) : this(presenter, kind = 0)
    constructor(presenter: AccountPresenter) : this(presenter, kind = 1)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                p1.let { it as Throwable }.localizedMessage
                (presenter.view as AccountView).hideProgress()
                Unit
            }
            else -> {
                // Returns whatever repository.logout returns, passing along the presenter's
                // compositeDisposable.
                presenter.interactor.repository.logout(p1.let { it as String }, presenter.compositeDisposable)
            }
        }
}
