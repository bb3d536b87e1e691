/*
 * Shows the knowledge base's categories in one RecyclerView and swaps in search results while the
 * search field has text. The view model's categories, search results and load state are observed
 * in initPreLayout. Password and access errors go to the host listener; other errors show a
 * placeholder with a retry. The adapters and the recycler helper come from
 * CategoriesFragmentAction, and text changes and scrolling go to CategoriesCallback. The binding
 * lives from onCreateView to onDestroyView, and the listener from onAttach to onDetach.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbCategoriesBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.helpers.RecyclerInitializerHelper
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.attachScrollToProgress
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The knowledge base's first page: its categories, and a search over all of it. */
internal class HcKbCategoriesFragment : BaseFragment(), KbRefreshableFragment {

    /** Host contract, taken from the attaching context or the parent fragment. */
    interface Listener : KbFragmentListener {
        fun onCategorySelected(item: KbCategory)
        fun onSectionSelected(item: KbSection)
        fun onArticleSelected(articleId: Int)
        fun onRetry()
    }

    internal val viewModel by viewModel<HcKbCategoriesViewModel>()

    private var _binding: FragmentHckbCategoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; SearchClickListener relies on it
     * too.
     */
    internal val binding: FragmentHckbCategoriesBinding get() = _binding!!

    /**
     * Null outside attach and detach, so every call on it is made null-safe.
     */
    internal var listener: Listener? = null

    /**
     * Built on first use and kept for the fragment's lifetime, so the same adapters survive a view
     * being recreated.
     */
    internal val categoriesAdapter: Lazy<CategoriesAdapter> = lazy { CategoriesFragmentAction(this, 0)() as CategoriesAdapter }
    internal val searchAdapter: Lazy<SearchAdapter> = lazy { CategoriesFragmentAction(this, 1)() as SearchAdapter }
    /**
     * Rebuilt in initViews for each new view and dropped in onDestroyView, so it never points at a
     * destroyed RecyclerView.
     */
    private var recyclerHelper: RecyclerInitializerHelper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked last, so a Listener parent wins over a Listener host.
        if (context is Listener) listener = context
        (parentFragment as? Listener)?.let { listener = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHckbCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        recyclerHelper = CategoriesFragmentAction(this, 2)() as RecyclerInitializerHelper
        binding.searchField.apply {
            setHint(R.string.hckb_search_hint)
            afterTextChangedListener = { CategoriesCallback(this@HcKbCategoriesFragment, 0)(it) }
            onClearIconClick = { setText("") }
        }
        binding.recycler.attachScrollToProgress { CategoriesCallback(this, 1)(it) }
        // Reports this screen to the host with 1, the fragment's tag (or an empty string if there
        // is none) and the title argument, which may be null.
        listener?.onNavigate(1, tag ?: "", arguments?.getString("title"))
    }

    override fun initPreLayout() {
        // Each categories update redraws from the current value, replacing any search results on
        // screen.
        viewModel.categories.observe(viewLifecycleOwner) { showCategories() }
        viewModel.searchResults.observe(viewLifecycleOwner) {
            // Results that arrive after the query was cleared are not shown.
            if (!binding.searchField.getText().isNullOrBlank()) recyclerHelper?.showSearchResults(it)
        }
        // Both search failures and category load failures arrive here, because the view model
        // reports them through the same State.
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
    }

    override fun initObservers() {
        binding.placeholder.setTheme(themeController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back from the back stack reloads the categories
        // as well.
        viewModel.loadCategories()
    }

    /**
     * Lets the base screen reload this page, for example after the locale changed.
     */
    override fun refresh() {
        viewModel.loadCategories()
    }

    /** Shows the loaded categories in place of any search results. */
    fun showCategories() {
        // An unset value shows an empty list; does nothing while the view is destroyed.
        recyclerHelper?.showCategories(viewModel.categories.value.orEmpty())
    }

    private fun onStateChanged(state: HcKbCategoriesViewModel.State) {
        val placeholder = binding.placeholder
        when (state) {
            HcKbCategoriesViewModel.State.Loading -> placeholder.showLoading()
            HcKbCategoriesViewModel.State.Loaded -> placeholder.hide()
            is HcKbCategoriesViewModel.State.Error -> when (state.exception) {
                // Password and access restrictions go to the listener as reasons 0 and 1.
                is PasswordRequiredException -> listener?.onAccessDenied(0)
                is AccessRestrictionException -> listener?.onAccessDenied(1)
                else -> placeholder.showError(R.string.hckb_navigation_error) { listener?.onRetry() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding so the helper doesn't keep the old RecyclerView alive.
        recyclerHelper = null
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so callbacks that arrive after detach don't reach the host.
        listener = null
    }
}
