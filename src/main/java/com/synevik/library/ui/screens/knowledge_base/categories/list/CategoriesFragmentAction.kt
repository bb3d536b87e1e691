/*
 * Builds parts of the categories screen on request through a no-argument function value, all drawn
 * from one fragment. Both adapters take its context, list-mode flag and a fresh card theme, and
 * the recycler helper joins its recycler view with both adapters.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.helpers.RecyclerInitializerHelper

/**
 * Builds one fragment component chosen by action code: 0 gives the categories adapter, 1 the
 * search adapter and 2 the recycler helper; any other code shows the categories again.
 */
internal class CategoriesFragmentAction(
    private val fragment: HcKbCategoriesFragment,
    private val action: Int
) : () -> Any {
    /**
     * The branches return unrelated types, so the result is typed only as Any, and the fallback
     * returns whatever showCategories returns.
     */
    override fun invoke() = when (action) {
        0 -> createCategoriesAdapter()
        1 -> createSearchAdapter()
        2 -> initRecyclers()
        else -> {
            fragment.showCategories()
        }
    }

    /**
     * The list-mode flag becomes the adapter's addBottomSpacing, which enlarges the gap below the
     * last card.
     */
    private fun createCategoriesAdapter() = CategoriesAdapter(
        fragment.requireContext(),
        fragment.viewModel.getSdkConfigUseCase().isListMode,
        fragment.themeController.createCardTitleDescriptionTheme(),
        CategoriesClickListener(fragment)
    )

    private fun createSearchAdapter() = SearchAdapter(
        fragment.requireContext(),
        fragment.viewModel.getSdkConfigUseCase().isListMode,
        fragment.themeController.createCardTitleDescriptionTheme(),
        SearchClickListener(fragment)
    )

    /**
     * Wires the recycler to the adapter instances the fragment already holds rather than building
     * new ones.
     */
    private fun initRecyclers() = RecyclerInitializerHelper(
        fragment.binding.recycler,
        fragment.themeController.createCardTitleDescriptionTheme(),
        fragment.categoriesAdapter.value,
        fragment.searchAdapter.value
    )
}
