package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.models.knowledge_base.KbCategory

/** A tap on a category card opens that category through the fragment's host. */
internal class CategoriesClickListener(val fragment: HcKbCategoriesFragment) {
    fun onCategoryClick(category: KbCategory) {
        fragment.listener?.onCategorySelected(category)
    }
}
