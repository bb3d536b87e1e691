/*
 * Reads and writes per-chat draft message text and agent records through the Room database held by
 * roomRepository. Drafts are offered both as one-shot suspend reads and as Flows from the draft
 * DAO. Agent rows are turned into HcUserModel values by mappers.
 */
package com.synevik.library.repository.storage

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.user_model.UserModelDAgentListMapper
import com.synevik.library.repository.models.mappers.user_model.UserModelDAgentMapper
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class HcStorageRepository(
    val roomRepository: RoomRepository,
) : DraftMessagesRepositoryI {

    var lastState = -1

    override fun getAllDraftMessagesFlow(): Flow<List<DDraftMessage>> =
        roomRepository.database.draftMessagesDao().observeDrafts()

    override suspend fun loadDraftMessage(chatId: Int): String? {
        // Returns null when the DAO finds no draft for chatId; otherwise it returns only the
        // draft's text.
        return roomRepository.database.draftMessagesDao().getDraftMessage(chatId)?.text
    }

    override fun getDraftMessageFlow(chatId: Int): Flow<String?> {
        // Each emitted draft is mapped to its text, so an absent draft comes through as null.
        return roomRepository.database.draftMessagesDao().observeDraftMessage(chatId).map { it?.text }
    }

    override suspend fun saveDraftMessage(chatId: Int, text: String) {
        // Each save builds a new DDraftMessage stamped with the current wall-clock time in
        // milliseconds.
        roomRepository.database.draftMessagesDao().insert(
            DDraftMessage(
                text = text,
                chatId = chatId,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    override suspend fun deleteDraftMessage(chatId: Int) {
        // Deletion goes through roomRepository, not through the draft DAO that the other draft
        // methods call.
        roomRepository.removeDraftMessage(chatId)
    }

    internal suspend fun getAgent(): HcUserModel {
        // getAgentById takes no argument here, and a new mapper converts the stored agent into an
        // HcUserModel.
        return UserModelDAgentMapper().map(roomRepository.database.agentsDao().getAgentById())
    }

    internal suspend fun getAllAgents(): List<HcUserModel> {
        return UserModelDAgentListMapper().map(roomRepository.database.agentsDao().getAllAgents())
    }
}
