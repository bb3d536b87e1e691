/*
 * Hosts the knowledge-base screen: a themed toolbar, a branding view and a child container that
 * shows categories, category details, articles or an authentication screen. Loading starts in
 * onViewCreated, and the view model's configState drives everything after it. Loaded places the
 * start screen and opens an article by id or by URL, errors route to authentication, and
 * LocaleChanged refreshes the profile badge and each refreshable child. Children report navigation
 * back through the Listener callbacks, which swap the container's fragment. The titles and
 * menuTypes maps record each child's toolbar title and menu so onTitleChanged can restore them
 * when the user goes back.
 */
package com.synevik.library.ui.screens.knowledge_base.base

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.goodayapps.widget.AvatarDrawable
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcBaseArticleDataBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsFragment
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesFragment
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationFragment
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.clearBackStack
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.extensions.textColor
import com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import top.defaults.drawabletoolbox.DrawableBuilder
import top.defaults.drawabletoolbox.LayerDrawableBuilder
import java.util.Locale

/**
 * Acts as the listener for every child screen it puts into R.id.container, so all navigation
 * between them goes through this fragment's childFragmentManager.
 */
internal class HcKbBaseFragment :
    BaseFragment(),
    HcKbArticleFragment.Listener,
    HcKbCategoriesFragment.Listener,
    HcKbCategoryDetailsFragment.Listener,
    HcKbAuthenticationFragment.Listener {

    internal interface Listener : BaseFragment.Listener

    companion object {
        private const val ARG_ARTICLE_URL = "article_url"
        private const val ARG_ARTICLE_NAME = "article_name"
        private const val ARG_ARTICLE_ID = "article_id"
        private const val ARG_TYPE = "type"
        private const val ARG_PICKER_MODE = "picker_mode"
        private const val ARG_HOME_BUTTON_VISIBLE = "home_button_visible"
        private const val ARG_FORCE_APPLY_LOCALE_FROM_URL = "force_apply_locale_from_url"
        private const val TYPE_CATEGORIES = "type_categories"
        private const val TYPE_PREVIEW = "type_preview"

        fun newInstance(
            articleUrl: String?,
            mode: Int,
            isCategoriesOnStack: Boolean,
            forceApplyLocaleFromUrl: Boolean
        ): HcKbBaseFragment {
            // Bit 8 of mode decides the flag stored under ARG_HOME_BUTTON_VISIBLE: mode 0 gives 0
            // and 8 = 0, so true; mode 9 gives 9 and 8 = 8, so false.
            val hideNavigationMenu = (mode and 8) == 0
            return HcKbBaseFragment().apply {
                // ARG_PICKER_MODE and ARG_ARTICLE_ID are not put here, so for instances made by
                // newInstance the later reads fall back to false and -1.
                arguments = bundleOf(
                    ARG_ARTICLE_URL to articleUrl,
                    ARG_ARTICLE_NAME to null,
                    ARG_TYPE to if (isCategoriesOnStack) TYPE_CATEGORIES else TYPE_PREVIEW,
                    ARG_HOME_BUTTON_VISIBLE to hideNavigationMenu,
                    ARG_FORCE_APPLY_LOCALE_FROM_URL to forceApplyLocaleFromUrl
                )
            }
        }
    }

    /**
     * The view model is created on first access through viewModel; LazyThreadSafetyMode.NONE skips
     * synchronization, so that first access has to happen on a single thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HcKbBaseViewModel>()
    }
    internal val viewModel by viewModelLazy

    private var _binding: FragmentHcBaseArticleDataBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView; code that can run
     * after the view is gone goes through _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Both maps are keyed by the child screen's tag, and null is a valid key. onNavigate fills them
     * and onTitleChanged reads them back, so going back to a screen restores its title and menu.
     */
    private val titles = mutableMapOf<String?, String?>()
    /**
     * Holds the target type passed to showMenu; a tag with no entry falls back to -1.
     */
    private val menuTypes = mutableMapOf<String?, Int>()

    override fun initObservers() {
        // Only applies theme colors and styling to views that already exist, so it needs the
        // binding to be set.
        val config = themeController.theme

        binding.root.setBackgroundColor(config.chatArea.backgroundColor)
        binding.toolbarRoot.apply {
            setTitleGravity(HcToolbarSimple.TitleGravity.START)
            applyTheme(themeController)
        }

        binding.placeholderRoot.themeController = themeController
        binding.hcBrandingView.setTheme(config)
    }

    override fun onBindFlow() {
        // Each state replaces the previous one; every state other than Loading hides the
        // placeholder first, so an error or progress view never stays over loaded content.
        viewModel.configState.observe(
            viewLifecycleOwner,
            { state ->
                if (state !is HcKbConfigViewState.Loading) {
                    binding.placeholderRoot.hide()
                }

                when (state) {
                    HcKbConfigViewState.Loading -> {
                        binding.placeholderRoot.showProgress()
                    }
                    is HcKbConfigViewState.Error -> {
                        when (state.error) {
                            is PasswordRequiredException -> {
                                // 0 marks a password prompt and 1 an access restriction;
                                // onAccessDenied passes this to the authentication screen as its
                                // "type" argument.
                                onAccessDenied(0)
                            }
                            is AccessRestrictionException -> {
                                onAccessDenied(1)
                            }
                            else -> {
                                binding.placeholderRoot.showError(R.string.hc_load_error, null, null)
                            }
                        }
                    }
                    is HcKbConfigViewState.Loaded -> {
                        val pickerMode = arguments?.getBoolean(ARG_PICKER_MODE) ?: false
                        val initialArticleId = arguments?.getInt(ARG_ARTICLE_ID, -1) ?: -1
                        val initialArticleUrl = arguments?.getString(ARG_ARTICLE_URL)
                        val initialMode = arguments?.getString(ARG_TYPE, TYPE_CATEGORIES) ?: TYPE_CATEGORIES

                        // Menus are rebuilt here because knowledgeBaseInfo may have been null in
                        // initViews, which hides the language item until the config arrives.
                        setupMenuItems(binding.toolbarRoot, pickerMode)

                        // In preview mode no categories screen is placed, so the article or URL
                        // below becomes the first child.
                        if (initialMode == TYPE_CATEGORIES) {
                            val title = viewModel.knowledgeBaseInfo?.title

                            childFragmentManager.replaceFragment(
                                R.id.container,
                                HcKbCategoriesFragment().apply {
                                    arguments = bundleOf("title" to title)
                                },
                                "HcKbCategoriesFragment",
                                R.anim.hc_enter_scale,
                                R.anim.hc_exit_scale
                            )

                            refreshContent()
                        }

                        // An article id takes priority over the URL; the listener is attached
                        // before parseUrl so that the wrapper's callbacks reach this fragment.
                        if (initialArticleId.isValidId()) {
                            openArticle(initialArticleId, null)
                        } else {
                            if (initialArticleUrl != null) {
                                urlWrapper.listener = urlWrapperListener
                                urlWrapper.parseUrl(this, initialArticleUrl)
                            }
                        }

                        updateProfileIcon()
                    }
                    HcKbConfigViewState.LocaleChanged -> {
                        updateProfileIcon()

                        // Only children implementing KbRefreshableFragment reload; any other child
                        // keeps content in the old locale.
                        for (f in childFragmentManager.fragments) {
                            (f as? KbRefreshableFragment)?.refresh()
                        }
                    }
                }
            }
        )
    }

    override fun initViews() {
        // Runs before the config loads, so setupMenuItems here sees no language list yet and
        // leaves out the globe item.
        val pickerMode = arguments?.getBoolean(ARG_PICKER_MODE) ?: false
        val navMenuVisible = arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) ?: false

        binding.hcBrandingView.apply {
            visibility = if (viewModel.settingsRepository.isBranding) {
                View.VISIBLE
            } else {
                View.GONE
            }

            setOnClickListener { openBrandingLink() }
        }

        binding.toolbarRoot.apply {
            // Bundle.getString returns the default "" both when the key is missing and when it
            // holds null, as newInstance stores it.
            setTitle(arguments?.getString(ARG_ARTICLE_NAME, "").orEmpty())
            setHomeButtonVisible(navMenuVisible)
            setHomeIcon(if (pickerMode) R.drawable.hc_ic_close else R.drawable.hc_ic_back)
            // Pops the parent's back stack, which leaves this whole screen rather than going back
            // between its children.
            setOnHomeClick { parentFragmentManager.popBackStack() }
        }

        setupMenuItems(binding.toolbarRoot, pickerMode)
        // The "more" item opens the article menu, the language item the locale picker.
        binding.toolbarRoot.setOnMenuItemClick(KbFragmentActionCallback(this, 0))
    }

    internal fun showArticleMenu() {
        val articleFragment = childFragmentManager.findFragmentByTag("HcKbArticleFragment") as? HcKbArticleFragment
        articleFragment?.showArticleMenu()
    }

    override fun onCategorySelected(item: KbCategory) {
        // Both category and section selections use the same tag, so findFragmentByTag returns only
        // the most recent details screen; -1 is passed as the section for a whole category.
        childFragmentManager.replaceFragment(
            containerId = R.id.container,
            fragment = HcKbCategoryDetailsFragment.newInstance(
                title = item.title.orEmpty(),
                categoryId = item.id,
                sectionId = -1
            ),
            tag = "HcKbCategoryDetailsFragment",
            enterAnim = R.anim.fade_in,
            exitAnim = R.anim.fade_out
        )
        refreshContent()
    }

    override fun onSectionSelected(item: KbSection) {
        childFragmentManager.replaceFragment(
            containerId = R.id.container,
            fragment = HcKbCategoryDetailsFragment.newInstance(
                title = item.title.orEmpty(),
                categoryId = item.categoryId,
                sectionId = item.id
            ),
            tag = "HcKbCategoryDetailsFragment",
            enterAnim = R.anim.fade_in,
            exitAnim = R.anim.fade_out
        )
        refreshContent()
    }

    /**
     * Stores the source screen's title and menu set so that onTitleChanged can restore them later
     * for the same tag.
     */
    override fun onNavigate(targetType: Int, sourceTag: String?, sourceName: String?) {
        val navMenuVisible = (arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) ?: false)
        binding.toolbarRoot.apply {
            setTitleNoAnim(sourceName)
            // The home button shows when children are on the back stack or when the argument
            // requests it.
            setHomeButtonVisible(hasChildFragmentsOnStack() || navMenuVisible)
            showMenu(targetType)
        }

        titles[sourceTag] = sourceName
        menuTypes[sourceTag] = targetType
    }

    override fun onTitleChanged(childTag: String?) {
        // An unknown tag gives an empty title and menu set -1.
        binding.toolbarRoot.setTitle(titles[childTag] ?: "")
        binding.toolbarRoot.showMenu(menuTypes[childTag] ?: -1)
        val navMenuVisible = (arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) ?: false)
        binding.toolbarRoot.setHomeButtonVisible(hasChildFragmentsOnStack() || navMenuVisible)
    }

    private fun updateProfileIcon() {
        val kbLang = viewModel.locale

        // The badge shows the current locale code in upper case, e.g. "en" becomes "EN".
        val dc = kbLang.current.uppercase(Locale.ROOT)
        val profileBgColor = when {
            themeController.theme.usesCustomMainColor() ->
                themeController.getMainColor()
            else ->
                themeController.colorDelegate.getColor("toolbarArea.backgroundColor")
        }
        // The outline and the text share a color derived from the background so they stay readable
        // on it.
        val profileFgColor = profileBgColor.textColor()

        val context = requireContext()
        // At a density of 3, 22dp is 66px, which gives a text size of 66 / 2.5 = 26.4px.
        val profileSize = requireContext().dpToPxInt(22)

        // This outlined rectangle with 1dp stroke and 4dp corners is layered on top of the
        // lettered avatar below.
        val foreground = DrawableBuilder()
            .size(profileSize)
            .rectangle()
            .strokeWidth(context.dpToPxInt(1))
            .strokeColor(profileFgColor)
            .solidColor(Color.TRANSPARENT)
            .cornerRadius(context.dpToPxInt(4))
            .build()

        val background = AvatarDrawable.Builder()
            .size(profileSize)
            .backgroundColor(profileBgColor)
            .volumetric(AvatarDrawable.Volumetric.NONE)
            .placeholder(
                AvatarDrawable.Placeholder.Builder()
                    .text(dc)
                    .textColor(profileFgColor)
                    .textSize((profileSize / 2.5f))
                    .typeface(loadTypeface(context, R.font.hc_article_bold))
                    .build()
            )
            .build()

        val drawable = DrawableBuilder()
            .baseDrawable(
                LayerDrawableBuilder()
                    .add(background)
                    .add(foreground)
                    .build()
            )
            .build()

        // Must match the id of the globe item that setupMenuItems adds, so the badge replaces that
        // item's icon.
        val index = 500

        binding.toolbarRoot.apply {
            // Stored in the toolbar's map so menus built later pick up the badge as well.
            menuItemDrawables[index] = drawable

            // Swap the icon of the already shown locale item, if it is in the current menu
            val items = menuItems[currentPosition] ?: return
            val position = items.indexOfFirst { it.id == index }
            // This relies on the container's child views being in the same order as the items; the
            // bounds check skips a view that has not been created yet.
            if (position >= 0 && position <= menuContainer.childCount - 1) {
                menuContainer.getChildAt(position).findViewById<ImageView>(R.id.hcMenuItemIcon).setImageDrawable(drawable)
            }
        }
    }

    private fun setupMenuItems(toolbarRoot: HcToolbarSimple, pickerMode: Boolean) {
        val initInfo = viewModel.knowledgeBaseInfo
        // The language item appears only with more than one language; with one language or no info
        // loaded it is omitted.
        val canSelectLanguage = initInfo != null && initInfo.availableLanguages.size > 1
        val menuItems = toolbarRoot.menuItems

        // Sets 1, 2 and 3 are the menu sets that showMenu selects by target type; picker mode
        // leaves set 1 empty and builds the more item from MORE_ID instead of
        // HcToolbarMenuItem.more().
        if (pickerMode) {
            toolbarRoot.setMenuItems(1, emptyList(), menuItems.isEmpty())

            toolbarRoot.setMenuItems(
                2,
                ArrayList<HcToolbarMenuItem>().apply {
                    if (canSelectLanguage) {
                        add(HcToolbarMenuItem(500, R.drawable.hc_ic_globe, 28))
                    }
                    add(HcToolbarMenuItem(HcToolbarMenuItem.MORE_ID, R.drawable.hc_ic_more, 28))
                },
                false
            )

            toolbarRoot.setMenuItems(
                3,
                ArrayList<HcToolbarMenuItem>().apply {
                    if (canSelectLanguage) {
                        add(HcToolbarMenuItem(500, R.drawable.hc_ic_globe, 28))
                    }
                    add(HcToolbarMenuItem(1, R.drawable.hc_ic_kb_logo, 60))
                    add(HcToolbarMenuItem(HcToolbarMenuItem.MORE_ID, R.drawable.hc_ic_more, 28))
                },
                menuItems.isEmpty()
            )
        } else {
            toolbarRoot.setMenuItems(1, listOf(HcToolbarMenuItem.more()), menuItems.isEmpty())

            toolbarRoot.setMenuItems(
                2,
                ArrayList<HcToolbarMenuItem>().apply {
                    if (canSelectLanguage) {
                        add(HcToolbarMenuItem(500, R.drawable.hc_ic_globe, 28))
                    }
                    add(HcToolbarMenuItem.more())
                },
                false
            )

            toolbarRoot.setMenuItems(
                3,
                ArrayList<HcToolbarMenuItem>().apply {
                    if (canSelectLanguage) {
                        add(HcToolbarMenuItem(500, R.drawable.hc_ic_globe, 28))
                    }
                    add(HcToolbarMenuItem(1, R.drawable.hc_ic_kb_logo, 60))
                    add(HcToolbarMenuItem.more())
                },
                menuItems.isEmpty()
            )
        }
    }

    /**
     * Applies the locale.
     * Does nothing if the code is already the selected one and matches the current locale,
     * otherwise stores it and notifies observers about the locale change.
     */
    override fun onCodeEntered(code: String) {
        // Example: if current is "en" and localeCode is "en", nothing happens; if localeCode is
        // "de", it becomes "en" and LocaleChanged is emitted.
        if (code == viewModel.localeCode && viewModel.localeCode == viewModel.locale.current) {
            return
        }
        viewModel.setKbLocaleUseCase(code)
        viewModel.localeCode = code
        // Setting the value on the main thread makes onBindFlow's observer run its LocaleChanged
        // branch.
        viewModel.mutableStateConfigLiveData.value = HcKbConfigViewState.LocaleChanged
    }

    private fun openArticle(articleId: Int, articleLocale: String?) {
        val forceApplyLocaleFromUrl = arguments?.getBoolean(ARG_FORCE_APPLY_LOCALE_FROM_URL) ?: false

        // A locale from the URL is passed on only when the force flag was set; otherwise the
        // article uses the current locale.
        childFragmentManager.replaceFragment(
            containerId = R.id.container,
            fragment = HcKbArticleFragment.newInstance(articleId, if (forceApplyLocaleFromUrl) articleLocale else null),
            tag = "HcKbArticleFragment",
            enterAnim = R.anim.fade_in,
            exitAnim = R.anim.fade_out
        )
        refreshContent()
    }

    override fun onArticleOpened(articleUrl: String) {
    }

    override fun onArticleSelected(articleId: Int) {
        openArticle(articleId, null)
    }

    override fun onArticleError(articleId: Int) {
        // An article error replaces the current child with a new instance of the same article.
        openArticle(articleId, null)
    }

    override fun onScrollOffset(percentOffset: Float) {
        if (viewModel.settingsRepository.isBranding) {
            // With branding on, the view appears only past 95% of the scroll: 0.96 shows it, and
            // 0.95 hides it.
            binding.hcBrandingView.visibility = if (percentOffset > 0.95f) View.VISIBLE else View.GONE
        }
    }

    /**
     * If the authentication screen is shown
     * -> re-fetch the whole config and clear the back stack
     *
     * otherwise
     * -> re-apply the current locale code
     */
    fun refreshContent() {
        // Posted so the home button is updated after the message queue runs, once pending child
        // transactions have settled; _binding is checked because the view may be destroyed by
        // then.
        Handler(Looper.getMainLooper()).post {
            val navMenuVisible = arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) ?: false
            _binding?.toolbarRoot?.setHomeButtonVisible(hasChildFragmentsOnStack() || navMenuVisible)
        }

        val authFragment = childFragmentManager.findFragmentByTag("HcKbAuthenticationFragment")
        if (authFragment is HcKbAuthenticationFragment) {
            // The config is loaded again, and a Loaded or Error result replaces the authentication
            // screen through onBindFlow.
            lifecycleScope.launch { viewModel.loadConfig() }
            childFragmentManager.clearBackStack()
        } else {
            // When localeCode already equals the current locale, onCodeEntered returns early and
            // no child is refreshed.
            onCodeEntered(viewModel.locale.current)
        }
    }

    override fun onAccessDenied(type: Int) {
        // No animation is used, so the authentication screen replaces the current child at once.
        childFragmentManager.replaceFragment(
            containerId = R.id.container,
            fragment = HcKbAuthenticationFragment().apply {
                arguments = bundleOf("type" to type)
            },
            tag = "HcKbAuthenticationFragment",
            enterAnim = R.anim.hc_no_animation,
            exitAnim = R.anim.hc_no_animation
        )
        refreshContent()
    }

    override fun onRetry() {
        lifecycleScope.launch { viewModel.loadConfig() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config is loaded each time a view is created, so coming back from the back stack
        // reloads it too.
        lifecycleScope.launch { viewModel.loadConfig() }
        setBackPressHandlingEnabled(true)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached host is no longer held.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views; later access must go through _binding, as
        // refreshContent does.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHcBaseArticleDataBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        }

        // Checked after the context, so a parent fragment that implements Listener wins over the
        // activity.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    var listener: Listener? = null

    /**
     * Created lazily, so the binding and arguments are read when each callback runs, not when this
     * object is created.
     */
    val urlWrapperListener by lazy {
        object : HcUrlWrapper.Listener {
            override fun shouldOverrideUrl(url: String): Boolean {
                binding.placeholderRoot.hide()
                // Any URL other than the start URL opens externally; returning true marks every
                // URL as handled by this listener.
                if (url != arguments?.getString(ARG_ARTICLE_URL)) {
                    context?.openUrl(url)
                }
                return true
            }

            override fun onOpenUrl(url: String) {
                context?.openUrl(url)
            }

            override fun onLoading() {
                binding.placeholderRoot.showProgress()
            }

            override fun onArticleOpened(title: String, articleId: Int, originalUrl: String, articleLocale: String?) {
                // Opens the article with the locale found in the URL, which openArticle uses only
                // when the force flag is set.
                openArticle(articleId, articleLocale)
                binding.placeholderRoot.hide()
            }

            override fun onDone() {
                binding.placeholderRoot.hide()
            }
        }
    }

    /**
     * Injected lazily on first use.
     */
    private val urlWrapper: HcUrlWrapper by inject()
}
