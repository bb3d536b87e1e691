/*
 * Fetches the knowledge-base config from the remote repository, makes the stored locale match one
 * of the locales it offers, saves the primary locale, and returns the mapped config; any exception
 * is rethrown through mapException.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.config.NKbConfigToKbConfigMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.extensions.mapException

internal class HcGetKbConfigUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val settingsRepository: SettingsRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {
    suspend operator fun invoke() = try {
        val config = remoteRepository.getKbConfig()

        // first throws when no locale is marked primary, and the catch below passes that failure
        // through mapException too.
        val primaryLocale = config.locales.first { it.isPrimary }.locale
        val currentLocale = getKbLocaleUseCase().current

        if (currentLocale.isBlank()) {
            settingsRepository.locale = primaryLocale
        } else {
            // A saved locale missing from the list, e.g. "de" when only "en" and "fr" are offered,
            // is replaced by the primary one.
            val isContains = config.locales.map { it.locale }.contains(currentLocale)

            if (!isContains) settingsRepository.locale = primaryLocale
        }

        settingsRepository.localePrimary = primaryLocale

        NKbConfigToKbConfigMapper().map(config)
    } catch (e: Exception) {
        throw e.mapException()
    }
}
