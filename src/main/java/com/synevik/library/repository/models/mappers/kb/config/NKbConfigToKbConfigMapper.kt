/*
 * Converts the server knowledge-base config into the UI config, copying the title and both flags
 * and turning each server locale, in order, into a language with its primary mark.
 */
package com.synevik.library.repository.models.mappers.kb.config

import com.synevik.library.repository.models.remote.kb.NKbConfig
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.Mapper

internal class NKbConfigToKbConfigMapper : Mapper<NKbConfig, KbConfigData> {
    override suspend fun map(model: NKbConfig): KbConfigData = KbConfigData(
        title = model.title,
        availableLanguages = model.locales.map { KbConfigData.Language(it.locale, it.isPrimary) },
        isRatingEnabled = model.isRatingEnabled,
        isArticlesLocalizedPreviewEnabled = model.isArticlesLocalizedPreviewEnabled,
    )
}
