/*
 * Abstract chain step that ends the chain. It maps the outgoing message to its send model,
 * broadcasts a reply-type push model built from that through the context, and returns true without
 * calling the base handler.
 */
package com.synevik.library.repository.remote.messages.chains

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.R
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.sendUnreadCountBroadcast
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Создает уведомление об отправленном сообщении по цепочке ответственности
 */
internal abstract class NotifyMessageSentHandler(val context: Context) : BaseMessageHandler() {

    /**
     * A new mapper is made on each call. The mapped text becomes the description and its from
     * value becomes fromOperator. The title comes from a string resource and the sender is left
     * empty.
     */
    private suspend fun showNotification(message: MessageOutModel) =
        MessageOutModelToSendModelMapper().map(message).let {
            context.sendUnreadCountBroadcast(
                pushDataModel = HCPushDataModel(
                    type = HCPushDataModel.PushType.REPLY,
                    sender = "",
                    title = context.getString(R.string.hc_your_message),
                    description = it.text,
                    chatId = message.chatId,
                    fromOperator = it.from
                )
            )
        }


    override suspend fun handle(message: MessageOutModel,
                                flow: MutableSharedFlow<MessagesSender.SendEvent>,
                                owner: LifecycleOwner): Any {
        showNotification(message)
        return true
    }
}
