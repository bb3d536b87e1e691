/*
 * Reads only the knowledge base's primary locale from the stored settings, not the customer's
 * chosen one.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository

internal class HcGetKbPrimaryLocaleUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {

    operator fun invoke(): String = settingsRepository.localePrimary
}
