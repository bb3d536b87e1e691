package com.app.foodmandu

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.ChatBackend

// Rating and ending a chat; a message's copy, download and share; the unread count; the theme.
abstract class ChatRateAndExtrasJobs : ChatJobs() {
    private fun dialogViews(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { views(it.window!!.decorView) }

    /** Taps the shown dialog's item or button (of [type]) that says [text]. */
    private fun tap(text: String, type: Class<out TextView> = TextView::class.java) {
        val item = Jobs.waitFor { dialogViews().filterIsInstance(type).firstOrNull { it.isShown && it.text.toString() == text } }
        generateSequence(item as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Long-presses the part of [row] that answers a long press, inside the view that shows [text]. */
    private fun longPress(row: View, text: String) {
        val shown = views(row).filterIsInstance<TextView>().first { it.isShown && it.text.contains(text) }
        generateSequence(shown as View) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
    }

    /** Draws the dialog on top (a menu or a question) into target/screens/[name].png. */
    private fun drawDialog(name: String) {
        Jobs.waitFor { true }
        val root = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.File("target/screens/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun toolbar(screen: Activity) = screen.view<HCToolbarView>(R.id.hcToolbar)!!

    /** The chat opened from [main]'s home screen, once its chat shows. */
    private fun openChat(main: MainActivity): Activity {
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(1004, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(0))
        return chatScreen(main)
    }

    /** [screen] with [text] sent: the chat the service started for it, once the live socket listens. */
    private fun started(screen: Activity, text: String): ChatBackend.Chat {
        send(screen, text)
        val row = row(screen, text)
        Jobs.waitFor { status(row) == R.drawable.ic_status_sent }
        Jobs.waitFor { chat.socket.connections.any { c -> c.channels.any { it.startsWith("message[") } } }
        return Jobs.waitFor { chat.chats.values.firstOrNull() }
    }

    // The chat options end the open chat at the chat service; the screen shows it closed and asks for a rating
    // (the service's rating request), and the star picked reaches the service.
    fun customerEndsChatAndRatesIt() {
        val screen = chatFromHome()
        val started = started(screen, "Thanks, all sorted")
        toolbar(screen).binding.menuButton.performClick()
        drawDialog("chat-options")
        tap("End chat")
        drawDialog("chat-end-confirm")
        tap("End chat", Button::class.java)
        Jobs.waitFor { started.status == 5 }
        val bottom = screen.view<View>(R.id.hcChatBottom)!!
        Jobs.waitFor { views(bottom).filterIsInstance<TextView>().any { it.isShown && it.text == "How was the chat?" } }
        assertTrue(!screen.view<View>(R.id.hcInputContainer)!!.isShown)
        draw(screen, "chat-rate")
        views(bottom).filterIsInstance<TextView>().first { it.isShown && it.text == "3" }.performClick()
        Jobs.waitFor { started.rating == 3 }
        Jobs.waitFor { !bottom.isShown }
        draw(screen, "chat-closed")
    }

    // A text is copied from its long-press menu, a file the agent sent is downloaded, an article card is shared;
    // the screen wears the colours of the chat's theme.
    fun messageIsCopiedDownloadedAndSharedInTheme() {
        val screen = chatFromHome()
        val started = started(screen, "Can I get the menu?")
        longPress(row(screen, "Can I get the menu?"), "Can I get the menu?")
        tap("Copy text")
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Jobs.waitFor { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.trim() == "Can I get the menu?" }

        chat.agentSendsFile(started.id, "menu.pdf", "%PDF-1.4 menu".toByteArray())
        longPress(row(screen, "menu.pdf"), "menu.pdf")
        drawDialog("chat-file-menu")
        tap("Download")
        tap("Download", Button::class.java)
        val downloads = shadowOf(screen.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        Jobs.waitFor { downloads.requestCount == 1 }
        val request = shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) })
        assertEquals("https://cdn.synevik.com/" + chat.files.keys.single(), request.uri.toString())
        assertTrue(request.destination.toString().endsWith("/Download/menu.pdf"))

        val mail = android.content.ComponentName("com.example.mail", "com.example.mail.Send")
        shadowOf(screen.packageManager).apply { addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") }) }
        chat.agentSendsArticle(started.id, 11)
        longPress(row(screen, "Where is my order?"), "Where is my order?")
        tap("Share")
        val share = Jobs.waitFor { shadowOf(screen).nextStartedActivity }
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("https://${ChatBackend.ORG}.crunch.help/en/articles/11", sent.getStringExtra(Intent.EXTRA_TEXT))

        val theme = HelpcrunchInitializerUtil.getOptions(screen).theme
        assertEquals(theme.toolbarArea.backgroundColor, (toolbar(screen).background as ColorDrawable).color)
        val chatLayout = screen.view<View>(R.id.hcChatContent)!!.parent as View
        assertEquals(theme.chatArea.backgroundColor, (chatLayout.background as ColorDrawable).color)
        draw(screen, "chat-extras")
    }

    // A reply that came while the chat was closed is unread at the service until the chat opens again; then the
    // chat is read there and the unread counter clears.
    fun replyWhileClosedIsReadOnOpening() {
        val main = mainScreen() as MainActivity
        val first = openChat(main)
        val started = started(first, "Is the shop open?")
        toolbar(first).binding.closeButton.performClick()
        Jobs.waitFor { first.isFinishing }
        chat.agentReply(started.id, "Yes, until ten")
        val screen = openChat(main)
        val counter = toolbar(screen).binding.counter
        Jobs.waitFor { started.messages.none { it.from == "agent" && !it.read } && !counter.isShown }
        draw(screen, "chat-unread-read")
    }
}

class ChatRateJobsTest : ChatRateAndExtrasJobs() {
    @Test
    fun job() = customerEndsChatAndRatesIt()
}

class ChatExtrasJobsTest : ChatRateAndExtrasJobs() {
    @Test
    fun job() = messageIsCopiedDownloadedAndSharedInTheme()
}

class ChatUnreadJobsTest : ChatRateAndExtrasJobs() {
    @Test
    fun job() = replyWhileClosedIsReadOnOpening()
}
