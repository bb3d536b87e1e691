package com.synevik.library.repository.remote.messages.chains

import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Chain of responsibility: each handler either finishes the message itself or passes it on through
 * super.handle.
 */
internal abstract class BaseMessageHandler : SendMessageHandler {

    /**
     * Next link in the chain; left null on the last handler, where super.handle then returns
     * false.
     */
    var next: BaseMessageHandler? = null

    // Passes the message on to the next handler in the chain; false when the chain ends here
    @CallSuper
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any {
        return this.next?.handle(model, flow, owner) ?: false
    }

}
