/*
 * Saves the locale the customer reads the knowledge base in, and leaves the primary locale
 * untouched.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository

internal class HcSetKbLocaleUseCase(
    val repository: SettingsRepository,
) : UseCase {

    operator fun invoke(locale: String) {
        repository.locale = locale
    }
}
