package com.app.foodmandu

import android.accounts.Account
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailActivity.OrderHistoryDetailNewActivity
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.event.UserLocationData
import androidx.fragment.app.Fragment
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogFragment
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.login.reqClass.GetGoogleAuthToken
import com.app.foodmandu.mvpArch.feature.login.reqClass.GoogleAsync
import com.app.foodmandu.mvpArch.feature.signUp.SignUpFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteFragment
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.event.SocialLoginEvent
import org.greenrobot.eventbus.EventBus
import standin.server.Req
import standin.server.StandInServer

// Account jobs (see /work/shared/JOBS.md), driven through the app's own code against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class AccountJobsTest {
    @Before
    fun backend() {
        settle()
        Jobs.backend()
        Util.logout()
        for (type in listOf("google", "facebook", "foodmandu")) Prefs.remove("prefs_lg_type_$type")
        LocationPreference.preferredLocation = UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
    }

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    // A guest's token, once expired, is renewed by the stored refresh token, and the list that met the renewal loads.
    @Test
    fun guestTokenAndRefresh() {
        LocationPreference.latitude = "27.7172"; LocationPreference.longitude = "85.324"
        val main = Jobs.mainScreen()
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment }
        var topRated = Jobs.waitFor { Jobs.views(home.requireView()).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Top Rated" } }
        val guest = Util.getAccessToken()
        assertNotEquals("0", guest)
        val c = UserCredentials.getAll()[0]
        val oldRefresh = c.refreshToken
        c.expiresIn = 0; c.issuedDate = "Mon, 01 Jan 2024 10:00:00"; c.save()
        assertTrue(Util.isTokenExpired())
        while (!topRated.hasOnClickListeners()) topRated = topRated.parent as View
        topRated.performClick()
        val list = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? CategoryDetailFragmentNew }
        Jobs.waitFor { list.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 2 }
        assertNotEquals(guest, Util.getAccessToken())
        assertNotEquals(oldRefresh, UserCredentials.getAll()[0].refreshToken)
        assertFalse(Util.isTokenExpired())
    }

    // Email and password typed on the login screen log the user in; the screen then closes.
    @Test
    fun logInWithEmailAndPassword() {
        val activity = logIn()
        assertEquals("demo@example.com", Prefs.getString("prefs_fmd_profile_email", ""))
        assertEquals("demo@example.com", UserCredentials.getAll()[0].userName)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    // Offline, a guest's tap on the toolbar cart (here of an order's screen) asks for a login and the screen stays
    // for its answer; once the user is logged in (back online), the cart opens.
    @Test
    fun logInFromOfflineCartTapOpensCart() {
        BaseMvpActivity.skipSplashScreen = true
        val screen = Robolectric.buildActivity(OrderHistoryDetailNewActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), OrderHistoryDetailNewActivity::class.java).putExtra("intent_order_id", "1004")).setup().get()
        val connectivity = shadowOf(screen.getSystemService(ConnectivityManager::class.java))
        val network = screen.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        screen.findViewById<View>(R.id.imgCart).performClick()
        val ask = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.className == LoginActivity::class.java.name }
        assertEquals(555, ask.requestCode)
        assertFalse(screen.isFinishing)
        connectivity.setActiveNetworkInfo(network)
        val login = logIn()
        Jobs.waitFor { login.isFinishing }
        generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        // The system's part: the login screen's result handed to the screen that asked for it.
        shadowOf(screen).receiveResult(ask.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(listOf(CartActivity::class.java.name), started.map { it.component?.className })
        assertFalse(screen.isFinishing)
    }

    // A wrong password leaves the user logged out and says so.
    @Test
    fun logInWithWrongPasswordFails() {
        val b = loginFragment(loginScreen()).binding!!
        b.emailEditText.setText("demo@example.com")
        b.passwordEditText.setText("wrong-one")
        b.loginButton.performClick()
        Jobs.waitFor { dialogTexts().any { it.contains("incorrect", true) } || b.emailEditText.error != null }
        assertFalse(Util.isLoggedIn())
    }

    // The Google button hands over to Google's sign-in; the account and token it answers with log the user in.
    @Test
    fun logInWithGoogle() {
        val activity = loginScreen()
        loginFragment(activity).binding!!.googleLoginView.root.performClick()
        val handover = Jobs.waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        assertTrue(handover.component?.className.orEmpty().contains("SignIn"))
        GetGoogleAuthToken().onPostExecute(GoogleAsync(Account("gina@example.com", "com.google"), "gina@example.com", "Gina Rai", "", "g-1")
            .apply { token = "google-token" })
        Jobs.waitFor { Util.isLoggedIn() && Prefs.getBoolean("prefs_lg_type_google", false) }
        assertTrue(Util.isSocialLogin())
        assertTrue(backend("user/fullprofile").contains("gina@example.com"))
        val hub = accountTab().binding!!
        assertEquals(listOf("Gina Rai", "gina@example.com"), listOf(hub.userName.text.toString(), hub.userEmail.text.toString()))
    }

    // A Google token that could not be had (its fetch failed) signs no one in: the backend is not asked, Google's error shows.
    @Test
    fun logInWithGoogleFailsWithoutToken() {
        val activity = loginScreen()
        loginFragment(activity).binding!!.googleLoginView.root.performClick()
        Jobs.waitFor { shadowOf(activity).nextStartedActivityForResult }
        GetGoogleAuthToken().onPostExecute(GoogleAsync(Account("gina@example.com", "com.google"), "gina@example.com", "Gina Rai", "", "g-1"))
        Jobs.waitFor { dialogTexts().isNotEmpty() }
        assertEquals(listOf<String>(), Jobs.requests.map { it.path }.filter { it.contains("sociallogin", true) })
        assertTrue(dialogTexts().contains(activity.getString(R.string.error_social_login_google)))
        assertFalse(Util.isLoggedIn())
    }

    /** Lets the requests an earlier test (a social login, a log-out's guest login) left in flight finish first. */
    private fun settle() {
        Thread.sleep(2000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    // The Facebook button hands over to the Facebook SDK's login screen. The profile its login answers with (the
    // event the app's Graph callback posts) is swapped at the backend for a local session; one without an email is refused.
    @Test
    fun logInWithFacebook() {
        val activity = loginScreen()
        loginFragment(activity).binding!!.facebookLoginView.root.performClick()
        val handover = Jobs.waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        assertTrue(handover.component?.className.orEmpty().startsWith("com.facebook"))
        EventBus.getDefault().post(SocialLoginEvent(true, SocialLogin("", "", "Fay Rai", SocialLoginType.FACEBOOK, "fb-token", "fb-1")))
        Jobs.waitFor { dialogTexts().contains(activity.getString(R.string.error_social_login_fb)) }
        assertFalse(Util.isLoggedIn())
        EventBus.getDefault().post(SocialLoginEvent(true, SocialLogin("fay@example.com", "fay@example.com", "Fay Rai", SocialLoginType.FACEBOOK, "fb-token", "fb-1")))
        Jobs.waitFor { Util.isLoggedIn() && Prefs.getBoolean("prefs_lg_type_facebook", false) }
        assertTrue(backend("user/fullprofile").contains("fay@example.com"))
        val hub = accountTab().binding!!
        assertEquals(listOf("Fay Rai", "fay@example.com"), listOf(hub.userName.text.toString(), hub.userEmail.text.toString()))
    }

    // The sign-up form opened from the login screen creates an account the backend then logs in.
    @Test
    fun signUp() {
        val activity = loginScreen()
        loginFragment(activity).binding!!.signUpText.performClick()
        val b = Jobs.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().firstOrNull()?.binding }
        b.firstName.setText("Anna"); b.lastName.setText("Shrestha"); b.phone.setText("9800000002")
        b.email.setText("anna@example.com"); b.password.setText("secret77"); b.confirmPassword.setText("secret77")
        b.signUp.performClick()
        Jobs.waitFor { passwordToken("anna@example.com", "secret77") == 200 }
        Jobs.waitFor { dialogTexts().any { it.contains("created") } }
    }

    // The forgot-password link opens the dialog; the email sent from it gets the backend's reset message shown.
    @Test
    fun forgotPassword() {
        val login = loginFragment(loginScreen())
        login.binding!!.forgotPasswordText.performClick()
        val dialog = Jobs.waitFor { login.childFragmentManager.findFragmentByTag("0") as ForgotPasswordDialogFragment? }
        val b = Jobs.waitFor { dialog.binding }
        b.emailInput.setText("demo@example.com")
        b.confirmText.performClick()
        Jobs.waitFor { dialogTexts().any { it.contains("reset your password") } }
    }

    // The account tab of a guest opens the login screen; of a logged-in user it shows who is in and the log-out row.
    @Test
    fun accountHub() {
        assertTrue(tab(mainScreen()) is LoginFragment)
        logIn()
        val hub = accountTab()
        assertEquals("demo@example.com", hub.binding!!.userEmail.text.toString())
        assertEquals(View.VISIBLE, hub.binding!!.menuLogout.visibility)
        hub.binding!!.menuOrderHistory.performClick()
        Jobs.waitFor { fragment<OrderHistoryFragmentNew>(hub) }
    }

    // The profile screen loads the user's details; an edited first name is saved on the backend.
    @Test
    fun viewAndEditProfile() {
        logIn()
        val b = profile()
        Jobs.waitFor { b.firstName.text.toString() == "Demo" }
        b.firstName.setText("Dina")
        b.submitButton.performClick()
        Jobs.waitFor { backend("user/fullprofile").contains("Dina") }
    }

    // The change-password form sends old and new password; the backend then takes the new one.
    @Test
    fun changePassword() {
        logIn()
        val hub = accountTab()
        hub.binding!!.menuChangePassword.performClick()
        val b = Jobs.waitFor { fragment<ChangePasswordFragment>(hub)?.binding }
        b.etOldPassword.setText("demo1234")
        b.etNewPassword.setText("newpass99")
        b.etConfirmPassword.setText("newpass99")
        b.btnChangePassword.performClick()
        Jobs.waitFor { passwordToken("demo@example.com", "newpass99") == 200 }
        assertEquals(400, passwordToken("demo@example.com", "demo1234"))
    }

    // Profile -> delete account -> the note ticked -> a reason chosen; the backend no longer knows the user, and
    // the success dialog's OK lands on home as a guest, whose account tab offers the login.
    @Test
    fun deleteAccount() {
        logIn()
        val main = mainScreen()
        val hub = accountTab(main)
        profile(hub).deleteAccount.performClick()
        val note = Jobs.waitFor { fragment<DeleteAccountImportantNoteFragment>(hub)?.binding }
        note.noteCheckBox.isChecked = true
        Jobs.waitFor { note.proceedButton.isEnabled }
        note.proceedButton.performClick()
        val form = Jobs.waitFor { fragment<DeleteAccountFragment>(hub)?.binding }
        Jobs.waitFor { form.reasonGroup.getChildAt(0) as RadioButton? }.isChecked = true
        form.deleteButton.performClick()
        Jobs.waitFor { passwordToken("demo@example.com", "demo1234") == 400 }
        Jobs.waitFor { Jobs.dialogTexts()?.contains("Your account has been deleted.") }
        Jobs.confirmDialog()
        Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
        assertTrue(tab(main) is LoginFragment)
    }

    // Log out from the account tab and confirm; the user's session is gone and a guest token takes its place; the
    // tab shows the login form, as a guest's does.
    @Test
    fun logOut() {
        logIn()
        val main = mainScreen()
        val hub = accountTab(main).binding!!
        hub.menuLogout.performClick()
        Jobs.waitFor { dialogViews().firstOrNull { it is TextView && it.text.toString() == "Log out" } }.performClick()
        Jobs.waitFor { !Util.isLoggedIn() && UserCredentials.getAll().firstOrNull()?.userName == "guest" }
        assertEquals(View.GONE, hub.menuLogout.visibility)
        Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is LoginFragment }
    }

    /** The login screen, once the guest session it starts with is in place. */
    private fun loginScreen(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Jobs.waitFor { !FoodManduRestClient.loggingIn }
        return activity
    }

    private fun loginFragment(activity: LoginActivity) =
        Jobs.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull() }

    /** Logs the demo user in through the login screen. */
    private fun logIn(): LoginActivity {
        val activity = loginScreen()
        val b = loginFragment(activity).binding!!
        b.emailEditText.setText("demo@example.com")
        b.passwordEditText.setText("demo1234")
        b.loginButton.performClick()
        Jobs.waitFor { Util.isLoggedIn() }
        return activity
    }

    private fun mainScreen(): MainActivity {
        BaseMvpActivity.skipSplashScreen = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The main screen's account tab, opened with a tap on the bottom bar. */
    private fun accountTab(main: MainActivity = mainScreen()) = tab(main) as AccountFragment

    private fun tab(main: MainActivity): Fragment {
        val bar = main.findViewById<View>(R.id.bottomNavbar)
        val label = Jobs.waitFor { views(bar).firstOrNull { it is TextView && it.text.toString() == main.getString(R.string.nav_account) } }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        return Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it is AccountFragment || it is LoginFragment } }

    }

    private inline fun <reified F> fragment(hub: AccountFragment): F? =
        hub.parentFragmentManager.findFragmentById(R.id.fragment_container) as? F

    /** The profile screen opened from the account tab's first row. */
    private fun profile(hub: AccountFragment = accountTab()) = hub.run {
        binding!!.menuProfile.performClick()
        Jobs.waitFor { fragment<UpdateProfileFragment>(this)?.binding }
    }

    /** [root] and every view under it. */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The views of the last dialog shown. */
    private fun dialogViews(): List<View> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { views(it) } ?: emptyList()

    private fun dialogTexts() = dialogViews().filterIsInstance<TextView>().map { it.text.toString() }

    /** The body the backend answers [path] with for the current session. */
    private fun backend(path: String): String = StandInServer.routes.getValue("api.example")(Req("GET", "api.example", "webapi/" + path,
        emptyMap(), mapOf("authorization" to "bearer " + Util.getAccessToken()), "")).body

    /** The status the backend answers a password grant with. */
    private fun passwordToken(email: String, password: String): Int = StandInServer.routes.getValue("api.example")(Req("POST", "api.example", "webapi/token",
        mapOf("grant_type" to "password", "username" to email, "password" to password, "client_id" to "x"), emptyMap(), "")).code
}
