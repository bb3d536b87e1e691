/*
 * Chains two Singles: the presenter's newResultSingle supplies a token, and flatMap turns it into
 * an ActionTask kind 5 request on the interactor's updateProfileRepository. The single outcome
 * then goes to CallbackDispatcher kind 17, whose observer is held in the presenter's
 * compositeDisposable.
 */
package actions

import app.callbacks4.CallbackDispatcher
import app.profile.ActionTask
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter
import com.app.foodmandu.mvpArch.feature.login.LoginView
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap

/**
 * After a login: loads the user's profile with the new token. The profile, or null when it can't
 * be had, goes to the view, and the login then finishes.
 */
class LoginPresenterCallback(private val presenter: LoginPresenter, private val kind: Int) :
    MvpBasePresenter.ViewAction<LoginView> {

    override fun run(view: LoginView) {
        // Without an interactor, no request is made and the view receives no callback at all.
        val interactor = presenter.interactor ?: return
        val disposables = presenter.compositeDisposable
        @Suppress("UNCHECKED_CAST")
        val single = SingleFlatMap<Any?, Any>(
            presenter.newResultSingle() as SingleSource<Any?>,
            Function<Any?, SingleSource<Any>> { token ->
                SingleCreate(ActionTask(interactor.updateProfileRepository, 5, token as String, disposables))
            }
        ).applySchedulers() ?: return
        val result = CallbackDispatcher(view, presenter, 17)
        // Both outcomes go to the same dispatcher, and any failure arrives as null, so the
        // dispatcher cannot tell an error from a null profile.
        val observer = ConsumerSingleObserver<Any>({ result(it) }, { result(null) })
        single.subscribe(observer)
        // The observer is tracked only when the presenter has a compositeDisposable; otherwise the
        // request keeps running.
        disposables?.add(observer)
    }
}
