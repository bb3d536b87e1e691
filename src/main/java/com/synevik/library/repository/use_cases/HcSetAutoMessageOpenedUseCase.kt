package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/**
 * Counts that the customer opened an automatic message.
 */
internal class HcSetAutoMessageOpenedUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(messageId: Int) =
        remoteRepository.api.setMessageMetricAsync("auto-messages", messageId, "opened")
}
