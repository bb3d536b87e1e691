/*
 * Handles a value by callback code: 0 treats it as a search query, and any other code treats it as
 * a scroll offset passed to the fragment's listener when one is set.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

internal class CategoriesCallback(
    private val fragment: HcKbCategoriesFragment,
    private val callback: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (callback) {
            0 -> searchCallback(value as String)
            else -> nestedScrollCallback(value as Float)
        }
    }

    private fun searchCallback(query: String) {
        // Whitespace-only queries also restore the category list instead of searching.
        if (query.isNotBlank()) {
            fragment.viewModel.search(query)
        } else {
            fragment.showCategories()
        }
    }

    private fun nestedScrollCallback(scroll: Float) {
        fragment.listener?.onScrollOffset(scroll)
    }
}
