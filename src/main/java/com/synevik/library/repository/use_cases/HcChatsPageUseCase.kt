/*
 * Loads one page of inbox chats from the remote repository, maps them to HcInboxChat items and
 * records in the in-memory repository whether any chats exist. Callers pass a page number starting
 * at 0, and the code turns it into an item offset.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcInboxChat

internal class HcChatsPageUseCase(
    private val chatInfoMapper: NChatDataToChatInfoMapper,
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository
) : UseCase {

    suspend fun loadPage(
        page: Int,
        limit: Int,
        assignee: Int,
        orderBy: String
    ): List<HcInboxChat> {
        val params = HashMap<String, Any?>()
        params["limit"] = limit
        // The offset counts items, not pages. For example, page 2 with limit 20 starts at item 40.
        params["offset"] = page * limit
        params["orderBy"] = orderBy
        // The assignee filter is sent only when it is positive, so zero or a negative value
        // requests chats without that filter.
        if (assignee > 0)
            params["assignee"] = assignee

        val response = remoteRepository.getChats(params)

        val pageChatsList = chatInfoMapper.listMap(response)

        // The first page sets the flag, later pages keep the stored value
        val isAvailable = if (page == 0)
            pageChatsList.isNotEmpty()
        else
            inMemoryRepository.isChatsAvailable()

        inMemoryRepository.setChatsAvailable(isAvailable)

        return pageChatsList
    }
}
