/*
 * Runs one of several deferred callbacks, chosen by kind, on a stored target, passing a code and
 * an extra value. Kind 1 builds an online indicator view positioned relative to an anchor view.
 * Other kinds forward a status code and message to presenter or layout callbacks, or deliver
 * activity results to an ActivityResultRegistry or a profile installer diagnostics callback. Kind,
 * target and extra are fixed at construction, so the constructor used must pair them consistently.
 */
package app.cart.callbacks

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.DeviceProfileWriter
import androidx.profileinstaller.ProfileInstaller
import com.app.foodmandu.feature.bottomNav.home.HomePageLayoutCallback
import com.app.foodmandu.feature.homeCategories.CategoryListPresenterGetHomeCategories
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenterGetHomePageLayout
import com.app.foodmandu.util.Util
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.toolbar.chat.HCAgentsOnlinerView
import com.synevik.library.utils.views.toolbar.chat.avatar_view.HCOnlineView
import java.io.Serializable

class DispatchRunnable : Runnable {
  /**
   * Holds the status code for the callback kinds, where 200 means success, the request code for
   * the registry kinds, and the onlineViews key for kind 1.
   */
  val code: Int
  val kind: Int
  val target: Any?
  val builderExtensions: Any?

  constructor(code: Int, kind: Int, target: Any?, builderExtensions: String?) {
    this.kind = kind
    this.code = code
    this.target = target
    this.builderExtensions = builderExtensions
  }

  /**
   * Kind is fixed at 1, and the anchor view is kept in builderExtensions.
   */
  constructor(target: HCAgentsOnlinerView, anchorView: View, code: Int) {
    this.kind = 1
    this.target = target
    this.builderExtensions = anchorView
    this.code = code
  }

  /**
   * Takes the same fields as the first constructor, with the argument order changed and no String
   * restriction on builderExtensions.
   */
  constructor(target: Any?, code: Int, builderExtensions: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.code = code
    this.builderExtensions = builderExtensions
  }

  override fun run() {
    when (kind) {
      1 -> with(target as HCAgentsOnlinerView) {
        HCOnlineView(context).apply {
          id = View.generateViewId()
          tag = "HCOnliner"
          // The indicator copies the dot and border styling of the host view.
          dotColor = this@with.dotColor
          borderColor = this@with.borderColor
          borderWidth = this@with.borderWidth
          invalidate()
        }.let {
          builderExtensions as View

          // The anchor must have MarginLayoutParams, or this cast throws.
          val marginParams = builderExtensions.layoutParams as ViewGroup.MarginLayoutParams

          // The same dimension is used for width and height, so the indicator is square.
          val dpToPx = it.context.resources.getDimensionPixelSize(2131165546)

          val params = FrameLayout.LayoutParams(dpToPx, dpToPx, Gravity.TOP)

          // The left offset is the anchor's left margin plus 3.2/5 of its measured width, so a
          // margin of 10 and a width of 50 give 42 px. An anchor that has not been measured has
          // width 0.
          params.setMargins(marginParams.leftMargin + (builderExtensions.measuredWidth * 3.2 / 5).toInt(), it.context.dpToPx(0), 0, 0)

          it.layoutParams = params

          // The view is recorded under code before it is added to the container.
          onlineViews.put(code, it)
          container.addView(it)
        }
      }
      // Code 200 means success for the status kinds. Any other code hands builderExtensions on as the
      // failure message, so it must be a String there.
      8 -> (target as HomePageLayoutCallback).onResult(code, builderExtensions as String?)
      // On 200 only the progress is dismissed, so the callback hears only about errors.
      2 -> (target as ManageDeliveryAddressPresenter.HomeCategoryTask).let { if(code == 200) Util.dismissProgress() else it.callback.onError(builderExtensions as String)}
      0 -> (target as CartCheckoutPresenter.HomeCategoryTask).let { if(code == 200) it.callback.onHomeCategoryLoaded(null) else Util.showToast(it.activity, builderExtensions as String)}
      // Reports a cancelled result for the request code, with the SendIntentException carried as
      // an Intent extra.
      4 -> (target as ActivityResultRegistry).let { it.dispatchResult(code, Activity.RESULT_CANCELED, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", builderExtensions as IntentSender.SendIntentException?)) }
      // Delivers the contract's synchronous value for the request code without launching anything.
      3 -> (target as ActivityResultRegistry).let { it.dispatchResult(code, (builderExtensions as ActivityResultContract.SynchronousResult<*>).value) }
      // Reads the private mDiagnostics field by reflection, which throws NoSuchFieldException if
      // the field is absent.
      5 -> (target as DeviceProfileWriter).let { profileWriter: DeviceProfileWriter -> (DeviceProfileWriter::class.java.getDeclaredField("mDiagnostics").apply { isAccessible = true }.get(profileWriter) as ProfileInstaller.DiagnosticsCallback).onResultReceived(code, builderExtensions as Serializable?) }
      // Kind 6 and the fallback for unlisted kinds both pass the code and message straight to an
      // invokable presenter.
      6 -> (target as CategoryListPresenterGetHomeCategories).invoke(code, builderExtensions as String?)
      7 -> (target as PreferredLocationPresenter.HomeCategoryTask).let { if(code == 200) it.callback.onSuccess() else it.callback.onError(builderExtensions as String)}
      else -> (target as SplashScreenPresenterGetHomePageLayout).invoke(code, builderExtensions as String?)
    }
  }
}
