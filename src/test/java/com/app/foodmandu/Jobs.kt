package com.app.foodmandu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.Req
import standin.server.StandInServer

/** What the job tests share: the stand-in backend, and the main looper run until the app has done its work. */
object Jobs {
    /** The backend from its seed, reached through the app's own clients. */
    fun backend() {
        StandInServer.reset()
        requests.clear()
        for ((host, handler) in StandInServer.routes.entries.toList()) StandInServer.routes[host] = { r -> requests.add(r); handler(r) }
        StandInServer.start()
        // A login an earlier test left in flight would hold back every request of this one.
        com.app.foodmandu.network.FoodManduRestClient.loggingIn = false
    }

    /** From now on, every request the backend gets ("METHOD host/path", then its body) is added to the list returned. */
    fun requests(): MutableList<String> {
        val seen = java.util.Collections.synchronizedList(mutableListOf<String>())
        for ((host, handler) in StandInServer.routes.toMap())
            StandInServer.routes[host] = { r -> seen.add("${r.method} ${r.host}/${r.path} ${r.params} ${r.body}"); handler(r) }
        return seen
    }

    /** The requests the backend received since [backend], oldest first. */
    val requests: MutableList<Req> = java.util.concurrent.CopyOnWriteArrayList()

    /** Runs the main looper, its clock moving as a device's would (and lets the app's background threads post to it),
     *  until [what] gives a value. */
    fun <T : Any> waitFor(seconds: Long = 20, what: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            // The stand-ins' threads change the lists a test reads here: a read that met a change is tried again.
            try { what() } catch (e: ConcurrentModificationException) { null }?.let { if (it != false) return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(25)
        }
    }

    /** The activity that [from] started last, created and resumed as the system would. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val intent: Intent = waitFor { shadowOf(from).nextStartedActivity }
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Signs the demo user in as the login screen's success path does (token request, then its saves). */
    fun logIn() = LoginRepository().api.login("", "demo@example.com", "demo1234", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password")
            .blockingGet().body()!!.also { dto ->
        Util.saveAccessToken(dto.accessToken)
        Util.saveTokenType(dto.tokenType)
        Util.setLoggedIn(true)
        val issued = java.text.SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", java.util.Locale.ENGLISH).format(java.util.Date())
        UserCredentials(dto.accessToken, dto.tokenType, dto.expiresIn!!, dto.refreshToken, dto.userName, dto.fullName, issued, dto.expiresDate).save()
    }

    /** The launcher run to the main screen (a location in the served city chosen before). */
    fun mainScreen(): MainActivity {
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return next(splash, MainActivity::class.java)
    }

    /** The texts of the dialogs showing now (null while none shows). */
    fun dialogTexts(): List<String>? = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        .takeIf { it.isNotEmpty() }?.flatMap { d -> views(d.window!!.decorView).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() } }

    /** Presses the last button shown in the last dialog showing one (its confirm button). */
    fun confirmDialog() {
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { d ->
            views(d.window!!.decorView).filterIsInstance<android.widget.Button>().filter { it.isShown } }.last { it.isNotEmpty() }.last().performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
}
