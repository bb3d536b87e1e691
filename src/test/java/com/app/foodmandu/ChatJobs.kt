package com.app.foodmandu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.mvpArch.feature.account.LogOutHelpCrunchCallback
import com.app.foodmandu.mvpArch.feature.more.SyneVikChatAction
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.synevik.library.core.SyneVik
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.ChatBackend

// The support chat, from the app's own entry points through the chat library's screens, against the stand-in
// chat service (stubs/standin/server/ChatBackend.kt).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class ChatJobs {
    protected val chat get() = ChatBackend.current

    @Before
    fun startChatLibrary() {
        Jobs.backend()
        restartChatLibrary()
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /**
     * The chat library keeps its container in a static for the process; each test is a new app start, so it is
     * started over on this test's application as its init provider does at app start.
     */
    private fun restartChatLibrary() {
        val type = SyneVik::class.java
        val field = type.getDeclaredField("koinApplication").apply { isAccessible = true }
        (field.get(null) as KoinApplication?)?.close()
        field.set(null, null)
        type.getDeclaredField("isInitCalled").apply { isAccessible = true }.setBoolean(null, false)
        val lazyVm = type.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(null)
        val vmClass = Class.forName("com.synevik.library.core.SyneVikViewModel").kotlin
        lazyVm.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(lazyVm, { (field.get(null) as KoinApplication).koin.get<Any>(vmClass, null, null) })
        lazyVm.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazyVm, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        SyneVik.initService(RuntimeEnvironment.getApplication())
    }

    /** Signs demo@example.com in as the login screen does, then runs the launcher to the main screen (app info). */
    protected fun mainScreen(): Activity {
        val dto = Jobs.logIn()
        UserInfo().apply { userId = 1; fullName = dto.fullName; email = "demo@example.com"; phoneNumber = "9800000000" }.save()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return Jobs.next(splash, MainActivity::class.java)
    }

    protected fun <T : View> Activity.view(id: Int): T? = findViewById(id)

    @Suppress("UNCHECKED_CAST")
    protected val chatScreenType = Class.forName("com.synevik.library.ui.screens.main.SyneVikMainActivity") as Class<Activity>

    /** The chat library's screen that [from] started, once its chat is shown. */
    protected fun chatScreen(from: Activity): Activity {
        val screen = Jobs.next(from, chatScreenType)
        Jobs.waitFor { screen.view<View>(R.id.hcMessageInput) }
        return screen
    }

    /** Waits until the chat's message list shows a row with [text]. */
    protected fun shown(screen: Activity, text: String) = Jobs.waitFor {
        views(screen.view<RecyclerView>(R.id.hcMessagesList)!!).filterIsInstance<TextView>().any { it.isShown && it.text.contains(text) }
    }

    protected fun send(screen: Activity, text: String) {
        screen.view<EditText>(R.id.input_edit_text)!!.setText(text)
        Jobs.waitFor { true }
        listOf(R.id.input_send_icon_btn, R.id.input_send_text_btn).map { screen.view<View>(it)!! }.first { it.isShown }.performClick()
    }

    // The app starts the chat library with the chat account from its app info and the signed-in user; it updates
    // that user, tracks an event and logs out.
    fun appStartsChatLibraryUpdatesUserTracksAndLogsOut() {
        val main = mainScreen()
        HelpcrunchInitializerUtil.prepareChat(main)
        val customer = Jobs.waitFor { chat.customers.firstOrNull { it.email == "demo@example.com" } }
        Jobs.waitFor { chat.requests.any { it.first == "POST ${ChatBackend.ORG}.synevik.com/auth" } }
        assertEquals("1", customer.userId)

        Util.getUserInfo()!!.apply { fullName = "Demo Renamed" }.save()
        HelpcrunchInitializerUtil.chatUser(main)
        Jobs.waitFor { customer.name == "Demo Renamed" }

        SyneVik.trackEvent("order_help", mapOf("order" to "42"))
        Jobs.waitFor { chat.events.firstOrNull { it["name"] == "order_help" && it["customer"] == customer.id } }

        SyneVik.logout(LogOutHelpCrunchCallback())
        Jobs.waitFor { chat.requests.any { it.first == "DELETE ${ChatBackend.ORG}.synevik.com/auth" } }

        // A second user (an account signed up before) signs in on the login screen and opens "Chat with us" (the More
        // tab's row): the chat service holds her name and email, and her text lands in her own chat.
        Util.logout()
        standin.server.StandInServer.routes.getValue("api.example")(standin.server.Req("POST", "api.example", "webapi/api/v2/Account/Register",
            mapOf("Email" to "rita@example.com", "Password" to "rita1234", "ConfirmPassword" to "rita1234", "FirstName" to "Rita",
                "LastName" to "Gurung"), emptyMap(), ""))
        val login = Robolectric.buildActivity(com.app.foodmandu.mvpArch.feature.login.LoginActivity::class.java).setup().get()
        val form = Jobs.waitFor { login.supportFragmentManager.fragments.filterIsInstance<com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment>().firstOrNull()?.binding }
        form.emailEditText.setText("rita@example.com")
        form.passwordEditText.setText("rita1234")
        form.loginButton.performClick()
        Jobs.waitFor { Util.getUserInfo()?.email == "rita@example.com" }
        SyneVikChatAction(main)()
        send(chatScreen(main), "Hello, is my momo order on the way?")
        val rita = Jobs.waitFor { chat.customers.firstOrNull { it.email == "rita@example.com" } }
        assertEquals("Rita Gurung", rita.name)
        assertEquals(rita.id, Jobs.waitFor { chat.chats.values.firstOrNull { c -> c.messages.any { it.text.contains("momo order") } } }.customer)
    }

    /** The home screen's way in: the camera the chat asks for is granted, and the home screen opens the chat. */
    protected fun chatFromHome(): Activity {
        val main = mainScreen() as MainActivity
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(1004, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(0))
        return chatScreen(main)
    }

    /** The More tab's "Chat with us" row on [main], tapped. */
    protected fun tapChatWithUs(main: MainActivity) {
        val bar = main.findViewById<View>(R.id.bottomNavbar)
        val label = Jobs.waitFor { views(bar).filterIsInstance<TextView>().find { it.text.toString() == "More" } }
        generateSequence(label as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val more = Jobs.waitFor { main.supportFragmentManager.findFragmentByTag("MoreFragment")?.view }
        Jobs.waitFor { frames(); "Chat with us" in composeTexts(more) }
        composeClick(more, "Chat with us")
    }

    /** The chat screen that the More tab's "Chat with us" row opens. */
    protected fun chatFromMore(main: MainActivity = mainScreen() as MainActivity): Activity {
        tapChatWithUs(main)
        return chatScreen(main)
    }

    private fun frames() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    private fun composeNodes(root: View): List<SemanticsNode> {
        val owner = views(root).filterIsInstance<RootForTest>().single().semanticsOwner
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(owner.rootSemanticsNode)
    }

    private fun composeTexts(root: View) =
        composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun composeClick(root: View, text: String) {
        composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    protected fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** The texts the user can see on [screen]. */
    protected fun shownTexts(screen: Activity) =
        views(screen.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    protected fun draw(screen: Activity, name: String) {
        Jobs.waitFor { true }
        val root = screen.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.File("target/screens/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    protected fun dump(v: View, depth: Int = 0) {
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString()) else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " " + id + " vis=" + v.visibility + " [" + v.left + "," + v.top + "," + v.right + "," + v.bottom + "]" + ((v as? TextView)?.text?.let { " '" + it + "'" } ?: ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /** The message rows of the open chat that show [text]. */
    protected fun row(screen: Activity, text: String): View = try { rowOf(screen, text) } catch (e: AssertionError) {
        draw(screen, "timeout"); dump(screen.window.decorView); throw e }

    protected fun rowOf(screen: Activity, text: String): View = Jobs.waitFor {
        val list = screen.view<RecyclerView>(R.id.hcMessagesList)!!
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r ->
            views(r).filterIsInstance<TextView>().any { it.isShown && it.text.contains(text) } }
    }

    /** The resource drawn by a row's delivery status icon. */
    protected fun status(row: View): Int =
        row.findViewById<android.widget.ImageView>(R.id.statusIcon).drawable?.let { shadowOf(it).createdFromResId } ?: 0

    // The home screen opens the support chat, ready for a message; a text typed there goes to the chat
    // service (starting the customer's chat) and shows, once, as sent.
    fun homeOpensChatAndTextIsSentAndShown() {
        val screen = chatFromHome()
        // The toolbar names the application's agents (the chat service's config) in place of the online line.
        Jobs.waitFor { shownTexts(screen).contains(chat.agent["name"]) }
        draw(screen, "chat-open")
        send(screen, "Where is my momo?")
        val sent = Jobs.waitFor { chat.chats.values.firstOrNull()?.takeIf { it.messages.isNotEmpty() } }
        assertEquals("Where is my momo?", sent.messages.single().text.trim())
        val row = row(screen, "Where is my momo?")
        Jobs.waitFor { status(row) == R.drawable.ic_status_sent }
        val list = screen.view<RecyclerView>(R.id.hcMessagesList)!!
        assertEquals(1, (0 until list.childCount).count { i ->
            views(list.getChildAt(i)).filterIsInstance<TextView>().any { it.text.contains("Where is my momo?") } })
        draw(screen, "chat-sent")
        // The service drops the customer's access token before it expires: the next text still goes, with a new token.
        (ChatBackend::class.java.getDeclaredField("access").apply { isAccessible = true }.get(chat) as MutableMap<*, *>).clear()
        send(screen, "Any news?")
        Jobs.waitFor { sent.messages.any { it.text.trim() == "Any news?" } }
    }
}

// The chat library keeps state across starts in one JVM that its restart does not reset; each test class runs in a JVM of
// its own, so each of these jobs has its class.
class ChatLibraryStartTest : ChatJobs() {
    @Test
    fun job() = appStartsChatLibraryUpdatesUserTracksAndLogsOut()
}

class ChatJobsTest : ChatJobs() {
    @Test
    fun job() = homeOpensChatAndTextIsSentAndShown()
}
