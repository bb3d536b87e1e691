/*
 * Base for MVP fragments built on Mosby's MvpFragment that also serve as a BaseView. showError,
 * showInfo and showAlert all end in showMessage, which opens Util's error dialog. onCreate may
 * post a DetailNavEvent and then caches the activity's fragment manager and an analytics helper.
 * showErrorDialog keeps at most one generic error dialog, referenced through alertDialog. The
 * companion records the login type as three mutually exclusive preference flags.
 */
package com.app.foodmandu.mvpArch.feature.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.R
import com.app.foodmandu.enums.AddressWhich
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.LoginType
import com.app.foodmandu.model.UserDetail
import com.app.foodmandu.model.event.DetailNavEvent
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus

/**
 * A base fragment with mvp features added
 */
abstract class MasterFragmentNew<V : MvpView, P : MvpPresenter<V>> : MvpFragment<V, P>(), BaseView {
    /**
     * Filled in onCreate only when an activity is attached, so it stays null otherwise.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null
    private var analyticsHelper: FirebaseAnalyticsHelper? = null
    private var alertDialog: SweetAlertDialog? = null
    /**
     * Opens the given url in a web view through openRoute, and subclasses may override this.
     */
    open fun onServiceUnavailable(url: String?) {
        openRoute(url)
    }


    /**
     * Called to display error message.
     *
     * @param error - error message
     */
    open fun showError(error: String?) {
        showMessage(error)
    }

    override fun showLoader() {
        // When the fragment has no context, for example while it is detached, no progress
        // indicator is shown.
        if (context != null) {
            Util.showProgress(context, "")
        }
    }

    override fun hideProgress() {
        Util.dismissProgress()
    }


    override fun isUserLoggedIn(): Boolean = Util.checkNetwork(context)

    override fun getActivityContext(): Context? = activity

    /**
     * Shows a info alert dialog.
     *
     * @param message - message to show
     */
    open fun showInfo(message: String?) {
        showMessage(message)
    }

    /**
     * Shows an alert with the given message.
     *
     * @param message - message to show
     */
    open fun showAlert(message: String?) {
        showMessage(message)
    }

    /**
     * showError, showInfo and showAlert all delegate here, so overriding this one method changes
     * how all of them appear.
     */
    override fun showMessage(message: String?) {
        Util.showErrorDialog(context, message)

    }

    /**
     * opens route
     *
     * @param url - route url
     */
    fun openRoute(url: String?) {
        Routes.openWebView(context, MenuType.URL, url)
    }

    /**
     * Opens the vendor type checker activity for the given vendor.
     *
     * @param vendorId - vendor id
     */
    fun openVendorTypeChecker(vendorId: String) {
        // Without a network connection nothing happens, and the skip-splash flag below is not set.
        if (!Util.checkNetwork(context)) {
            return
        }
        BaseMvpActivity.skipSplashScreen = true
        val intent = Intent(context, VendorTypeCheckerActivity::class.java)
        // The receiving activity reads the vendor id under the key "vendorId".
        intent.putExtra("vendorId", vendorId)
        if (this.activity == null) {
            return
        }
        this.activity!!.startActivity(intent)
        this.activity!!.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userDetail = UserDetail.getUserDetail(AddressWhich.ADDRESS1)
        // Because && binds tighter than ||, the event is posted when a detail exists and the user
        // is logged in, or whenever guest login is on. A guest with no saved detail still posts,
        // and the event is built from a second lookup.
        if (userDetail != null && Util.isLoggedIn() || Util.isGuestLogin()) {
            EventBus.getDefault().post(DetailNavEvent(UserDetail.getUserDetail(AddressWhich.ADDRESS1)))
        }
        // When no activity is attached, this returns before fragmentManager and analyticsHelper
        // are set, so both stay null.
        if (activity == null) return
        fragmentManager = activity?.supportFragmentManager
        analyticsHelper = FirebaseAnalyticsHelper(context)
    }

    /**
     * Logs analytics event from fragment.
     *
     * @param event - event to be logged
     */
    protected fun logAnalyticsEvent(event: String?) {
        // The helper is created on demand here, which covers the case where onCreate returned
        // before setting it.
        if (analyticsHelper == null) analyticsHelper = FirebaseAnalyticsHelper(context)
        // A null event throws at the !! operator.
        analyticsHelper?.trackScreen(event!!)
    }

    /**
     * Resets the toolbar transparency
     */
    protected fun resetToolbarAlpha() {
        //reset the toolbar background alpha to opaque
        if (activity == null || activity !is BaseMvpActivity<*, *>) return
        val normalToolbar = (activity as BaseMvpActivity<*, *>?)?.toolbar
        // An alpha of 255 makes the toolbar background fully opaque again.
        normalToolbar?.background?.alpha = 255
    }

    companion object {
        /**
         * Clears the guest flag, then writes all three login-type flags so that exactly one of
         * them is true for the type passed in.
         */
        @SuppressLint("ApplySharedPref")
        fun saveLoginType(type: LoginType.Type) {
            Util.setGuestLogin(false)
            when (type) {
                LoginType.Type.GOOGLE -> {
                    Prefs.putBoolean("prefs_lg_type_google", true)
                    Prefs.putBoolean("prefs_lg_type_facebook", false)
                    Prefs.putBoolean("prefs_lg_type_foodmandu", false)
                }
                LoginType.Type.FACEBOOK -> {
                    Prefs.putBoolean("prefs_lg_type_google", false)
                    Prefs.putBoolean("prefs_lg_type_facebook", true)
                    Prefs.putBoolean("prefs_lg_type_foodmandu", false)
                }
                LoginType.Type.FOODMANDU -> {
                    Prefs.putBoolean("prefs_lg_type_google", false)
                    Prefs.putBoolean("prefs_lg_type_facebook", false)
                    Prefs.putBoolean("prefs_lg_type_foodmandu", true)
                }
            }
        }
    }

    /**
     * Shows the default and generic error dialog
     */
    protected fun showErrorDialog() {
        // A dialog that is already showing has its loading state turned off and is
        // dismissed before alertDialog points to the new one.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.setLoadingState(false)
            alertDialog!!.dismiss()
        }

        // Built with type code 3, its title, text and confirm label all come from string
        // resources.
        SweetAlertDialog(context, 3).run {
            setTitleText(getString(R.string.error_ooops))
            setContentText(getString(R.string.error_generic))
            setConfirmText(getString(R.string.ok))
            // The listener runs only after show(), and by then alertDialog has been set to this
            // dialog on the next line, so confirm dismisses this dialog.
            confirmClickListener = SweetAlertDialog.OnSweetClickListener { alertDialog?.dismiss() }
            alertDialog = this
            // Since it cannot be cancelled, the confirm button is the only way the user can close
            // it.
            setCancelable(false)
            show()
        }

    }

    /**
     * Shows a warning message
     */
    fun showSnackbar(message: String?) {
        // Delegates to Util.showWarning with the fragment's context.
        Util.showWarning(context, message)
    }
}
