/*
 * Adapts one target object to RxJava consumer and function callbacks, a keyboard rich-content
 * listener and a Mosby view action, choosing the type to cast the target to from the kind number.
 * A kind that does not match the target's real type fails with ClassCastException only when the
 * callback fires, not at construction.
 */
package app.cart.callbacks

import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.callbacks.CallbackDispatcher
import app.callbacks4.CartFragmentViewCallback
import app.callbacks4.ListenerAdapter
import app.dispatch2.MultiActionLambda
import app.dispatch2.RequestResultDispatcher
import app.ui.callbacks.VendorRatingCallback
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView
import com.app.foodmandu.util.extensions.applySchedulers
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.edit_text.RichEditText
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

class CartCallbackAdapter(val target: Any?, val kind: Int) : Consumer<Any>, io.reactivex.functions.Function<Any, SingleSource<Any?>>, InputConnectionCompat.OnCommitContentListener, MvpBasePresenter.ViewAction<MvpView> {
  override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
    val source= inputContentInfo
    // The read grant is requested before the content URI is handed on, and if the request throws,
    // the commit is reported as not handled.
    if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
      try {
        source.requestPermission()
      } catch (e : Exception) {
        return false
      }
    }

    val editText = target as RichEditText
    val linkUrl = source.linkUri?.toString()
    // A non-blank link URI takes precedence and is submitted as text; otherwise the content URI is
    // wrapped in SUri. True is returned even when the edit text has no listener.
    if (!linkUrl.isNullOrBlank()) {
      val listener = editText.listener
      if (listener != null) {
        listener.onTextSubmitted(linkUrl)
        return true
      }
    } else {
      val listener = editText.listener
      if (listener != null) {
        listener.onUriAttached(SUri(editText.context, source.contentUri))
      }
    }

    return true
  }

  /**
   * Kinds not listed here go to CartFragmentViewCallback, the same as 28.
   */
  override fun accept(p1: Any?) { when (kind) {
      2,3,0,20,9,17,18,15,11,12 -> (target as CartCheckoutViewCallback)(p1)
      8 -> (target as CartTotalsCallback)(p1)
      5,6 -> (target as ResponseMessageConsumer)(p1)
      23,24 -> (target as VendorRatingCallback)(p1)
      28 -> (target as CartFragmentViewCallback)(p1)
      14 -> (target as MultiActionLambda)(p1)
      else -> (target as CartFragmentViewCallback)(p1)
    } }

  /**
   * Whatever the target returns is cast to SingleSource, and unlisted kinds treat the target as a
   * plain Kotlin function.
   */
  override fun apply(p1: Any): SingleSource<Any?> = when (kind) {
    10 -> (target as CartTokenAction).invoke(p1)
      7,1,4,19,16,22 -> (target as MultiActionLambda)(p1)
      13 -> (target as RequestResultDispatcher)(p1)
      21 -> (target as CartRequestAction)(p1)
      else -> (target as (Any?) -> Any?)(p1)
    } as SingleSource<Any?>

  /**
   * Needs a CartFragmentPresenter target and a CartFragmentView, and the subscription reaches the
   * presenter's composite disposable only when both the scheduled stream and that disposable are
   * non-null.
   */
  override fun run(view: MvpView) {
    val view = view as CartFragmentView
    (target as CartFragmentPresenter).let { presenter -> presenter
        .newResultSingle()
        .flatMap(ListenerAdapter(CallbackDispatcher(presenter,13),3))
        .applySchedulers()
        ?.subscribe(ListenerAdapter(
          CartFragmentViewCallback(view,3),4
        ), ListenerAdapter(
          CartFragmentViewCallback(view,4),5
          ))?.let { presenter.compositeDisposable?.add(it) }
        }
  }
}
