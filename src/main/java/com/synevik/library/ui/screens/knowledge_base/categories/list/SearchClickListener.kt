package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.utils.extensions.hideKeyboard

/** A tap on a search result: clears the search focus and opens the article, category or section. */
internal class SearchClickListener(val fragment: HcKbCategoriesFragment) {
    fun onSearchItemClick(item: KbSearchItem) {
        fragment.context?.hideKeyboard(null)
        // The fragment's binding must exist when this runs.
        fragment.binding.searchField.clearFocus()
        when (item) {
            is KbSearchItem.Article -> fragment.listener?.onArticleSelected(item.article.id)
            is KbSearchItem.Category -> fragment.listener?.onCategorySelected(item.category)
            is KbSearchItem.Section -> fragment.listener?.onSectionSelected(item.section)
        }
    }
}
