/*
 * Maps chat data to its user, and a map of users to a list of only the active, non-deleted ones.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

fun Flow<ChatData>.toUsers(): Flow<HcUserModel> {
    return map { chatData -> chatData.user }
}

/**
 * Keys are dropped; the filtered values keep the map's iteration order.
 */
fun StateFlow<Map<*, HcUserModel>>.toFilteredUsers(): Flow<List<HcUserModel>> {
    return map { usersMap ->
        usersMap.values.toList().filter { user -> user.isActive && !user.isDeleted }
    }
}
