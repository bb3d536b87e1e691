package com.synevik.library.ui.screens.knowledge_base.categories.list.helpers

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.utils.views.divider.MarginItemDecoration

/**
 * Sets up the categories screen's one list, and swaps it between the categories and the search
 * results, each with its own margins.
 */
internal class RecyclerInitializerHelper(
    private val recycler: RecyclerView,
    val theme: HCTheme.CardTitleDescriptionTheme,
    private val categoriesAdapter: CategoriesAdapter,
    private val searchAdapter: SearchAdapter,
) {
    private val categoriesDecoration = MarginItemDecoration(categoriesAdapter)
    private val searchDecoration = MarginItemDecoration(searchAdapter)

    init {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.setHasFixedSize(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showCategories(items: List<KbCategory>) {
        categoriesAdapter.items.clear()
        categoriesAdapter.items.addAll(items)
        setAdapter(categoriesAdapter, categoriesDecoration, searchDecoration)
        categoriesAdapter.notifyDataSetChanged()
    }

    /**
     * The search list's first entry is its header, so the results are put after a copy of the
     * first one; no results leave the list empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showSearchResults(results: List<KbSearchItem>) {
        searchAdapter.items.clear()
        if (results.isNotEmpty()) {
            searchAdapter.items.add(results.first())
            searchAdapter.items.addAll(results)
        }
        setAdapter(searchAdapter, searchDecoration, categoriesDecoration)
        searchAdapter.notifyDataSetChanged()
    }

    private fun setAdapter(
        adapter: RecyclerView.Adapter<*>,
        decoration: MarginItemDecoration,
        otherDecoration: MarginItemDecoration,
    ) {
        if (recycler.adapter === adapter) return
        recycler.removeItemDecoration(otherDecoration)
        recycler.addItemDecoration(decoration)
        recycler.adapter = adapter
    }
}
