package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.logger.HcLogger

/**
 * Gives the chat-creation limits (how many new chats in how much time) to the warden that
 * enforces them.
 */
internal class HcGetChatsCreationThresholdUseCase(
    val settingsRepository: SettingsRepository,
    val logger: HcLogger,
) : UseCase
