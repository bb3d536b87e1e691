/*
 * Rebuilds a TabLayout's tabs on each call and keeps the items in categories, so a tab position
 * maps back to a category id. setupTabs first clears old listeners and tabs. It then adds every
 * tab unselected, optionally selects and reports the chosen one, and only then attaches its
 * listener. Because of that order, the default choice reaches onCategorySelected once, through the
 * direct call, and not also through the listener.
 */
package com.app.foodmandu.mvpArch.feature.shared

import android.content.Context
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.google.android.material.tabs.TabLayout

/**
 * Fills a store's category tab strip. Choosing a tab hands its category id to onCategorySelected;
 * choosing the selected tab again hands it to onCategoryReselected.
 */
class OneMartCustomTabLayout {
    val categories = ArrayList<Any?>()

    fun setupTabs(
        context: Context,
        tabLayout: TabLayout?,
        items: List<*>,
        onCategorySelected: (Int?) -> Unit,
        selectedCategoryId: Int?,
        onCategoryReselected: (Int?) -> Unit,
        selectDefault: Boolean
    ) {
        // With a null tabLayout the call returns and categories keeps its previous items.
        tabLayout ?: return
        categories.clear()
        categories.addAll(items)
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()
        var selectedPosition = 0
        items.forEachIndexed { position, item ->
            val category = item as? StoreCategoryResponseItem
            // An item that isn't a StoreCategoryResponseItem is shown by its toString and maps to
            // a null id.
            val tab = tabLayout.newTab().setText(category?.category ?: item?.toString())
            tabLayout.addTab(tab, false)
            // The last item whose id equals selectedCategoryId wins; with no match, the first tab
            // is chosen.
            if (category != null && category.categoryId == selectedCategoryId) selectedPosition = position
        }
        if (selectDefault && tabLayout.tabCount > 0) {
            tabLayout.getTabAt(selectedPosition)?.select()
            onCategorySelected(categoryIdAt(selectedPosition))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onCategorySelected(categoryIdAt(tab.position))
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = onCategoryReselected(categoryIdAt(tab.position))
        })
    }

    /**
     * An index out of range, or an item that isn't a category, gives null.
     */
    private fun categoryIdAt(position: Int): Int? =
        (categories.getOrNull(position) as? StoreCategoryResponseItem)?.categoryId
}
