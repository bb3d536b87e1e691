/*
 * Load states of one article: Loading, then either Loaded with the article or Error with the
 * exception that stopped it.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import com.synevik.library.ui.models.knowledge_base.KbArticle

internal sealed class HcKbArticleViewState {
    data object Loading : HcKbArticleViewState()
    data class Loaded(val articleData: KbArticle) : HcKbArticleViewState()
    data class Error(val exception: Exception) : HcKbArticleViewState()
}
