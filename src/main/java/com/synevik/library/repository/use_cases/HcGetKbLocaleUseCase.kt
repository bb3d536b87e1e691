package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.knowledge_base.KbLocale

/**
 * The knowledge base's primary locale and the one the customer reads it in.
 */
internal class HcGetKbLocaleUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {

    fun getKbLocale(): KbLocale = KbLocale(settingsRepository.localePrimary, settingsRepository.locale)

    operator fun invoke(): KbLocale = getKbLocale()
}
