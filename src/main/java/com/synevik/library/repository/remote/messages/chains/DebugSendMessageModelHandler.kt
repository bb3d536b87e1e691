/*
 * Chain step that fails instead of handling a message.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import kotlinx.coroutines.flow.MutableSharedFlow

internal class DebugSendMessageModelHandler() : BaseMessageHandler() {
    /**
     * Every call throws NullPointerException without calling super.handle, so no later step of the
     * chain sees the message.
     */
    override suspend fun handle(message: MessageOutModel,
                                flow: MutableSharedFlow<MessagesSender.SendEvent>,
                                owner: LifecycleOwner): Any = throw NullPointerException()
}
