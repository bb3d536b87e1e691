package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/**
 * Counts that the customer clicked an automatic message.
 */
internal class HcSetAutoMessageClickedUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend operator fun invoke(messageId: Int) =
        remoteRepository.api.setMessageMetricAsync("auto-messages", messageId, "clicked")
}
