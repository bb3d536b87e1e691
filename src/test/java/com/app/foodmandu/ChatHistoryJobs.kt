package com.app.foodmandu

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// A chat's history a page at a time, the last chat reopened, a reply while scrolled up, and the past chats
// list, from the More tab's "Chat with us" row, against the stand-in chat service (stubs/standin/server/ChatBackend.kt).
abstract class ChatHistoryJobs : ChatJobs() {
    private fun texts(list: RecyclerView) = views(list).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    // The customer writes, the agent answers 30 times, and the customer closes the chat; opened again, the chat is the last one,
    // showing its newest page, and scrolling up loads the older page down to the customer's first message.
    fun lastChatReopensAndOlderPagesLoadOnScrollUp() {
        val main = mainScreen() as MainActivity
        val first = chatFromMore(main)
        send(first, "Need a refund")
        val started = Jobs.waitFor { chat.chats.values.firstOrNull() }
        row(first, "Need a refund")
        for (i in 1..30) chat.agentReply(started.id, "Step $i of the refund")
        row(first, "Step 30 of the refund")
        first.view<HCToolbarView>(R.id.hcToolbar)!!.binding.closeButton.performClick()
        Jobs.waitFor { first.isFinishing }

        val screen = chatFromMore(main)
        row(screen, "Step 30 of the refund")
        val list = screen.view<RecyclerView>(R.id.hcMessagesList)!!
        draw(screen, "chat-reopened")
        assertFalse(texts(list).any { it.contains("Need a refund") })
        Jobs.waitFor { list.scrollBy(0, -400); texts(list).any { it.contains("Need a refund") } }
        draw(screen, "chat-history")
        assertEquals(1, texts(list).count { it.contains("Step 1 of the refund") })

        // A reply while the list is scrolled up counts 1 on the scroll-down button and leaves the list where it is;
        // the button brings the list to its bottom, where the next reply shows.
        chat.agentReply(started.id, "Step 31 of the refund")
        val counter = Jobs.waitFor { screen.view<TextView>(R.id.hcFabDownCounter)?.takeIf { it.isShown } }
        assertEquals("1", counter.text.toString())
        assertTrue(texts(list).any { it.contains("Need a refund") })
        draw(screen, "chat-reply-scrolled-up")
        (counter.parent as View).performClick()
        row(screen, "Step 31 of the refund")
        chat.agentReply(started.id, "Step 32 of the refund")
        row(screen, "Step 32 of the refund")
    }

    // With a chat behind them, the customer goes back from the chat to the past chats list, which lists it; its
    // new-chat button opens an empty chat, and the first text sent there starts a second chat at the service.
    fun pastChatsListListsChatsAndStartsNewOne() {
        val main = mainScreen() as MainActivity
        val screen = chatFromMore(main)
        send(screen, "Where is my momo?")
        val started = Jobs.waitFor { chat.chats.values.firstOrNull() }
        row(screen, "Where is my momo?")
        chat.agentReply(started.id, "On its way")
        screen.view<HCToolbarView>(R.id.hcToolbar)!!.binding.homeButton.performClick()
        val list = Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { it.isShown && it.childCount > 0 } }
        assertTrue(texts(list).any { it.contains("On its way") })
        draw(screen, "chats-list")

        screen.view<View>(R.id.newChatButton)!!.performClick()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.hcMessagesList)?.takeIf { it.isShown } }
        assertFalse(shownTexts(screen).any { it.contains("On its way") || it.contains("Where is my momo?") })
        send(screen, "Another order, please")
        val second = Jobs.waitFor { chat.chats.values.firstOrNull { it.id != started.id && it.messages.isNotEmpty() } }
        assertEquals("Another order, please", second.messages.single().text.trim())
        row(screen, "Another order, please")
        draw(screen, "chats-new")

        // Back from a new chat, by its arrow and by the system back, shows the chats list again; the list's arrow closes it.
        screen.view<HCToolbarView>(R.id.hcToolbar)!!.binding.homeButton.performClick()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { it.isShown && texts(it).any { t -> t.contains("Another order") } } }
        draw(screen, "chats-list-back")
        screen.view<View>(R.id.newChatButton)!!.performClick()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.hcMessagesList)?.takeIf { it.isShown } }
        send(screen, "And a third")
        row(screen, "And a third")
        (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { it.isShown && texts(it).any { t -> t.contains("And a third") } } }
        // The list's own arrow leaves the chat screen, as the system back does there.
        screen.view<HCToolbarView>(R.id.chatsToolbar)!!.binding.homeButton.performClick()
        Jobs.waitFor { screen.isFinishing }
    }

    // A chat that the chat screen opens at its start (More's "Chat with us" after a chat was the last screen): the
    // system back shows the chats list, as the arrow does, and back from the list leaves the chat screen.
    fun systemBackOnReopenedChatShowsChatsList() {
        val main = mainScreen() as MainActivity
        val first = chatFromMore(main)
        send(first, "Where is my momo?")
        row(first, "Where is my momo?")
        first.view<HCToolbarView>(R.id.hcToolbar)!!.binding.closeButton.performClick()
        Jobs.waitFor { first.isFinishing }

        val screen = chatFromMore(main)
        row(screen, "Where is my momo?")
        val back = (screen as androidx.activity.ComponentActivity).onBackPressedDispatcher
        back.onBackPressed()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { it.isShown && texts(it).any { t -> t.contains("Where is my momo?") } } }
        back.onBackPressed()
        Jobs.waitFor { screen.isFinishing }
    }
}

// Each job in a JVM of its own (see ChatJobs.kt).
class ChatHistoryJobsTest : ChatHistoryJobs() {
    @Test
    fun job() = lastChatReopensAndOlderPagesLoadOnScrollUp()
}

class ChatListJobsTest : ChatHistoryJobs() {
    @Test
    fun job() = pastChatsListListsChatsAndStartsNewOne()
}

class ChatBackJobsTest : ChatHistoryJobs() {
    @Test
    fun job() = systemBackOnReopenedChatShowsChatsList()
}
