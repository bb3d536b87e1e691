/*
 * Shows the blocks of one knowledge-base category in a list and reports navigation, scroll
 * progress and access errors to a host listener. newInstance puts the category and section ids
 * into the arguments. onViewCreated and refresh ask the view model to load the category, and its
 * category and state LiveData feed onCategoryLoaded and onStateChanged. Loaded blocks are split
 * into plain adapter items and separator groups kept in the adapter's section maps, and then the
 * list scrolls to the requested section. The listener is the attaching context or the parent
 * fragment if either implements Listener, and it is cleared on detach.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbCategoryBinding
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.InsetPaddingListener
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.attachScrollToProgress
import com.synevik.library.utils.extensions.setupDividers
import com.synevik.library.utils.views.divider.MarginItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HcKbCategoryDetailsFragment : BaseFragment(),
    KbRefreshableFragment {

    private val viewModel by viewModel<HcKbCategoryDetailsViewModel>()

    private var binding: FragmentHckbCategoryBinding? = null
    internal var listener: Listener? = null

    /**
     * Only values above zero cause a scroll in onCategoryLoaded, and -1 stays when no section
     * argument is given.
     */
    private var sectionId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value stays at -1 when there are no arguments or the stored value is not an Int.
        sectionId = arguments?.get(ARG_SECTION_ID) as? Int ?: sectionId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_hckb_category, container, false)
        binding = FragmentHckbCategoryBinding.bind(rootView)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // The parent fragment is checked second, so it replaces an activity listener when both
        // implement Listener.
        parentFragment?.let {
            if (it is Listener) listener = it
        }
    }

    override fun initViews() {
        val context = requireContext()
        val theme = themeController.theme
        binding!!.apply {
            with(kbCategoryDetailsRecyclerView) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                // The SDK config's list mode is passed to the adapter as its
                // insetLastItemWithAction flag.
                val insetLastItemWithAction =
                    viewModel.getSdkConfigUseCase().isListMode
                val adapter = CategoriesDetailsAdapter(
                    context,
                    insetLastItemWithAction,
                    themeController.createCardTitleDescriptionTheme(),
                    CategoriesDetailsInnerListener(this@HcKbCategoryDetailsFragment)
                )
                this.adapter = adapter
                // One dimension resource value is used for both margin arguments of setupDividers.
                val sideMargin = context.resources.getDimensionPixelSize(R.dimen.px24)
                addItemDecoration(MarginItemDecoration(adapter, true, 24))
                attachScrollToProgress {
                    listener?.onScrollOffset(it)
                }
                setupDividers(
                    this,
                    sideMargin,
                    sideMargin,
                    Color.parseColor("#dcdcdc"),
                    adapter
                )
            }
            hckbLoaderContainer.setBackgroundColor(theme.chatArea.backgroundColor)
        }
        // Reports navigation type 2 with this fragment's tag, or an empty string when it has no
        // tag.
        listener?.onNavigate(2, tag ?: "", "")
    }

    override fun initPreLayout() {
        // The observers are bound to the view lifecycle, so they stop before onDestroyView nulls
        // the binding that both handlers dereference.
        viewModel.category.observe(viewLifecycleOwner, ::onCategoryLoaded)
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
    }

    override fun initObservers() {
        binding!!.apply {
            hcPlaceholder.setTheme(themeController)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view is not held; any binding!! use after this
        // point throws.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            ViewCompat.setOnApplyWindowInsetsListener(
                kbCategoryDetailsRecyclerView,
                InsetPaddingListener.Bottom()
            )
        }
        // Runs on every view creation, so returning to this fragment with a new view reloads the
        // category.
        loadCategoryDetails()
    }

    private fun loadCategoryDetails() {
        val categoryId = arguments?.get(ARG_CATEGORY_ID) as? Int ?: -1
        // A missing or negative category id skips loading and leaves the current list as it is.
        if (categoryId < 0) return
        viewModel.getCategoryDetails(categoryId)
    }

    override fun refresh() {
        loadCategoryDetails()
    }

    private fun onCategoryLoaded(categories: List<CategoryDetailBlock>) {
        val adapter = binding!!.kbCategoryDetailsRecyclerView.adapter as CategoriesDetailsAdapter
        // Only items is cleared here; the section maps are only written with put, so a group id
        // seen again replaces its earlier entry.
        adapter.items.clear()

        // Consecutive separator blocks are collected into a group keyed by the first block's group id
        var currentGroup = mutableListOf<CategoryDetailBlock>()
        var currentGroupId = -1
        var hasGroup = false
        // For blocks [A, S1, S2, B], where S1 and S2 are separators, items becomes [A, B] and
        // sectionItems maps S1's group id to [S1, S2].
        categories.forEach {
            if (it.isSeparator) {
                if (!hasGroup) {
                    hasGroup = true
                    currentGroup = mutableListOf()
                    currentGroupId = it.groupId
                }
                currentGroup.add(it)
            } else {
                if (hasGroup) {
                    // The next non-separator block closes the group, which is stored with its
                    // position set to -1.
                    adapter.sectionItems.put(currentGroupId, currentGroup)
                    adapter.sectionPositions.put(currentGroupId, -1)
                    hasGroup = false
                    currentGroupId = -1
                }
                adapter.items.add(it)
            }
        }

        adapter.notifyDataSetChanged()

        if (sectionId > 0) {
            // With sectionId 7, the target is the first item whose blockType is 1 and whose
            // articleId is 7.
            val position = adapter.items.indexOfFirst {
                it.blockType == 1 &&
                        it.articleId == sectionId
            }
            binding!!.kbCategoryDetailsRecyclerView.scrollToPosition(position)
        }
    }

    private fun onStateChanged(state: HcKbCategoryDetailsViewState) {
        // Every state except Loading hides the placeholder first, so Error can show its own view
        // and other states leave the list uncovered.
        if (state !is HcKbCategoryDetailsViewState.Loading) binding!!.hcPlaceholder.hide()
        when (state) {
            is HcKbCategoryDetailsViewState.Loading -> binding!!.hcPlaceholder.showLoading()
            is HcKbCategoryDetailsViewState.Error -> {
                // Password and restriction errors go to the listener as reasons 0 and 1 and skip
                // the placeholder. All other errors show the navigation error text.
                when (state.error) {
                    is PasswordRequiredException ->
                        listener?.onAccessDenied(0)
                    is AccessRestrictionException ->
                        listener?.onAccessDenied(1)
                    else ->
                        binding!!.hcPlaceholder.showError(R.string.hckb_navigation_error)
                }
            }
            else -> Unit
        }
    }

    /**
     * Hosts implement this to get the KbFragmentListener callbacks and onArticleError.
     */
    interface Listener : KbFragmentListener {
        fun onArticleError(articleId: Int)
    }

    companion object {

        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_SECTION_ID = "section_id"

        private const val ARG_CATEGORY_TITLE = "category_title"

        /**
         * @param title category name
         * @param categoryId id of category to load
         * @param sectionId section id to scroll to
         */
        fun newInstance(title: String, categoryId: Int, sectionId: Int) =
            HcKbCategoryDetailsFragment().apply {
                arguments = bundleOf(
                    ARG_CATEGORY_ID to categoryId,
                    ARG_SECTION_ID to sectionId,
                    ARG_CATEGORY_TITLE to title
                )
            }
    }
}
