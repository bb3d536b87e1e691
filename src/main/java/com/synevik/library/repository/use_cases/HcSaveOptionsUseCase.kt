/*
 * Persists SDK options and updates the chat view type. A legacy theme, when present, is mapped and
 * replaces the theme in the copy stored in settings. The view type changes only when an init model
 * exists, and the options' chatViewType takes precedence over the application's default.
 */
package com.synevik.library.repository.use_cases

import android.content.Context

import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.LegacyThemeMapper
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

internal class HcSaveOptionsUseCase(
    private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val secureRepository: SecureRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    suspend fun saveOptions(
        hcOptions: HCOptions?
    ): HCOptions? {
        if (hcOptions == null) return null
        val legacyTheme = hcOptions.themeLegacy
        val theme = when (legacyTheme) {
            null -> null
            else -> LegacyThemeMapper(context).map(legacyTheme)
        }

        // Update saved options
        val newOptions: HCOptions = hcOptions.copy(theme = theme ?: hcOptions.theme)
        settingsRepository.options = newOptions

        // Update view type
        secureRepository.getInitModel()?.let {
            val viewTypeFromMessage = hcOptions.chatViewType
            // This is lazy, so the application lookup runs only when the options carry no
            // chatViewType; without a stored default the current view type is kept.
            val viewTypeFromApplication by lazy {
                settingsRepository.getApplication(it.applicationId)?.defaultViewType
                    ?: inMemoryRepository.viewType
            }
            inMemoryRepository.viewType = viewTypeFromMessage ?: viewTypeFromApplication
        }

        return hcOptions
    }
}
