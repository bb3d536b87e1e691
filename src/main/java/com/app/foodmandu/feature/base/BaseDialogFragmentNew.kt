/*
 * MVP dialog fragment base that meets the shared BaseView contract with the app's Util helpers: a
 * loader, progress dismissal and message dialogs, plus a keyboard helper and an analytics helper
 * made in onCreate. Loader, progress, message and onCreate are final. Subclasses can change error
 * display only by overriding showErrorMessage, which by default shows the message dialog.
 */
package com.app.foodmandu.feature.base

import android.content.Context
import android.os.Bundle
import android.view.View
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.Util
import com.hannesdorfmann.mosby3.mvp.MvpDialogFragment
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

abstract class BaseDialogFragmentNew<V : MvpView, P : MvpPresenter<V>> : MvpDialogFragment<V, P>(), BaseView {
    var analyticsHelper: FirebaseAnalyticsHelper? = null

    final override fun showLoader() {
        // With no attached context, no loader is shown.
        if (context != null) {
            Util.showProgress(context, "")
        }
    }

    open fun showErrorMessage(msg: String?) {
        showMessage(msg)
    }

    final override fun hideProgress() {
        Util.dismissProgress()
    }

    final override fun showMessage(msg: String?) {
        Util.showErrorDialog(context, msg)
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    override fun getActivityContext(): Context? = activity

    override fun isUserLoggedIn(): Boolean = Util.checkNetwork(context)

    fun hideOnScreenKeyboard(view: View?) {
        KeyboardUtils(activity).hideKeyboard(view)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsHelper = FirebaseAnalyticsHelper(getContext())
    }
}
