/*
 * Reads from the stored advanced settings whether chat read marking is enabled.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository

internal class HcGetAdvancedSettingsUseCase(
    val repository: AdvancedSettingsRepository,
) : UseCase {

    fun isChatReadEnabled(): Boolean = repository.isChatReadEnabled()
}
