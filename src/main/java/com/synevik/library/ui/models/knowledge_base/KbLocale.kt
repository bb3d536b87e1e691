package com.synevik.library.ui.models.knowledge_base

/** The knowledge base's primary locale and the one the customer reads in. */
data class KbLocale(val primary: String?, val current: String) {
    val code: String get() = current
}
