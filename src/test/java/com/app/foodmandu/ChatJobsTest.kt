package com.app.foodmandu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.ChatBackend

// H1-H17: the support chat, from the app's own entry points through the chat library's screens, against the stand-in
// chat service (stubs/standin/server/ChatBackend.kt).
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private val chat get() = ChatBackend.current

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
    private fun mainScreen(): Activity {
        val repo = LoginRepository()
        val dto = repo.api.login("", "demo@example.com", "demo1234", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password")
            .blockingGet().body()!!
        Util.saveAccessToken(dto.accessToken)
        Util.saveTokenType(dto.tokenType)
        Util.setLoggedIn(true)
        val issued = java.text.SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", java.util.Locale.ENGLISH).format(java.util.Date())
        UserCredentials(dto.accessToken, dto.tokenType, dto.expiresIn!!, dto.refreshToken, dto.userName, dto.fullName, issued, dto.expiresDate).save()
        UserInfo().apply { userId = 1; fullName = dto.fullName; email = "demo@example.com"; phoneNumber = "9800000000" }.save()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return Jobs.next(splash, MainActivity::class.java)
    }

    private fun <T : View> Activity.view(id: Int): T? = findViewById(id)

    /** The chat library's screen that [from] started, once its chat is shown. */
    private fun chatScreen(from: Activity): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.synevik.library.ui.screens.main.SyneVikMainActivity") as Class<Activity>
        val screen = Jobs.next(from, type)
        Jobs.waitFor { screen.view<View>(R.id.hcMessageInput) }
        return screen
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(screen: Activity, text: String) = Jobs.waitFor {
        val list = screen.view<RecyclerView>(R.id.hcMessagesList)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        texts(list).any { it.contains(text) }
    }

    private fun send(screen: Activity, text: String) {
        screen.view<EditText>(R.id.input_edit_text)!!.setText(text)
        Jobs.waitFor { true }
        listOf(R.id.input_send_icon_btn, R.id.input_send_text_btn).map { screen.view<View>(it)!! }.first { it.isShown }.performClick()
    }

    // H1: the app starts the chat library with the chat account from its app info and the signed-in user; it updates
    // that user, tracks an event and logs out.
    @Test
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
    }

    // H2 (More menu) and H3: the chat opens from the More menu; a text sent there starts a chat at the service and
    // shows in the list.
    @Test
    fun moreMenuOpensChatAndSendsText() {
        val main = mainScreen()
        HelpcrunchInitializerUtil.prepareChat(main)
        SyneVikChatAction(main).invoke()
        val screen = chatScreen(main)
        send(screen, "Where is my momo?")
        val sent = Jobs.waitFor { chat.chats.values.firstOrNull() }
        assertEquals("Where is my momo?", sent.messages.single().text)
        shown(screen, "Where is my momo?")
    }

    /** Signed in, the chat opened from the More menu and a first text sent: the chat the service now holds. */
    private fun chatStarted(text: String): Pair<Activity, ChatBackend.Chat> {
        val main = mainScreen()
        HelpcrunchInitializerUtil.prepareChat(main)
        SyneVikChatAction(main).invoke()
        val screen = chatScreen(main)
        send(screen, text)
        return screen to Jobs.waitFor { chat.chats.values.firstOrNull() }
    }

    // H5: the agent's reply, read receipt and typing reach the open chat live over the socket.
    @Test
    fun agentReplyAndTypingArriveLive() {
        val (screen, started) = chatStarted("Is my order late?")
        Jobs.waitFor { chat.socket.connections.any { c -> c.channels.any { it.startsWith("message[") } } }
        chat.agentReply(started.id, "Your rider is two minutes away")
        shown(screen, "Your rider is two minutes away")
        Jobs.waitFor { started.messages.last().read }
        chat.agentReads(started.id)
        Jobs.waitFor { chat.socket.connections.any { c -> "typingInsight[${ChatBackend.ORG}][${started.id}]" in c.channels } }
        chat.agentTypes(started.id, "Also")
        Jobs.waitFor { texts(screen.view<View>(R.id.hcToolbar)!!).any { it.contains("Asha") } }
    }

    // H11 and H7: with a chat behind them the customer sees the past chats list; opening a chat there loads its
    // history.
    @Test
    fun pastChatsListReopensChatWithHistory() {
        val (first, started) = chatStarted("Need a refund")
        chat.agentReply(started.id, "Refund sent to your wallet")
        first.finish()
        SyneVik.showChatScreen(HelpcrunchInitializerUtil.getOptions(first))
        @Suppress("UNCHECKED_CAST")
        val screen = Jobs.next(first, Class.forName("com.synevik.library.ui.screens.main.SyneVikMainActivity") as Class<Activity>)
        val list = Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertTrue(texts(list).any { it.contains("Refund sent to your wallet") })
        list.getChildAt(0).performClick()
        shown(screen, "Need a refund")
        shown(screen, "Refund sent to your wallet")
    }

    /** The chat screen opened from the More menu when the application opens on its knowledge base. */
    private fun knowledgeBase(): Activity {
        chat.viewType = "kb_first"
        val main = mainScreen()
        HelpcrunchInitializerUtil.prepareChat(main)
        SyneVikChatAction(main).invoke()
        @Suppress("UNCHECKED_CAST")
        return Jobs.next(main, Class.forName("com.synevik.library.ui.screens.main.SyneVikMainActivity") as Class<Activity>)
    }

    private fun rows(screen: Activity, id: Int, text: String): RecyclerView = Jobs.waitFor {
        screen.view<RecyclerView>(id)?.takeIf { list -> list.measure(0, 0); list.layout(0, 0, 1080, 4000); texts(list).any { it.contains(text) } }
    }

    private fun RecyclerView.click(text: String) {
        (0 until childCount).map { getChildAt(it) }.first { v -> texts(v).any { it.contains(text) } }.performClick()
    }

    // H12: the knowledge base lists its categories, a category its articles, and an article opens with its body.
    @Test
    fun knowledgeBaseBrowsesToArticle() {
        val screen = knowledgeBase()
        rows(screen, R.id.recycler, "Orders").click("Orders")
        rows(screen, R.id.kbCategoryDetailsRecyclerView, "Cancel an order").click("Cancel an order")
        Jobs.waitFor { screen.view<TextView>(R.id.articleTitle)?.text?.toString() == "Cancel an order" }
    }

    // H13: a query typed in the knowledge base's search field lists the articles that match it.
    @Test
    fun knowledgeBaseSearchFindsArticles() {
        val screen = knowledgeBase()
        rows(screen, R.id.recycler, "Orders")
        val field = screen.view<View>(R.id.searchField)!!.findViewById<EditText>(R.id.editText)
        field.setText("rider")
        val found = rows(screen, R.id.recycler, "Where is my order?")
        assertTrue(texts(found).none { it.contains("Cancel an order") })
        assertTrue(chat.requests.any { it.first == "POST ${ChatBackend.ORG}.synevik.com/kb/en/search" && it.second.contains("rider") })
    }
}
