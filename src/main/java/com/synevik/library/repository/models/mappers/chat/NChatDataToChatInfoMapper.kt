/*
 * Converts a remote chat list item into UI ChatData. It loads the stored draft for the chat, and
 * delegates the last message and the customer to the injected mappers. Nullable timestamps are
 * flattened to epoch milliseconds with fallbacks. The provider string and the createdWith value
 * are matched to ChatData enums. chatAgent depends on who sent the last message compared with
 * currentRole and userId. Unread message ids are copied in after the object is built.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper

internal open class NChatDataToChatInfoMapper(
    private val userId: Int?,
    private val draftMessagesRepository: DraftMessagesRepositoryI,
    private val messageItemMapper: NMessageToMessageItemMapper,
    private val customerMapper: NCustomerToHcUserModelMapper,
    private val currentRole: MessageModel.From
) : Mapper<NChatData, ChatData> {

    final override suspend fun map(t: NChatData): ChatData {
        val chatId = t.id
        // The draft is fetched by suspend call for every chat mapped, so mapping a list queries
        // the repository once per chat.
        val draft = draftMessagesRepository.loadDraftMessage(chatId)
        val lastMessage = t.lastMessage?.run { messageItemMapper.map(this) }
        // Falls back to createdAt when lastActivity is null, and to 0L when both are null; for
        // example, lastActivity null and createdAt at 1000 ms gives 1000.
        val lastActivity = (t.lastActivity ?: t.createdAt)?.time ?: 0L
        val chatStatus = t.status
        val lastDate = t.lastDate?.time
        // Unlike lastActivity, lastInsert falls back to lastActivity rather than createdAt, then
        // to 0L.
        val lastInsert = (t.lastInsert ?: t.lastActivity)?.time ?: 0L
        val createdAt = t.createdAt?.time ?: 0L
        // A missing customer becomes a default HcUserModel, so customer is never null in the
        // result.
        val customer = t.customer?.run { customerMapper.map(this) } ?: HcUserModel()
        val customerId = t.customerTime?.time
        val companyId = t.companyId
        // An absent count becomes -1, which keeps it distinct from a real zero.
        val unread = t.unread ?: -1
        val noCustomerResponse = t.customer?.noResponse == true
        val responseTime = t.unreadMessagesCount
        // Takes unreadMessagesCount, or 0 if null, only when a last message exists, its sender
        // differs from currentRole, and userId is null or differs from chatId. For example, an
        // agent role with a customer message and count 3 gives 3, while the agent's own message
        // gives 0.
        val chatAgent = if (lastMessage != null && lastMessage.from != currentRole && (userId == null || userId != chatId)) {
            responseTime ?: 0
        } else 0
        // A status equal to 5 is passed on as noResponse.
        val isSpam = t.status == 5
        val lastMessageId = t.createdByManager
        val requestId = t.requestId ?: -1
        // Prefers the single group; otherwise it takes the first of groups, and an empty or null
        // list gives null.
        val group = t.group ?: t.groups?.firstOrNull()
        val hasAiAgent = !t.aiAgent.isNullOrBlank()
        val aiAgentDisabled = t.disableAiAgent == true
        val createdWith = t.createdWith
        // An unknown or null createdWith value gives null rather than failing.
        val createdWithEnum = ChatData.CreatedWith.entries.find { it.value == createdWith }
        // Only exact lowercase matches map to a provider; a null provider also falls to else and
        // gives null.
        val chatProvider = when (t.provider) {
            "facebook" -> ChatData.ChatProvider.Facebook
            "telegram" -> ChatData.ChatProvider.Telegram
            "instagram" -> ChatData.ChatProvider.Instagram
            "whatsapp" -> ChatData.ChatProvider.WhatsApp
            "viber" -> ChatData.ChatProvider.Viber
            "android" -> ChatData.ChatProvider.Android
            "ios" -> ChatData.ChatProvider.IOS
            "web" -> ChatData.ChatProvider.Web
            "email" -> ChatData.ChatProvider.Email
            "multichannel" -> ChatData.ChatProvider.Multichannel
            else -> null
        }
        return ChatData(
            id = chatId,
            lastActivity = lastActivity,
            chatStatus = chatStatus,
            lastDate = lastDate,
            lastInsert = lastInsert,
            createdAt = createdAt,
            lastMessage = lastMessage,
            customer = customer,
            customerId = customerId,
            companyId = companyId,
            unread = unread,
            noCustomerResponse = noCustomerResponse,
            draft = draft,
            chatAgent = chatAgent,
            noResponse = isSpam,
            createdByManager = lastMessageId,
            requestId = requestId,
            group = group,
            hasAiAgent = hasAiAgent,
            disableAiAgent = aiAgentDisabled,
            createdWith = createdWithEnum,
            provider = chatProvider,
            isBot = t.isBot
        ).apply {
            // Ids are appended to the collection held by the new ChatData; a null list leaves it
            // at its default.
            t.unreadMessagesIds?.let {
                unreadMessagesIds.addAll(it)
            }
        }
    }

}
