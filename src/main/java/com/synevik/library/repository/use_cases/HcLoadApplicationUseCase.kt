/*
 * Loads the application configuration for the stored init id and spreads it across settings,
 * in-memory state and the repositories of two other use cases. The init model must already be in
 * secure storage; otherwise the load fails before any request. The application comes from the
 * settings cache or the remote API. Its agents, feature flags, pre-chat forms, view type, list
 * mode, chat visibility and draft text are then written out. The application is saved back under
 * the same id at the end, so a later cached load can find it.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.prechat.PreChatDataMapper
import com.synevik.library.repository.models.mappers.user_model.NApplicationAgentToHcUserModelMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcLoadApplicationUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val secureRepository: SecureRepository,
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val setOrganizationOnlineUseCase: HcSetOrganizationOnlineUseCase,
    private val setChatVisibleUseCase: HcSetChatVisibleUseCase,
) : UseCase {

    suspend fun loadApplication(
        fromNetwork: Boolean,
    ) {
        // With no stored init model there is no id to load with, so this throws instead of
        // returning.
        val initModel = secureRepository.getInitModel()
            ?: throw IllegalStateException("Application id not found")

        val id = initModel.id

        // A missing cached application falls back to the network
        val application = if (!fromNetwork) {
            settingsRepository.getApplication(id)
        } else {
            remoteRepository.applicationApi.getApplicationAsync(id)
        } ?: remoteRepository.applicationApi.getApplicationAsync(id)

        val agentMapper = NApplicationAgentToHcUserModelMapper()
        // A null agent container gives an empty map; agents sharing an id collapse into one entry,
        // and the last one wins.
        val agents = application.agents?.agentMap?.values?.associate {
            it.id to agentMapper.map(it)
        }?.toMutableMap() ?: mutableMapOf()

        with(settingsRepository) {
            isBranding = application.branding
            isWaitingFormEnabled = application.isWaitingFormEnabled
            isAttachmentsEnabled = application.isAttachmentsEnabled
            // CSAT is always switched off here, whatever the application data says.
            setCsatDisabled()
            isChatsCreationThresholdEnabled = application.isChatsCreationThresholdEnabled
            chatsCreationThresholdCount = application.chatsCreationThresholdCount
            chatsCreationThresholdTime = application.chatsCreationThresholdTime
        }

        // The argument picks the form: true gives the settings used for the primary item list,
        // false the ones used for the secondary (offline) list.
        val preChatSettings = application.getPreChatSettings(true)
        val offlinePreChatSettings = application.getPreChatSettings(false)


        inMemoryRepository.setLoading(application.isLoading)
        inMemoryRepository.setOnline(application.isOnline)
        val preChatDataMapper = PreChatDataMapper()
        // A disabled form clears its list, so items from an earlier load do not linger.
        if (!preChatSettings.isEnabled) {
            inMemoryRepository.clearPrimaryItems()
        } else {
            inMemoryRepository.setPrimaryItems(
                preChatDataMapper.listMap(
                    preChatSettings.items
                )
            )
        }

        if (!offlinePreChatSettings.isEnabled) {
            inMemoryRepository.clearSecondaryItems()
        } else {
            inMemoryRepository.setSecondaryItems(
                preChatDataMapper.listMap(
                    offlinePreChatSettings.items
                )
            )
        }

        // GDPR data is only updated when at least one form is shown; otherwise the previous value
        // stays.
        if (preChatSettings.isEnabled || offlinePreChatSettings.isEnabled) {
            inMemoryRepository.setGdpr(application.gdpr)
        }

        inMemoryRepository.setShowListA(preChatSettings.isEnabled)
        inMemoryRepository.setShowListB(offlinePreChatSettings.isEnabled)

        // A view type set in the local options overrides the application's default.
        inMemoryRepository.viewType = settingsRepository.options?.chatViewType
            ?: application.defaultViewType

        // Null counts as enabled; only an explicit false turns list mode off.
        val isListModeEnabled = application.isListModeEnabled != false

        setOrganizationOnlineUseCase.repository.setListMode(isListModeEnabled)

        // As with list mode, a missing value leaves the chat visible.
        val isChatVisible =
            application.isChatVisible != false
        setChatVisibleUseCase.repository.setChatVisible(
            isChatVisible
        )

        inMemoryRepository.updateAgents(agents)
        // The application is cached only after every in-memory update has run.
        settingsRepository.setApplication(id, application)

        // A missing draft resets the draft to an empty string.
        inMemoryRepository.setDraftText(
            application.data?.attributes?.draftText ?: ""
        )
    }
}
