package com.synevik.library.ui.models.knowledge_base

import java.util.Locale

/** The knowledge base's settings as the screens use them. */
data class KbConfigData(
    val title: String? = null,
    val availableLanguages: List<Language> = emptyList(),
    val isRatingEnabled: Boolean = true,
    val isArticlesLocalizedPreviewEnabled: Boolean = false,
) {
    val locales: List<Language> get() = availableLanguages

    /** A locale of the knowledge base, named in its own language. */
    data class Language(val code: String, val isPrimary: Boolean = false) {
        val name: String
            get() = Locale.forLanguageTag(code).let { it.getDisplayName(it) }
                .replaceFirstChar { it.titlecase() }.ifBlank { code }

        val title: String get() = name
    }
}
