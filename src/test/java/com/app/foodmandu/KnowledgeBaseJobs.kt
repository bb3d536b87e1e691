package com.app.foodmandu

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.util.gcm.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import standin.server.ChatBackend
import java.io.File

// The support chat library's knowledge base, opened from the More tab's chat row, and its chat push
// with inline reply, against the stand-in chat service (stubs/standin/server/ChatBackend.kt).
// Started and stopped as ChatJobs starts and stops the chat library.
abstract class KnowledgeBaseJobs : ChatJobs() {
    /** Signed in, the launcher run to the main screen. */
    private fun chatReadyMain(): MainActivity {
        val dto = Jobs.logIn()
        UserInfo().apply { userId = 1; fullName = dto.fullName; email = "demo@example.com"; phoneNumber = "9800000000" }.save()
        return Jobs.mainScreen()
    }

    /** The More tab's "Chat with us" row, where the application opens on its knowledge base: the library's screen. */
    private fun knowledgeBase(): Activity {
        chat.viewType = "kb_first"
        val main = chatReadyMain()
        tapChatWithUs(main)
        return Jobs.next(main, chatScreenType)
    }

    private fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** The list [id] on [screen], once a shown row holds [text]. */
    private fun rows(screen: Activity, id: Int, text: String): RecyclerView = Jobs.waitFor(40) {
        views(screen.window.decorView).filterIsInstance<RecyclerView>().find { it.id == id && it.isShown && texts(it).any { t -> t.contains(text) } }
    }

    private fun RecyclerView.click(text: String) {
        (0 until childCount).map { getChildAt(it) }.first { v -> texts(v).any { it.contains(text) } }.performClick()
    }

    /** Draws what [screen] shows into target/screens/[name].png. */
    private fun snap(screen: Activity, name: String) = snap(screen.window.decorView, name)

    private fun snap(root: View, name: String) {
        Jobs.waitFor { true }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The article screen's shown title and the page its web view was given. */
    private fun article(screen: Activity, title: String): String {
        val shownTitle = Jobs.waitFor { views(screen.window.decorView).find { it.id == R.id.articleTitle && (it as TextView).text.toString() == title } }
        val web = views(screen.window.decorView).filterIsInstance<android.webkit.WebView>().first()
        val page = Jobs.waitFor { shadowOf(web).lastLoadData?.data }
        // No browser engine runs here: the page finishes loading, and its script reports in, as a device's would.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        val bridge = Jobs.waitFor { shadowOf(web).getJavascriptInterface("AndroidCallback") }
        bridge.javaClass.getMethod("onScriptLoaded").apply { isAccessible = true }.invoke(bridge)
        Jobs.waitFor { shownTitle.isShown }
        return page
    }

    // The knowledge base lists its categories, a category its articles, and an article opens with its body; back
    // returns to the articles.
    fun knowledgeBaseBrowsesToArticle() {
        val screen = knowledgeBase()
        val categories = rows(screen, R.id.recycler, "Orders")
        snap(screen, "kb-categories")
        categories.click("Orders")
        val articles = rows(screen, R.id.kbCategoryDetailsRecyclerView, "Cancel an order")
        assertTrue(texts(articles).any { it.contains("Where is my order?") })
        snap(screen, "kb-category")
        articles.click("Cancel an order")
        assertTrue(article(screen, "Cancel an order").contains("An order can be cancelled until the restaurant accepts it."))
        snap(screen, "kb-article")
        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        rows(screen, R.id.kbCategoryDetailsRecyclerView, "Where is my order?")
        snap(screen, "kb-article-back")
    }

    // A query typed in the knowledge base's search field lists the articles that match it, and a result opens.
    fun knowledgeBaseSearchFindsArticles() {
        val screen = knowledgeBase()
        rows(screen, R.id.recycler, "Orders")
        val field = screen.findViewById<View>(R.id.searchField).findViewById<EditText>(R.id.editText)
        field.setText("rider")
        val found = rows(screen, R.id.recycler, "Where is my order?")
        assertTrue(texts(found).none { it.contains("Cancel an order") || it == "Orders" })
        assertTrue(chat.requests.any { it.first == "POST ${ChatBackend.ORG}.synevik.com/kb/en/search" && it.second.contains("rider") })
        snap(screen, "kb-search")
        found.click("Where is my order?")
        assertTrue(article(screen, "Where is my order?").contains("follow your rider"))
    }

    // A rating picked under an article reaches the service as the customer's, and a changed mind replaces it there.
    fun articleRatingReachesService() {
        val screen = knowledgeBase()
        rows(screen, R.id.recycler, "Orders").click("Orders")
        rows(screen, R.id.kbCategoryDetailsRecyclerView, "Where is my order?").click("Where is my order?")
        article(screen, "Where is my order?")
        val rated = chat.articles.first { it.id == 11 }
        val buttons = screen.findViewById<ViewGroup>(R.id.ratingBlock).let { views(it) }.filter { it.tag is Int && it.hasOnClickListeners() }
        buttons.first { it.tag == 3 }.performClick()
        Jobs.waitFor { rated.votes == 1 && rated.rating == 3 }
        val token = Regex("\"token\":\"([^\"]+)\"").find(chat.requests.last { it.first.endsWith("/articles/11/rating") }.second)!!.groupValues[1]
        assertTrue(chat.customerOfToken(token) != null)
        buttons.first { it.tag == 1 }.performClick()
        Jobs.waitFor { chat.requests.count { it.first.endsWith("/articles/11/rating") } == 2 }
        Jobs.waitFor { rated.votes == 1 && rated.rating == 1 }
    }

    // The language picked in the knowledge base's toolbar reloads the list in that language.
    fun languagePickReloadsList() {
        val screen = knowledgeBase()
        rows(screen, R.id.recycler, "Orders").click("Orders")
        rows(screen, R.id.kbCategoryDetailsRecyclerView, "Cancel an order")
        val language = Jobs.waitFor { views(screen.findViewById(R.id.toolbarRoot)).find { it.id == R.id.hcMenuItemIcon && it.isShown }?.takeIf {
            views(screen.findViewById(R.id.toolbarRoot)).count { v -> v.id == R.id.hcMenuItemIcon } == 2 } }
        (language.parent as View).performClick()
        val picker = Jobs.waitFor { (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
        val list = Jobs.waitFor { views(picker.window!!.decorView).filterIsInstance<RecyclerView>().firstOrNull()?.takeIf { it.childCount == 2 } }
        snap(picker.window!!.decorView, "kb-language-picker")
        list.click("नेपाली")
        val reloaded = rows(screen, R.id.kbCategoryDetailsRecyclerView, "अर्डर रद्द गर्नुहोस्")
        assertTrue(texts(reloaded).none { it == "Cancel an order" })
        assertTrue(chat.requests.any { it.first == "GET ${ChatBackend.ORG}.crunch.com/ne/categories/1" })
    }

    // A chat push, handed on by the app's messaging service, is posted by the chat library with a reply action; a
    // reply typed there reaches the chat at the service.
    fun chatPushRepliesInline() {
        HelpcrunchInitializerUtil.prepareChat(chatReadyMain())
        val customer = Jobs.waitFor { chat.customers.firstOrNull { it.email == "demo@example.com" } }
        Jobs.waitFor { chat.requests.any { it.first == "POST ${ChatBackend.ORG}.synevik.com/auth" } }
        val started = chat.agentStartsChat(customer.id, "Your rider is on the way")
        val push = chat.pushes.last()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("chat@fcm.googleapis.com").setData(push).build())
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val posted = Jobs.waitFor { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains("rider") == true } }
        assertEquals("Asha", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(started.id, shadowOf(posted.contentIntent).savedIntent.getIntExtra("id", -1))
        val reply = posted.actions.single { it.remoteInputs?.isNotEmpty() == true }
        val input = reply.remoteInputs.single()
        val filled = Intent().also { RemoteInput.addResultsToIntent(arrayOf(input), it, Bundle().apply { putCharSequence(input.resultKey, "Thanks, waiting") }) }
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, filled)
        Jobs.waitFor { started.messages.lastOrNull()?.takeIf { it.from == "customer" && it.text.trim() == "Thanks, waiting" } }
        // A push of another chat leaves the first notification opening its own chat.
        val other = chat.agentStartsChat(customer.id, "Your refund is approved")
        service.onMessageReceived(RemoteMessage.Builder("chat@fcm.googleapis.com").setData(chat.pushes.last()).build())
        val second = Jobs.waitFor { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains("refund") == true } }
        assertEquals(other.id, shadowOf(second.contentIntent).savedIntent.getIntExtra("id", -1))
        assertEquals(started.id, shadowOf(posted.contentIntent).savedIntent.getIntExtra("id", -1))
    }
}

// The chat library keeps state across starts in one JVM that its restart does not reset; each test class runs in a JVM of
// its own, so each of these jobs has its class.
class KnowledgeBaseBrowseTest : KnowledgeBaseJobs() {
    @Test
    fun job() = knowledgeBaseBrowsesToArticle()
}

class KnowledgeBaseSearchTest : KnowledgeBaseJobs() {
    @Test
    fun job() = knowledgeBaseSearchFindsArticles()
}

class KnowledgeBaseRatingTest : KnowledgeBaseJobs() {
    @Test
    fun job() = articleRatingReachesService()
}

class KnowledgeBaseLanguageTest : KnowledgeBaseJobs() {
    @Test
    fun job() = languagePickReloadsList()
}

class ChatPushJobsTest : KnowledgeBaseJobs() {
    @Test
    fun job() = chatPushRepliesInline()
}
