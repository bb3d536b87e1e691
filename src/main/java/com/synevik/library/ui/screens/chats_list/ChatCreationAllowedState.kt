/*
 * A three-way answer on whether a new chat may be created; NotAllowed carries the remaining wait
 * in milliseconds.
 */
package com.synevik.library.ui.screens.chats_list

sealed class ChatCreationAllowedState {
    object Unknown : ChatCreationAllowedState()
    object Allowed : ChatCreationAllowedState()
    data class NotAllowed(
        val remainingMillis: Long
    ) : ChatCreationAllowedState()
}
