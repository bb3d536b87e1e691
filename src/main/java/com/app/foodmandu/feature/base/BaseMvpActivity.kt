/*
 * Base activity for MVP screens: it installs a shared toolbar layout as the content view, opens
 * the cart, swaps fragments into a container and checks a stored session expiry on every resume.
 * onCreate binds toolbar_default and points the toolbar buttons at this activity's click handling.
 * onResume rebuilds the cart badge from stored food rows, then compares the current time with the
 * expiry preference and may relaunch the splash screen. An offline cart request from a logged-out
 * user goes to the login screen with request code 555, and onActivityResult reopens the cart in
 * the saved mode. The companion flags are static, so every instance shares them.
 */
package com.app.foodmandu.feature.base

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentTransaction
import com.app.foodmandu.R
import com.app.foodmandu.SimpleRVAdapter
import com.app.foodmandu.databinding.ToolbarDefaultBinding
import com.app.foodmandu.enums.SortByType
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.listener.GuestLoginHttpListener
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.PermissionUtil
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.location.LocationServices
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.hannesdorfmann.mosby3.mvp.MvpView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

abstract class BaseMvpActivity<V : MvpView?, P : MvpBasePresenter<V>> : MvpActivity<V, P>(),
    BaseActivityView, FacebookCallback<LoginResult>,
    GuestLoginHttpListener, SimpleRVAdapter.ShortCutClickListener, View.OnClickListener {
    /**
     * Bound in onCreate and null before then, which is why toolbar code uses safe calls.
     */
    var toolbarBinding: ToolbarDefaultBinding? = null
    var toolbar: Toolbar? = null
    /**
     * Holds the application context, set in onCreate; setupToolbar and the guest error dialog read
     * it, so they must run after onCreate or the lateinit read throws.
     */
    lateinit var context: Context
    var titleView: TextView? = null
    var foodList: List<Food>? = null
    /**
     * Set by hideCartIcon so that loadFoodList stops changing the cart icon.
     */
    var cartBadgeHidden = false
    /**
     * Keeps the requested cart mode across the login round trip so that a 555 result can reopen
     * the cart the same way.
     */
    var cartActionbarMode = false

    var analyticsHelper: FirebaseAnalyticsHelper? = null

    /**
     * Taken at each onResume and compared with the stored expiry string.
     */
    var resumeTime: LocalDateTime? = null

    /** Set when this screen leaves for another activity of the app. */
    var isKillActivity = false
    /**
     * Fixed-width fields run from year down to second with a 24-hour clock, so plain string
     * comparison of two formatted times matches their time order.
     */
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * Online, it starts CartActivity with the mode as the "isCartActionbar" extra and the flags
     * NEW_TASK and CLEAR_TOP. Offline, it shows the no-network notice and, if no user is logged
     * in, also asks for login.
     */
    fun openCart(actionBarMode: Boolean) {
        if (Util.isNetworkAvailable(this)) {
            startActivity(
                Intent(this, CartActivity::class.java).putExtra(
                    "isCartActionbar",
                    actionBarMode
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            // Action-bar mode only slides the cart in. Otherwise this screen relaunches itself
            // behind the cart through restartActivity.
            if (actionBarMode) {
                overridePendingTransition(R.anim.slide_up_fast, R.anim.slide_down_fast)
            } else restartActivity()
        } else {
            Util.showNoNetwork(this)
            if (!Util.isLoggedIn()) {
                Toast.makeText(this, "Please login to continue", Toast.LENGTH_SHORT).show()
                cartActionbarMode = actionBarMode
                startActivityForResult(Intent(this, LoginActivity::class.java), 555)
            }
        }
    }

    /**
     * Unlike showFragment, it adds the swap to the back stack, so Back returns to the prior
     * fragment, and it commits allowing state loss, so a call after state saving does not throw.
     */
    fun showMasterFragment(mfn: MasterFragmentNew<*, *>) {
        if (toolbar != null) {
            // Restores a fully opaque toolbar background in case a screen faded it.
            if (toolbar!!.background != null) toolbar!!.background.alpha = 255
        }
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(
            R.id.container, mfn, mfn.javaClass.simpleName
        )
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun showLoader() {
        Util.showProgress(this, "")
    }

    open fun showFragment(fragment: MvpFragment<*, *>) {
        if (toolbar != null) {
            if (toolbar!!.background != null) toolbar!!.background.alpha = 255
        }
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(
            R.id.container, fragment, fragment.javaClass.simpleName
        )
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // A plain commit, which throws if called after the activity saved its state.
        fragmentTransaction.commit()
    }

    /**
     * Relaunches this screen with its own launch intent and extras under a 300 ms fade, then
     * finishes the current instance.
     */
    fun restartActivity() {
        val options = ActivityOptions.makeCustomAnimation(
            this, R.anim.fade_in_300, R.anim.fade_out_300
        )
        startActivity(intent, options.toBundle())
        finish()
    }

    /**
     * Only swaps between the filled and empty cart icons. No number is shown, so any count above
     * zero gives the same icon.
     */
    fun updateCartBadge(itemCount: Int) {
        if (itemCount > 0) {
            toolbarBinding?.imgCart?.setImageResource(R.drawable.ic_cart_new_filed)
        } else {
            toolbarBinding?.imgCart?.setImageResource(R.drawable.ic_cart_new)
        }
    }

    override fun getActivityContext(): Context? {
        return this
    }

    open fun setupToolbar() {
        val actionBar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(actionBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Replaces the navigation icon only when the toolbar already has one, then tints it with
        // colorPrimary using SRC_ATOP.
        if (actionBar != null && actionBar.navigationIcon != null) {
            actionBar.setNavigationIcon(context.getDrawable(R.drawable.ic_back))
            actionBar.navigationIcon
                ?.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        getColor(R.color.colorPrimary), BlendModeCompat.SRC_ATOP
                    )
                )
        }
    }

    fun showActionBar() {
        if (toolbar != null && supportActionBar != null) {
            supportActionBar?.show()
        }
    }

    fun hideHeaderView() {
        val header = toolbar?.findViewById<View>(R.id.content)
        if (header != null) header.visibility = View.GONE
    }

    /**
     * Uses the number of stored Food rows as the item count. With rows present and the icon not
     * hidden, a count of 3 gives the filled icon and an empty table gives the empty one.
     */
    open fun loadFoodList() {
        foodList = Food.getAll()
        if (foodList != null) {
            if (!cartBadgeHidden) updateCartBadge(foodList!!.size)
        }
    }

    override fun hideProgress() {
        Util.dismissProgress()
    }

    fun hideSecondaryView() {
        toolbarBinding?.secondaryView?.visibility = View.GONE
    }

    override fun showMessage(message: String?) {
        Util.showErrorDialog(this, message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Requests 1122, 222 and 444 get the same handling on OK: this screen finishes,
        // MainActivity starts and this screen is relaunched.
        if (requestCode == 1122 && resultCode == RESULT_OK) {
            finish()
            startActivity(Intent(this@BaseMvpActivity, MainActivity::class.java))
            restartActivity()
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            finish()
            startActivity(Intent(this@BaseMvpActivity, MainActivity::class.java))
            restartActivity()
        } else if (requestCode == 444 && resultCode == RESULT_OK) {
            finish()
            startActivity(Intent(this@BaseMvpActivity, MainActivity::class.java))
            restartActivity()
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            openCart(cartActionbarMode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Of the toolbar views wired to this handler, only imgCart has a case here. Taps on the others
     * do nothing unless a subclass overrides onClick.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgCart -> openCart(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // Inflated with no parent, so the toolbar layout becomes the whole content view.
        val container = inflater.inflate(R.layout.toolbar_default, null, false)
        toolbarBinding = ToolbarDefaultBinding.bind(container)
        setContentView(toolbarBinding!!.root)
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Must be set before setupToolbar or setGuestLoginStatus read it.
        context = applicationContext
        toolbar = findViewById(R.id.toolbar)
        titleView = toolbarBinding?.txtTitle
        run {
            setSupportActionBar(toolbar)
            if (supportActionBar != null) supportActionBar!!.setElevation(0f)
            // imgCart gets this handler here and later a throttled listener. Both paths open the
            // cart in action-bar mode.
            toolbarBinding?.imgCart?.setOnClickListener(this)
        }
        toolbarBinding?.btnToolbarAction?.setOnClickListener(this)
        toolbarBinding?.imgSecondary?.setOnClickListener(this)
        toolbarBinding?.btnToolbarOption?.setOnClickListener(this)
        toolbarBinding?.imgToolbarAction?.setOnClickListener(this)
        supportActionBar?.setElevation(0f)
        if (toolbarBinding != null) {
            toolbarBinding!!.imgCart.setThrottledClickListener(object : OnClickListener {
                override fun onClicked() {
                    openCart(true)
                }
            })
        }

        analyticsHelper = FirebaseAnalyticsHelper(this)
        val config = resources.configuration
        // Any system font scale above 1 is set to exactly 1.2. A scale of 1.5 drops to 1.2 and 1.1
        // rises to 1.2, while scales of 1 or less stay as they are.
        if (config.fontScale > 1) {
            config.fontScale = 1.2f
            val metrics = resources.displayMetrics
            resources.updateConfiguration(config, metrics)
        }
    }

    override fun onResume() {
        super.onResume()
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        if (PermissionUtil.hasLocationPermissions(this)) {
            fusedLocationClient.lastLocation.addOnSuccessListener(this) { task: Location? ->
            }
        }

        // Rebuilds the cart icon on each return, since another screen may have changed the cart.
        loadFoodList()

        // When the stored session expiry has passed, renew it and relaunch the splash screen
        resumeTime = LocalDateTime.now()
        // A missing expiry counts as expired. When "now" formats later than the stored string, the
        // session is over.
        if ((resumeTime?.format(dateTimeFormatter) ?: "")
                .compareTo(PrefUtils.getExpiryDateAndTime()) > 0 || PrefUtils.getExpiryDateAndTime().isEmpty()
        ) {

            val list = AppInfo.getAll()
            // With no AppInfo rows, nothing is renewed, so the same check runs again on the next
            // resume.
            if (list.isNotEmpty()) {
                val sessionOut = list[0].sessionOutInSeconds
                // The new expiry is resume time plus the first AppInfo's session length, so 1800
                // seconds puts it 30 minutes after this resume.
                val expiryTime = resumeTime?.plusSeconds(sessionOut.toLong())?.format(dateTimeFormatter)
                // skipSplashScreen still renews the expiry below but stays on this screen.
                if (!skipSplashScreen) {
                    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                    if (PermissionUtil.hasLocationPermissions(this)) {
                        fusedLocationClient.lastLocation.addOnSuccessListener(this) { task: Location? ->
                        }
                    }
                    val intent = Intent(this, SplashScreenActivity::class.java)
                    // The extra is false, passed under the key INTENT_CALL_API.
                    intent.putExtra("INTENT_CALL_API", false)
                    startActivity(intent)
                    finish()
                }
                Prefs.putString(
                    "EXPIRY_DATE_AND_TIME", expiryTime ?: ""
                )
            }
        }
        // Cleared on every resume, so a skip set before leaving covers only one check.
        skipSplashScreen = false
    }

    override fun onServiceUnavailable(serviceUnavailableMessage: String?) {
        Routes.showServiceUnavailable(this, serviceUnavailableMessage)
    }

    /**
     * Also stops later badge updates through cartBadgeHidden.
     */
    open fun hideCartIcon() {
        cartBadgeHidden = true
        toolbarBinding?.imgCart?.visibility = View.GONE
    }

    override fun isUserLoggedIn(): Boolean {
        return Util.checkNetwork(this)
    }

    override fun setGuestLoginStatus(status: Int, message: String?) {
        // Status 200 clears the stored user, drops the Favourites sort, reloads the badge, then
        // starts MainActivity in a cleared task and relaunches this screen. Any other status shows
        // the message as an error.
        if (status == 200) {
            UserInfo.deleteAll()
            if (LocationPreference.selectedSortType == SortByType.Favourites) LocationPreference.selectedSortType = null
            loadFoodList()
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            restartActivity()
        } else {
            Util.showErrorDialog(context, message)
        }
    }

    // Facebook sign-in results are handled by the login screen, not here.
    override fun onSuccess(result: LoginResult) {}

    override fun onCancel() {}

    override fun onError(error: FacebookException) {}

    fun hideSecondaryIcon() {
        toolbarBinding?.imgSecondary?.visibility = View.GONE
    }

    companion object {
        /**
         * Shared by all instances; onResume reads it once and resets it.
         */
        @JvmField
        var skipSplashScreen = false

        /** Set when the cart changed elsewhere and its screen must load it again. */
        @JvmField
        var shouldRefreshCart = false

        /** Set before leaving for a screen whose return must reload the one left. */
        @JvmField
        var refreshOnResume = false
    }

    object Constants {
        const val DEFAULT_LANGUAGE = "en"
    }
}
