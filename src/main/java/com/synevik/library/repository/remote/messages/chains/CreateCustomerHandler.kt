/*
 * Calls the user update use case with null and false for every message, then passes it to the next
 * handler. Because the update is awaited first, any exception it throws stops the chain before the
 * later handlers run.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.use_cases.HcUpdateUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateCustomerHandler(
    private val updateUserUseCase: HcUpdateUserUseCase,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any {
        updateUserUseCase.updateUser(null, false)
        return super.handle(model, flow, owner)
    }

}
