/*
 * Builds the list of pre-chat form items to show. In skip mode it keeps only the required items
 * held in memory. Otherwise it merges the in-memory items with the form settings, removes
 * duplicates by alias and may put a GDPR checkbox first.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem

internal class HcPreChatDataUseCase(
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    fun getPreChatItems(isSkipPreChatDataEnabled: Boolean): ArrayList<PreChatItem> {
        var newItems = ArrayList<PreChatItem>()
        val inMemoryItems = inMemoryRepository.getItems().filterIsInstance<PreChatItem>()

        if (isSkipPreChatDataEnabled) {
            // In this mode settings items and the GDPR checkbox are never added.
            newItems = ArrayList<PreChatItem>(inMemoryItems.filter { it.validation.isRequired() })
        } else {
            val settings = settingsRepository.options
            val settingItems = settings?.preChatFormSettings?.data?.toList() ?: emptyList()
            val allItems = inMemoryItems + settingItems

            // distinctBy keeps the first item for each alias, and in-memory items come first, so
            // they win over settings items with the same alias.
            newItems = ArrayList<PreChatItem>(allItems.distinctBy { it.alias })

            val gdpr = inMemoryRepository.getGdpr()
            if (gdpr != null) {
                // The GDPR flag matching the current mode decides: list mode reads
                // isListSetupActive, otherwise isChatSetupActive is used.
                val isGdprNeedToAccept = (inMemoryRepository.isListMode() && gdpr.isListSetupActive) ||
                        !inMemoryRepository.isListMode() && gdpr.isChatSetupActive
                if (isGdprNeedToAccept && !gdpr.message.isNullOrBlank()) {
                    PreChatItem(PreChatItem.Type.GDPR_CHECKBOX, isRequired = true).apply {
                        text = gdpr.message
                    }.let {
                        // The required checkbox is prepended so it shows first; a blank or null
                        // message skips it.
                        newItems = ArrayList(listOf(it) + newItems)
                    }
                }
            }
        }

        return newItems
    }
}
