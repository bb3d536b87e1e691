package com.app.foodmandu

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.server.ChatBackend

// What the agent does at the chat service's desk reaches the open chat live, through the library's socket.io
// client and the service's socket (stubs/standin/server/ChatSocket.kt).
abstract class ChatSocketJobs : ChatJobs() {
    // Opened from home with a text sent, the chat shows the agent's reply, marks the text read and shows the agent
    // typing, each pushed by the service on the channels the library subscribed to (no request of the library's
    // fetches them).
    fun agentReplyReadAndTypingArriveLive() {
        val screen = chatFromHome()
        send(screen, "Is my order late?")
        val started = Jobs.waitFor { chat.chats.values.firstOrNull() }
        Jobs.waitFor { status(row(screen, "Is my order late?")) == R.drawable.ic_status_sent }
        Jobs.waitFor { chat.socket.connections.any { "message[${ChatBackend.ORG}][${started.customer}].added" in it.channels } }
        val asked = chat.requests.size
        chat.agentReply(started.id, "Your rider is two minutes away")
        row(screen, "Your rider is two minutes away")
        draw(screen, "chat-reply")
        chat.agentReads(started.id)
        Jobs.waitFor { status(row(screen, "Is my order late?")) == R.drawable.ic_status_delivered }
        Jobs.waitFor { chat.socket.connections.any { "typingInsight[${ChatBackend.ORG}][${started.id}]" in it.channels } }
        chat.agentTypes(started.id, "Also")
        Jobs.waitFor { views(screen.view<View>(R.id.hcToolbar)!!).filterIsInstance<TextView>().any { it.isShown && it.text.toString() == "Asha is typing…" } }
        draw(screen, "chat-typing")
        // The chats list loads the chat itself once when it first sees it (ChatsUpdatesDelegate), which may come late.
        assertEquals(listOf<String>(), chat.requests.drop(asked).map { it.first }
            .filter { it.startsWith("GET") && "/chats" in it && !it.endsWith("/chats/${started.id}") })
    }
}

class ChatReplyJobsTest : ChatSocketJobs() {
    @Test
    fun job() = agentReplyReadAndTypingArriveLive()
}
