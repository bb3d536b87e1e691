package com.app.foodmandu.mvpArch.feature.account

import accountui.AccountClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.databinding.FragmentAccountBinding
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.listener.GuestLoginHttpListener
import com.app.foodmandu.model.listener.UserProfileListener
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * The account tab: profile, delivery addresses, password, voucher vault, favourites, order history
 * and log out. Screens it opens replace it in the container that holds it.
 */
class AccountFragment : MasterFragmentNew<AccountView, AccountPresenter>(), AccountView, GuestLoginHttpListener,
    UserProfileListener.UserProfileGetListener {

    var binding: FragmentAccountBinding? = null

    /**
     * Id of the view this fragment sits in.
     */
    val containerId: Int
        get() = (view?.parent as? View)?.id ?: View.NO_ID

    override fun createPresenter(): AccountPresenter = AccountPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Menu rows in the order of the click handler's kinds; the order history row takes the
            // handler's default kind.
            listOf(it.menuProfile, it.menuAddresses, it.menuChangePassword, it.menuVoucherVault,
                it.menuLogout, it.menuFavourites, it.menuOrderHistory).forEachIndexed { kind, row ->
                val handler = AccountClickHandler(this, kind)
                RxView.clicks(row).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe { handler(it) }
            }
        }
        updateLoginState(Util.isLoggedIn())
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsEvent("Account")
    }

    /**
     * Opens the login screen over the account tab when [show] is true.
     */
    fun showLogin(show: Boolean) {
        if (show) {
            Routes.addFragment(containerId, context, LoginFragment(), true)
        }
    }

    /**
     * Shows the signed-in user's name and email (the stored profile) and the log-out row only
     * while logged in; a guest gets the login screen.
     */
    fun updateLoginState(loggedIn: Boolean) {
        val visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding?.userName?.text = if (loggedIn) Util.getUserInfo()?.fullName else ""
        binding?.userEmail?.text = if (loggedIn) Util.getUserInfo()?.email else ""
        binding?.userName?.visibility = visibility
        binding?.userEmail?.visibility = visibility
        binding?.menuLogout?.visibility = visibility
        showLogin(!loggedIn)
    }

    /**
     * Result of the guest session started after a log out.
     */
    override fun setGuestLoginStatus(statusCode: Int, result: String?) {
        if (statusCode != 200) {
            Util.showErrorDialog(context, result)
        }
    }

    /**
     * Result of the full-profile request; a returned profile shows its name and email.
     */
    override fun onGetUserProfile(userInfo: UserInfo?, statusCode: Int, message: String?) {
        Util.dismissProgress()
        userInfo ?: return
        binding?.userName?.text = userInfo.fullName
        binding?.userEmail?.text = userInfo.email
    }

    fun showServiceUnavailable(message: String?) {
        Routes.showServiceUnavailable(context, message)
    }
}
