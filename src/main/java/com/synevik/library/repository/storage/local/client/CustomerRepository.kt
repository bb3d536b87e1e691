/*
 * Declares the persisted customer session: the user, its ids, last chat state and device id, with
 * calls that clear all or part of it.
 */
package com.synevik.library.repository.storage.local.client

import com.synevik.library.core.models.user.HCUser

internal interface CustomerRepository {
    fun clearSession(clearAll: Boolean = false)

    var user: HCUser?
    var userId: Int?
    var lastChat: Int?
    var lastChatBroadcast: Boolean
    var chatScreen: String?
    var deviceId: Int
    var userModelId: String?
    var lastSavedUserDataHash: Int

    val deviceIdAndLiveInfo: Pair<Int?, Boolean>

    fun clearLastChat()
    fun clearUserModelId()
}
