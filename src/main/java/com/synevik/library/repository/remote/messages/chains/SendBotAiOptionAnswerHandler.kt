/*
 * Chain step that, for a message flagged as read, sends the chosen bot option to its chat's
 * option-selection reply call. It then returns the base class's handle result for the same
 * message.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.BotCommunicationException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SendBotAiOptionAnswerHandler(
    private val api: HcApi,
    private val logger: HcLogger
) : BaseMessageHandler() {
    override suspend fun handle(message: MessageOutModel,
                                flow: MutableSharedFlow<MessagesSender.SendEvent>,
                                owner: LifecycleOwner
    ): Any {
        logger.debug("BaseMessageHandler", "answer AI Bot option message")
        if (message.isRead) {
            // The body maps "option" to the bot answer's reply option. If any link from botAnswer
            // to option is null, BotCommunicationException is thrown and the base handler is not
            // reached.
            api.sendOptionSelectionReplyAsync(
                message.chatId,
                mutableMapOf(Pair("option", message.botAnswer?.variables?.reply?.option?: throw BotCommunicationException("Bot answer is null")))
            )
        }
        return super.handle(message, flow, owner)
    }

}
