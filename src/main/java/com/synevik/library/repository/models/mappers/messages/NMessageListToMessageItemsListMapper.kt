/*
 * Builds a MessagesDataBundle from remote messages by running each one through the item mapper's
 * parse, keeping input order. Every model that parses goes into the bundle, so its size is the
 * input size minus the messages that failed.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagesDataBundle
import com.synevik.library.utils.Mapper

internal class NMessageListToMessageItemsListMapper(
    private val itemMapper: NMessageToMessageItemMapper,
) : Mapper<List<NMessage>, MessagesDataBundle> {
    override suspend fun map(messages: List<NMessage>): MessagesDataBundle {
        val messageModels = ArrayList<MessageModel>()

        messages.forEach { message ->
            try {
                // If parsing a message throws, its stack trace is printed and that message is
                // skipped, so one bad message never fails the batch.
                val messageModel = itemMapper.parse(message)
                messageModels.add(messageModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var responseTimeValue: Int? = null

        val tech = messageModels.indexOfFirst { it.text == "request_rating" }
        var endParse = 0
        for (item in messageModels) {
            if (item.text == "set_rating") break
            endParse++
        }

        messageModels.getOrNull(tech)?.tech?.also {
            responseTimeValue = it.responseTimeValue
        }

        return MessagesDataBundle(messageModels)
    }
}
