/*
 * Builds an HcChatsConfig snapshot from the settings and in-memory repositories on every call;
 * nothing is cached, so two calls can differ if either repository changed in between.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.config
import com.synevik.library.ui.models.organization.HcChatsConfig

internal class HcGetSdkConfigUseCase(
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository
) : UseCase {
    operator fun invoke() : HcChatsConfig {
        // A non-null value in the global config overrides the stored setting; only branding and
        // attachments get this override, and every other field comes straight from a repository.
        val isSdkBranding = config.isBranding ?: settingsRepository.isBranding
        val isSdkAttachmentsEnabled = config.isAttachmentsEnabled ?: settingsRepository.isAttachmentsEnabled
        val isSdkChatRatingEnabled = settingsRepository.isChatRatingEnabled
        val isSdkNotificationsEnabled = inMemoryRepository.isNotificationsEnabled()
        val isSdkListMode = inMemoryRepository.isListMode()
        val isSdkLoading = inMemoryRepository.isLoading()
        val isSdkChatOpened = inMemoryRepository.isChatOpened()
        val isSdkOnline = inMemoryRepository.isOnline()
        val gdpr = inMemoryRepository.getGdpr()
        val chatsFlag = inMemoryRepository.isChatsAvailable()
        val draftText = inMemoryRepository.getDraftText()
        val sdkOptions = settingsRepository.options
        val sdkViewType = inMemoryRepository.viewType

        // Source and target names differ for two fields: chatsFlag fills isChatsFlag, and
        // isChatVisible fills enabled.
        return HcChatsConfig(
            isBranding = isSdkBranding,
            isAttachmentsEnabled = isSdkAttachmentsEnabled,
            isChatRatingEnabled = isSdkChatRatingEnabled,
            isNotificationsEnabled = isSdkNotificationsEnabled,
            isListMode = isSdkListMode,
            isLoading = isSdkLoading,
            isChatOpened = isSdkChatOpened,
            isOnline = isSdkOnline,
            isChatsFlag = chatsFlag,
            draftText = draftText,
            gdpr = gdpr,
            options = sdkOptions,
            viewType = sdkViewType,
            isWaitingFormEnabled = settingsRepository.isWaitingFormEnabled,
            enabled = inMemoryRepository.isChatVisible()
        )
    }

    /**
     * Plain-method alias that runs the same snapshot build as invoke.
     */
    fun getConfig(): HcChatsConfig = invoke()
}
