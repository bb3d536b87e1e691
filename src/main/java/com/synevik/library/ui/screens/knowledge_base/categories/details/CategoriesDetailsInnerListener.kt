/*
 * Forwards a clicked row of the category details list to the fragment's listener by calling
 * onArticleError with the row's articleId. If no listener is attached, the click is dropped.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter

/** Opens the clicked article through the fragment's host. */
internal class CategoriesDetailsInnerListener(
    private val fragment: HcKbCategoryDetailsFragment
) : CategoriesDetailsAdapter.Listener {
    override fun onArticleClick(article: CategoryDetailBlock) {
        fragment.listener?.onArticleError(article.articleId)
    }
}
