/*
 * Turns user-state events into toolbar presence changes and typing notices. Joins and leaves mark
 * an agent online or offline, and typing goes to the fragment.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.flow.FlowCollector

internal class UserStateCollector(private val fragment: HcChatFragment) :
    FlowCollector<UserStateData> {
    override suspend fun emit(value: UserStateData) {
        when (value.state) {
            UserState.UserJoin -> {
                // Events whose agentId fails isValidId are dropped, so the toolbar only changes
                // for a usable agent id.
                if (value.agentId.isValidId())
                    fragment.binding!!.toolbar.setAgentOnline(value.agentId, true)
            }
            UserState.UserLeave -> {
                if (value.agentId.isValidId())
                    fragment.binding!!.toolbar.setAgentOnline(value.agentId, false)
            }
            // Typing passes the user rather than agentId, and it skips the id check.
            UserState.UserType -> fragment.onUserTyping(value.user)
            // Active and online-status events change nothing on this screen.
            UserState.UserActive -> Unit
            else -> Unit
        }
    }
}
