package com.app.foodmandu

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

// The forms the chat service's application asks for, its bot's questions and a kept draft, on the chat screen
// the home screen or the More tab opens.
abstract class ChatFormAndBotJobs : ChatJobs() {
    private fun shownView(screen: Activity, test: (TextView) -> Boolean) = try { Jobs.waitFor {
        views(screen.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && test(it) } } } catch (e: AssertionError) {
        draw(screen, "timeout"); dump(screen.window.decorView); chat.requests.forEach { println("REQ " + it) }; throw e }

    /** Answers the bot in the input once the input is back for the answer. */
    private fun answer(screen: Activity, text: String) {
        shownView(screen) { it.id == R.id.input_edit_text }
        Jobs.waitFor { listOf(R.id.input_send_icon_btn, R.id.input_send_text_btn).any { screen.view<android.view.View>(it)!!.isShown } }
        send(screen, text)
    }

    // With a pre-chat form (a required order number) and the waiting form in the application's settings, the
    // first message asks for the form; an empty field is refused; filled in, the number reaches the service with the
    // customer, the message starts the chat and the waiting form shows until the customer goes on.
    fun preChatFormThenWaitingForm() {
        chat.preChat = mapOf("isEnabled" to true, "items" to listOf(mapOf("alias" to "order_number", "title" to "Order number",
            "type" to "number", "isRequired" to true)))
        chat.waitingForm = true
        val screen = chatFromHome()
        send(screen, "Where is my momo?")
        val field = shownView(screen) { it is EditText && it.hint?.toString() == "Order number" } as EditText
        val submit = shownView(screen) { it.id == R.id.hcPreChatButton } as Button
        draw(screen, "chat-prechat-form")
        submit.performClick()
        assertEquals("This field is required", ShadowToast.getTextOfLatestToast())
        Jobs.waitFor { true }
        assertTrue(chat.chats.isEmpty())

        field.setText("1042")
        submit.performClick()
        val started = Jobs.waitFor { chat.chats.values.firstOrNull()?.takeIf { it.messages.isNotEmpty() } }
        assertEquals("Where is my momo?", started.messages.single().text.trim())
        val customer = Jobs.waitFor { chat.customers.find { it.id == started.customer } }
        assertEquals(mapOf("order_number" to "1042"), customer.customData)

        val goOn = shownView(screen) { it is Button && it.text == "Continue" }
        assertTrue(shownTexts(screen).any { it.startsWith("All our agents are busy") })
        draw(screen, "chat-waiting-form")
        goOn.performClick()
        Jobs.waitFor { shownTexts(screen).none { it.startsWith("All our agents are busy") } }
        row(screen, "Where is my momo?")
        draw(screen, "chat-after-forms")
    }

    // A form longer than the screen: scrolled, its rows are reused for the fields below, and what is typed in a lower
    // field is that field's value alone.
    fun longPreChatFormKeepsEachValue() {
        chat.preChat = mapOf("isEnabled" to true, "items" to (1..40).map { mapOf("alias" to "f$it", "title" to "Field $it",
            "type" to "number", "isRequired" to false) })
        val screen = chatFromHome()
        send(screen, "Where is my momo?")
        val first = shownView(screen) { it is EditText && it.hint?.toString() == "Field 1" }
        val form = generateSequence(first as View) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        views(form).filterIsInstance<EditText>().forEach { it.setText(it.hint.toString().removePrefix("Field ")) }
        repeat(60) { form.scrollBy(0, 100) }
        (shownView(screen) { it is EditText && it.hint?.toString() == "Field 40" } as EditText).setText("99")
        (shownView(screen) { it.id == R.id.hcPreChatButton } as Button).performClick()
        val started = Jobs.waitFor { chat.chats.values.firstOrNull()?.takeIf { it.messages.isNotEmpty() } }
        val customer = Jobs.waitFor { chat.customers.find { it.id == started.customer } }
        val values = customer.customData as Map<*, *>
        assertEquals("1", values["f1"])
        assertEquals(listOf("f40"), values.filterValues { it == "99" }.keys.toList())
    }

    // The service's bot takes a new chat: it asks with options, for data and for a date; each answer the customer
    // picks or types goes to the bot gateway and shows in the chat. A wrong value goes once and the bot asks again; after
    // the bot's last question the customer writes again.
    fun botAsksWithOptionsDataAndDate() {
        chat.bot = listOf(
            mapOf("text" to "What is it about?", "key" to "topic",
                "options" to listOf(mapOf("id" to "order", "text" to "An order"), mapOf("id" to "payment", "text" to "A payment"))),
            mapOf("text" to "Which order number?", "fieldType" to "dataCollection", "key" to "order", "validation" to "\\d+"),
            mapOf("text" to "When did you order?", "fieldType" to "dataCollection", "inputType" to "date", "key" to "date"))
        val screen = chatFromMore()
        send(screen, "Hi")
        val started = Jobs.waitFor { chat.chats.values.firstOrNull() }
        row(screen, "What is it about?")
        val option = shownView(screen) { it.text == "A payment" }
        draw(screen, "chat-bot-options")
        option.performClick()
        Jobs.waitFor { started.answers["topic"] == "payment" }
        row(screen, "A payment")

        row(screen, "Which order number?")
        // A draft left in the input is there again when the chat is opened again from the chats list.
        shownView(screen) { it.id == R.id.input_edit_text }
        screen.view<EditText>(R.id.input_edit_text)!!.setText("10")
        // Under the bot's question the arrow's first tap hides the answer panel below the input, its second closes the chat.
        val back = screen.view<HCToolbarView>(R.id.hcToolbar)!!.binding.homeButton
        back.performClick()
        Jobs.waitFor { screen.view<View>(R.id.hcInputContainer)?.visibility == View.GONE }
        back.performClick()
        Jobs.waitFor { screen.view<RecyclerView>(R.id.chatsList)?.takeIf { it.isShown && it.childCount > 0 } }.getChildAt(0).performClick()
        row(screen, "Which order number?")
        Jobs.waitFor { screen.view<EditText>(R.id.input_edit_text)?.takeIf { it.isShown && it.text.toString() == "10" } }
        draw(screen, "chat-draft")
        answer(screen, "abc")
        Jobs.waitFor { started.messages.count { it.text == "Which order number?" } == 2 }
        answer(screen, "1042")
        Jobs.waitFor { started.answers["order"] == "1042" }
        row(screen, "1042")

        row(screen, "When did you order?")
        val picker = Jobs.waitFor { views(screen.window.decorView).filterIsInstance<HcDatePicker>().firstOrNull { it.isShown } }
        draw(screen, "chat-bot-date")
        val days = picker.dayPicker
        days.setCurrentPosition(if (days.currentPosition > 0) days.currentPosition - 1 else 1, true)
        val input = screen.view<EditText>(R.id.input_edit_text)!!
        Jobs.waitFor { Regex("\\d\\d\\.\\d\\d\\.\\d{4}").matches(input.text) }
        val picked = java.time.LocalDate.parse(input.text, java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")).toString()
        answer(screen, input.text.toString())
        assertEquals(picked, Jobs.waitFor { started.answers["date"] })
        row(screen, picked)
        answer(screen, "Thanks")
        Jobs.waitFor { started.messages.lastOrNull()?.text?.trim() == "Thanks" }
        assertEquals(1, chat.requests.count { it.first.startsWith("POST gateway.") && it.second.contains("\"abc\"") })
        draw(screen, "chat-bot-answered")
    }
}

class ChatFormJobsTest : ChatFormAndBotJobs() {
    @Test
    fun job() = preChatFormThenWaitingForm()
}

class ChatLongFormJobsTest : ChatFormAndBotJobs() {
    @Test
    fun job() = longPreChatFormKeepsEachValue()
}

class ChatBotJobsTest : ChatFormAndBotJobs() {
    @Test
    fun job() = botAsksWithOptionsDataAndDate()
}
