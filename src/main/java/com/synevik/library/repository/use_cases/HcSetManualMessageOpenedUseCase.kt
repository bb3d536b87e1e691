package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/**
 * Counts that the customer opened a message an agent sent by hand.
 */
internal class HcSetManualMessageOpenedUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(messageId: Int) =
        remoteRepository.api.setMessageMetricAsync("messages", messageId, "opened")
}
