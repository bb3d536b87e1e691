/*
 * Handles inline replies typed into a chat notification. When the reply action arrives with
 * RemoteInput text, it launches a read-chat call on the MessagesSender scope and sends the text
 * through MessagesSender. Broadcast chats use the broadcast read call. Dependencies come from the
 * SDK's own Koin instance through getKoin.
 */
package com.synevik.library.core

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.use_cases.HcReadChatUseCase
import com.synevik.library.utils.getSyneVikKoin
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

class HcMessageReplyReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * The customer qualifier selects which MessagesSender binding is injected, while the read use
     * case is resolved without one.
     */
    private val qualifier = StringQualifier("customer")
    private val messagesSenderLazy = inject<MessagesSender>(qualifier)
    private val readChatUseCaseLazy = inject<HcReadChatUseCase>()

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "com.synevik.library.ACTION_MESSAGE_REPLY") {
            // Get the user's input, directly from [Intent] instance
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            remoteInput?.let {
                // Extract the Text from the Bundle
                val replyText: String? = remoteInput.getString("HC_EXTRA_TEXT_REPLY")
                // A missing item id defaults to 0, and that value is used as the chat id for both
                // the read and the send.
                val chatId = intent.getIntExtra("HC_EXTRA_ITEM_ID", 0)
                val isBroadcast = intent.getBooleanExtra("HC_IS_BROADCAST", false)
                replyText?.let {
                    // The read call is launched asynchronously, so sendText below starts without
                    // waiting for it, and read failures are only logged.
                    messagesSenderLazy.value.launch {
                        try {
                            val api = readChatUseCaseLazy.value.repository.api
                            if (isBroadcast) api.readBroadcastChatAsync(chatId) else api.readChatAsync(chatId)
                        } catch (e: Exception) {
                            Log.e("HcMessageSenderService", "Read chat action", e)
                        }
                    }
                    MessagesSender.sendText(messagesSenderLazy.value, chatId, replyText)

                }

            }
        }
    }

    override fun getKoin(): Koin = getSyneVikKoin()

}
