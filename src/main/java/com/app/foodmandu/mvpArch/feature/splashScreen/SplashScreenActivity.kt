/*
 * Runs the launch as a chain of callbacks, where each step starts the next once its request
 * answers. onCreate picks the first step. With no network it stops after a notice. Without a
 * stored social login it goes to proceed for a token. Otherwise it signs in again with that
 * account first. A token leads to checkLocationSettings, then afterLocation, which loads a
 * signed-in user's profile before openNext. openNext either leaves for the preferred-location
 * screen or loads the home layout and opens MainActivity. The progress bar is shown before each
 * request and hidden in its callback.
 */
package com.app.foodmandu.mvpArch.feature.splashScreen

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks7.LocationResolveListener
import app.callbacks7.SplashMessageHandler
import app.callbacks7.SplashScreenTask
import com.app.foodmandu.databinding.ActivitySplashScreenBinding
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.FusedLocationUtil
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.PermissionUtil
import com.app.foodmandu.util.Util
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * The launcher: a token (social sign-in again, or the token endpoint), the device location, the
 * profile of a signed-in user and the home layout, then the main screen; without a location the
 * preferred-location screen.
 */
class SplashScreenActivity : BaseMvpActivity<SplashScreenView, SplashScreenPresenter>(), SplashScreenView {

    /**
     * Set in onCreate and read null-safely everywhere after.
     */
    private var binding: ActivitySplashScreenBinding? = null
    /**
     * Must be registered in onCreate, before the activity starts, as registerForActivityResult
     * requires. Reading it before then throws.
     */
    lateinit var locationEnableActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    override fun createPresenter(): SplashScreenPresenter {
        return SplashScreenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash renews the session itself: its resume only writes the new expiry.
        skipSplashScreen = true
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        locationEnableActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LocationResolveListener(this))
        // With no network nothing else runs, so the splash stays on the no-network notice.
        if (!Util.isNetworkAvailable(this)) {
            Util.showNoNetwork(this)
            return
        }
        // A stored social login counts only while the social flag is set. Otherwise the token
        // endpoint path runs.
        val socialLogin = if (Util.isSocialLogin()) Util.getSocialLogin() else null
        when (socialLogin?.socialLoginType) {
            // No social login, so the flow goes straight to the token endpoint.
            null -> proceed(false, null)
            // A Google token is fetched again before the sign-in.
            SocialLoginType.GOOGLE -> FoodManduRestClient.GetAccessTokenTask(this, LocationResolveListener(this)).execute()
            else -> SplashScreenTask(this, 0).run()
        }
    }

    fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no space while hidden.
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hideProgress() {
        showProgress(false)
    }

    /**
     * After a social sign-in the token is there already; otherwise a guest token, or a refreshed
     * one for a signed-in user, is asked for.
     */
    fun proceed(socialLoggedIn: Boolean, response: LoginResponseDto?) {
        // True means onSocialLoginSuccess has already stored the token, so only the location step
        // is left.
        if (socialLoggedIn) {
            checkLocationSettings()
            return
        }
        showProgress(true)
        // A guest, or a signed-in user with no stored credentials, sends an empty refresh token.
        // The presenter treats an empty token as a guest request.
        val refreshToken = if (Util.isLoggedIn()) Util.getUserCredentials()?.refreshToken else null
        presenter.fetchAccessToken(refreshToken.orEmpty())
    }

    fun continueWithSocialLogin(socialLogin: SocialLogin?) {
        loginWithSocial(socialLogin)
    }

    fun loginWithSocial(socialLogin: SocialLogin?) {
        // With no stored account, the social step is skipped and the token endpoint path runs
        // instead.
        if (socialLogin == null) {
            proceed(false, null)
            return
        }
        showProgress(true)
        presenter.loginWithSocial(socialLogin)
    }

    override fun onSocialLoginSuccess(loginResponse: LoginResponseDto, socialLogin: SocialLogin) {
        showProgress(false)
        if (!presenter.saveSocialLogin(loginResponse)) {
            // The account can't sign in again: log out and go on as a guest.
            val handler = Handler(Looper.getMainLooper(), SplashMessageHandler(this, 0))
            // The handler is tied to the main looper, so the message is handled on the UI thread
            // after the dialog callback returns true.
            Util.showFailure(this, null) { handler.sendEmptyMessage(3); true }
            return
        }
        proceed(true, loginResponse)
    }

    override fun onLoginSuccess(loginResponse: LoginResponseDto?) {
        showProgress(false)
        // saveLogin ignores a null or empty token, but the location step follows either way.
        presenter.saveLogin(loginResponse)
        checkLocationSettings()
    }

    override fun showFailure(message: String?) {
        showProgress(false)
        // Built the same way as the social sign-in failure, but with SplashMessageHandler case 1.
        val handler = Handler(Looper.getMainLooper(), SplashMessageHandler(this, 1))
        Util.showFailure(this, message) { handler.sendEmptyMessage(3); true }
    }

    override fun onUserInfoLoaded(userInfoResponse: UserInfoResponse?) {
        // The profile itself is not read here; its arrival only moves the chain on to openNext.
        openNext()
    }

    override fun navigateToLogin() {
        showProgress(false)
        // finish keeps the splash out of the back stack behind the login screen.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /** Asks to turn location on where it is off; the answer comes to onLocationEnabled/Denied. */
    private fun checkLocationSettings() {
        // Without location permission, no settings check or fix is tried, and the chain goes on
        // without a location.
        if (!PermissionUtil.hasLocationPermissions(this)) {
            afterLocation()
            return
        }
        // A default LocationRequest: success means the device settings already meet it.
        val request = LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build()
        // Both listeners are bound to this activity, so the Tasks library drops them once it
        // stops.
        LocationServices.getSettingsClient(this).checkLocationSettings(request)
            .addOnSuccessListener(this) { onLocationEnabled() }
            .addOnFailureListener(this, LocationResolveListener(this))
    }

    fun onLocationEnabled() {
        // The fix comes back through LastLocationListener to handleLocation.
        SplashScreenTask(this, 1).run()
    }

    fun onLocationEnableDenied() {
        afterLocation()
    }

    /** A fix becomes the preferred location unless one was chosen already. */
    fun handleLocation(location: Location?) {
        // A null fix leaves the stored device location as it was, and the chain still goes on.
        if (location != null) LocationPreference.setDeviceLocation(location)
        afterLocation()
    }

    private fun afterLocation() {
        // Only a signed-in user has a profile to load, and onUserInfoLoaded then continues to
        // openNext.
        if (Util.isLoggedIn()) {
            showProgress(true)
            presenter.getUserInfo()
        } else {
            openNext()
        }
    }

    private fun openNext() {
        // Shown again here because openNext can follow the profile load or come straight from
        // afterLocation.
        showProgress(true)
        // The presenter may instead start the preferred-location screen and finish this one, in
        // which case openMain never runs.
        presenter.openNext(this) { openMain() }
    }

    private fun openMain() {
        showProgress(false)
        val intent = Intent(this, MainActivity::class.java)
        // Carries the launching intent's flag forward; a missing flag counts as true.
        intent.putExtra("INTENT_CALL_API", this.intent.getBooleanExtra("INTENT_CALL_API", true))
        startActivity(intent)
        // finish keeps the splash out of the back stack.
        finish()
    }

    /** Receives the fused location asked for by SplashScreenTask. */
    class LastLocationListener(val activity: SplashScreenActivity) : FusedLocationUtil.FusedLocationListener {
        override fun onLocationReceived(location: Location?) {
            activity.handleLocation(location)
        }
    }

    companion object {
        const val MAX_PARAM_INDEX_UNUSED = 0
    }
}
