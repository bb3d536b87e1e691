/*
 * Wraps a HomePresenter as a one-argument function taking a token string. Type 0 refreshes
 * discover data, 1 and 2 build Singles from HomeRequestSubscribe in modes 0 and 1, and other types
 * fetch the home page layout. Every branch passes the presenter's disposables along.
 */
package app.home.callbacks

import app.api.rx.HomeRequestSubscribe
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import io.reactivex.internal.operators.single.SingleCreate

class HomePresenterAction(
  val presenter: HomePresenter,
  val type: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {

  inline fun refreshDiscover(it: String) = presenter.mainActivityInteractor.fetch(
    it,
    presenter.compositeDisposable
  )

  inline fun fetchFrequentOrders(token: String) = SingleCreate(
    HomeRequestSubscribe(
      presenter.interactor.repository,
      token,
      presenter.compositeDisposable,
      1
    )
  )

  inline fun fetchHomeData(token: String) = SingleCreate(
    HomeRequestSubscribe(
      presenter.interactor.repository,
      token,
      presenter.compositeDisposable,
      0
    )
  )

  /**
   * Through ActionForwarder.apply the result is cast to SingleSource, so each branch used there
   * must return one.
   */
  override inline fun invoke(p1: Any?) = when (type) {
    0 -> refreshDiscover(p1 as String)
    1 -> fetchHomeData(p1 as String)
    2 -> fetchFrequentOrders(p1 as String)
    else -> presenter.interactor.layoutRepository.fetchHomePageLayout(p1 as String, presenter.compositeDisposable)
  }
}
