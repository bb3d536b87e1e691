package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/**
 * Counts that the customer clicked a message an agent sent by hand.
 */
internal class HcSetManualMessageClickedUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(messageId: Int) =
        remoteRepository.api.setMessageMetricAsync("messages", messageId, "clicked")
}
