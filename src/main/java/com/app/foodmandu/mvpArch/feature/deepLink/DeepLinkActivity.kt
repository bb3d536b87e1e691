/*
 * Runs the startup for a Branch link. The Branch session is started in onStart and renewed on a
 * new intent, DeepLinkReferralListener receives its callbacks, and proceedAfterDeepLink then signs
 * in again or asks for a token. After sign-in, DeepLinkStartupTask runs, a location goes through
 * handleLocation, and signed-in users load their profile. openNext lets the presenter finish
 * before openMain starts MainActivity with the link's parameters as an InboxLink. Failures show a
 * dialog whose action posts message 3 to a DeepLinkMessageHandler, and a sign-in redirect opens
 * LoginActivity.
 */
package com.app.foodmandu.mvpArch.feature.deepLink

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.app.foodmandu.databinding.ActivitySplashScreenBinding
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.InboxLink
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.FusedLocationUtil
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.google.gson.Gson
import io.branch.referral.Branch
import org.json.JSONObject

/**
 * Opened by a Branch link: the splash screen's steps (token, location, profile, home layout),
 * then the main screen with the link's target.
 */
class DeepLinkActivity : BaseMvpActivity<SplashScreenView, SplashScreenPresenter>(), SplashScreenView {

    private var binding: ActivitySplashScreenBinding? = null
    var branchInitialized = false
    /**
     * The link's parameters as JSON; null means MainActivity gets no INTENT_DEEPLINK extra.
     */
    var deepLinkParams: JSONObject? = null
    var locationManager: LocationManager? = null

    override fun createPresenter(): SplashScreenPresenter {
        return SplashScreenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Like the splash, this screen renews the session itself: its resume only writes the new expiry.
        skipSplashScreen = true
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    override fun onStart() {
        super.onStart()
        // Started on every start with the intent's data; DeepLinkReferralListener gets the link
        // result.
        Branch.sessionBuilder(this).withCallback(DeepLinkReferralListener(this)).withData(intent?.data).init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored first so the reinitialised Branch session reads the new link.
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(DeepLinkReferralListener(this)).reInit()
    }

    fun setLoading(loading: Boolean) {
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun hideProgress() {
        setLoading(false)
    }

    /** The link's parameters are in: sign in again where the user used a social account. */
    fun proceedAfterDeepLink() {
        // Without a network, the flow stops here after the no-network notice.
        if (!Util.isNetworkAvailable(this)) {
            Util.showNoNetwork(this)
            return
        }
        val socialLogin = if (Util.isSocialLogin()) Util.getSocialLogin() else null
        when (socialLogin?.socialLoginType) {
            // A null type goes to the token request, Google fetches its access token first, and
            // every other type runs DeepLinkStartupTask kind 0.
            null -> handleLoginResult(false, null)
            SocialLoginType.GOOGLE -> FoodManduRestClient.GetAccessTokenTask(this, DeepLinkReferralListener(this)).execute()
            else -> DeepLinkStartupTask(this, 0).run()
        }
    }

    fun performSocialLogin(socialLogin: SocialLogin?) {
        if (socialLogin == null) {
            handleLoginResult(false, null)
            return
        }
        setLoading(true)
        presenter.loginWithSocial(socialLogin)
    }

    /** Without a social sign-in a token is asked for (guest, or refreshed for a signed-in user). */
    fun handleLoginResult(success: Boolean, response: LoginResponseDto?) {
        if (success) {
            DeepLinkStartupTask(this, 1).run()
            return
        }
        setLoading(true)
        // Signed-in users send their refresh token; guests and missing credentials send an empty
        // string.
        val refreshToken = if (Util.isLoggedIn()) Util.getUserCredentials()?.refreshToken else null
        presenter.fetchAccessToken(refreshToken.orEmpty())
    }

    override fun onSocialLoginSuccess(loginResponse: LoginResponseDto, socialLogin: SocialLogin) {
        setLoading(false)
        // A response that can't be saved shows the failure dialog instead of going on.
        if (!presenter.saveSocialLogin(loginResponse)) {
            val handler = Handler(Looper.getMainLooper(), DeepLinkMessageHandler(this, 1))
            Util.showFailure(this, null) { handler.sendEmptyMessage(3); true }
            return
        }
        handleLoginResult(true, loginResponse)
    }

    override fun onLoginSuccess(loginResponse: LoginResponseDto?) {
        setLoading(false)
        presenter.saveLogin(loginResponse)
        // The login is saved before the startup task goes on.
        DeepLinkStartupTask(this, 1).run()
    }

    override fun showFailure(message: String?) {
        setLoading(false)
        val handler = Handler(Looper.getMainLooper(), DeepLinkMessageHandler(this, 0))
        Util.showFailure(this, message) { handler.sendEmptyMessage(3); true }
    }

    override fun onUserInfoLoaded(userInfoResponse: UserInfoResponse?) {
        openNext()
    }

    override fun navigateToLogin() {
        setLoading(false)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun handleLocation(location: Location?) {
        // A null location leaves the stored device location unchanged.
        if (location != null) LocationPreference.setDeviceLocation(location)
        // Signed-in users load their profile first and go on from onUserInfoLoaded; guests go on
        // at once.
        if (Util.isLoggedIn()) {
            setLoading(true)
            presenter.getUserInfo()
        } else {
            openNext()
        }
    }

    private fun openNext() {
        setLoading(true)
        // The JSON parameters are turned into an InboxLink through Gson, and the presenter calls
        // back into openMain when it is done.
        presenter.openNext(this, deepLinkParams?.let { Gson().fromJson(it.toString(), InboxLink::class.java) }) { openMain() }
    }

    /** The main screen replays the link's target (MainActivity's INTENT_DEEPLINK). */
    private fun openMain() {
        setLoading(false)
        val intent = Intent(this, MainActivity::class.java)
        deepLinkParams?.let { intent.putExtra("INTENT_DEEPLINK", Gson().fromJson(it.toString(), InboxLink::class.java)) }
        // The new-task and clear-task flags make MainActivity the only screen, so Back can't
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /** Receives a fused location asked for by DeepLinkStartupTask. */
    class LastLocationListener(val activity: DeepLinkActivity) : FusedLocationUtil.FusedLocationListener {
        override fun onLocationReceived(location: Location?) {
            activity.handleLocation(location)
        }
    }

    companion object {
        const val placeholder = 0
    }
}
