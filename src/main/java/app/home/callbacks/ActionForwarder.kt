/*
 * Adapts one stored block to four callback interfaces (an RxJava Consumer and Function, a Play
 * services success listener and a Mosby view action), with the integer type choosing how the block
 * is cast and called. accept and apply map the same type values differently, so the type must
 * match both the block's class and the interface the forwarder is handed to. run chains a token
 * Single into the cart fetch and feeds success and error to two cart view callbacks, each wrapped
 * in another forwarder.
 */
package app.home.callbacks

import app.bottomnav.EmojiTextFunction
import app.callbacks.ResponseHandler
import app.callbacks3.ViewUpdater
import app.dispatch2.RequestResultDispatcher
import app.feature.misc.ScreenActionFunction
import app.ui.cart.ShoppingCartViewCallback
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartPresenter
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartView
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleSource
import io.reactivex.internal.observers.ConsumerSingleObserver

@Suppress("OVERRIDE_BY_INLINE")
class ActionForwarder(
  val block: Any,
  val type: Int
) : io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, SingleSource<*>>,
    com.google.android.gms.tasks.OnSuccessListener<Any?>,
    MvpBasePresenter.ViewAction<MvpView> {

  /**
   * The block is cast inside each branch, so a block whose class doesn't match the type throws
   * ClassCastException. Any type not listed, for example 29, ends in the cart view callback just
   * like 26.
   */
  override inline fun accept(t: Any?) {
    when (type) {
      1 -> (block as RequestResultDispatcher).invoke(t)
      4 -> (block as ResponseHandler).invoke(t)
      5, 7, 9, 10, 11, 18, 19, 22 -> (block as HomeViewCallback).invoke(t)
      8, 12, 14, 15, 20 -> (block as EmojiTextFunction).invoke(t)
      17 -> (block as ViewUpdater).invoke(t)
      23 -> (block as (Any?) -> Any?).invoke(t)
      2 -> (block as ScreenActionFunction).invoke(t)
      26, 27 -> (block as ShoppingCartViewCallback).invoke(t)
      else -> (block as ShoppingCartViewCallback).invoke(t)
    }
  }

  /**
   * The block's return is cast to SingleSource, so a block returning anything else fails here.
   */
  override inline fun apply(t: Any) = when (type) {
    3, 16, 21, 24 -> (block as HomePresenterAction).invoke(t) as SingleSource<*>
    6, 13 -> (block as ScreenActionFunction).invoke(t) as SingleSource<*>
    else -> (block as (Any?) -> Any?).invoke(t) as SingleSource<*>
  }

  /**
   * Ignores type, so the block must always be a ScreenActionFunction.
   */
  override inline fun onSuccess(t: Any?) {
    (block as ScreenActionFunction).invoke(t)
  }

  override inline fun run(view: MvpView) {
    val v = view as ShoppingCartView
    val p = block as ShoppingCartPresenter

    // Type 28 falls through to the else branch of apply, so each token is flat-mapped into the
    // repository's cart fetch.
    val single = p.newResultSingle()
      .flatMap(ActionForwarder({ token: Any? -> p.interactor.repository.fetchShoppingCart(token as String?, p.compositeDisposable) }, 28))
      .applySchedulers()

    if (single != null) {
      // Types 29 and 30 fall through to the else branch of accept. Successes reach the cart view
      // callback of type 2, and errors reach the one of type 3.
      val observer = ConsumerSingleObserver<Any?>(
        ActionForwarder(ShoppingCartViewCallback(view = v, caseIndex = 2), 29),
        ActionForwarder(ShoppingCartViewCallback(view = v, caseIndex = 3), 30)
      )
      single.subscribe(observer)
      // Adding the observer to the presenter's disposables lets it be disposed with them. If that
      // container is null, the subscription is left untracked.
      p.compositeDisposable?.add(observer)
    }
  }
}
