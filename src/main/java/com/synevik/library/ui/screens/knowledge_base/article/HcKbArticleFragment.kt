/*
 * Shows one knowledge-base article. loadArticle reads the id and locale that newInstance put in
 * the arguments and asks HcKbArticleViewModel to load them. The viewState it observes switches the
 * screen between a spinner, the filled article layout (title, author, date, translation chips,
 * rating, HTML body in the web view) and an access error passed to the host. The host Listener is
 * the parent fragment or else the activity, set in onAttach and cleared in onDetach. Article-view
 * callbacks go to the view model, the URL wrapper, the image previewer or the host. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import com.google.android.material.chip.Chip
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbArticleBinding
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.constants.imageUrl
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.formatStyled
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.extensions.loadTypeface
import com.synevik.library.utils.extensions.parseTimestamp
import com.synevik.library.utils.extensions.toColorInt
import com.synevik.library.utils.extensions.textColor
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.utils.hcApp
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import top.defaults.drawabletoolbox.DrawableBuilder

internal class HcKbArticleFragment : BaseFragment(), KbRefreshableFragment, HcArticleView.Listener {

    interface Listener : KbFragmentListener {
        fun onArticleOpened(articleUrl: String)
        fun onArticleError(errorCode: Int)
    }

    internal val viewModel: HcKbArticleViewModel by viewModel()
    /**
     * Resolved through hcApp() with this fragment as its parameter, and only on the first link
     * click.
     */
    private val urlWrapper: HcUrlWrapper by lazy {
        hcApp().get<HcUrlWrapper>(parameters = { parametersOf(this@HcKbArticleFragment) })
    }
    /**
     * One instance is kept, so every click reuses the same listener object.
     */
    private val urlWrapperListener: HcUrlWrapper.Listener by lazy {
        HcKbArticleUrlWrapperListener(this)
    }

    /**
     * Null when neither the parent fragment nor the activity implements Listener; every call
     * through it then does nothing.
     */
    internal var listener: Listener? = null
    private var _binding: FragmentHckbArticleBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, so callbacks that
     * reach it outside that span fail.
     */
    internal val binding: FragmentHckbArticleBinding get() = _binding!!

    override fun onPageLoaded() {
        binding.articleView.setIsLoading(false)
    }

    /**
     * Passes the locale to the host's onCodeEntered.
     */
    override fun onFeedbackRequested(locale: String) {
        listener?.onCodeEntered(locale)
    }

    /**
     * Hands the received value to the view model as the article rating.
     */
    override fun onHeaderHeightChanged(rating: Int) {
        viewModel.rateArticle(rating)
    }

    override fun onUrlClicked(url: String) {
        // The listener is set again before each parse, so results of this parse reach
        // HcKbArticleUrlWrapperListener.
        urlWrapper.listener = urlWrapperListener
        urlWrapper.parseUrl(viewLifecycleOwner, url)
    }

    override fun initViews() {
        binding.articleView.setListener(this)
    }

    override fun onScrollRequested(offset: Int) {
    }

    override fun onBindFlow() {
        // Tied to the view lifecycle, so states stop arriving once the view is destroyed and a
        // recreated view subscribes again.
        viewModel.viewState.observe(viewLifecycleOwner, ::onViewStateChanged)
    }

    private fun onViewStateChanged(state: HcKbArticleViewState) {
        when (state) {
            // Clearing the article first keeps the previous article's content from showing under
            // the spinner.
            HcKbArticleViewState.Loading -> {
                binding.articleView.article = null
                binding.articleView.setIsLoading(true)
            }
            is HcKbArticleViewState.Loaded -> {
                val profile = viewModel.getArticleAuthor()
                val locale = state.articleData.locale
                val articleView = binding.articleView
                val article = state.articleData
                articleView.article = article
                val context: Context? = articleView.context
                // Everything that needs a context is skipped without one, but the host is still
                // notified below.
                if (context != null) {
                    val layout = articleView.binding

                    val title = layout.articleTitle
                    title.text = article.title
                    title.typeface = context.loadTypeface(R.font.hc_article_bold)

                    val description = layout.articleDescription
                    val descriptionText = article.description
                    description.text = descriptionText
                    description.typeface = context.loadTypeface(R.font.hc_article_regular)
                    // A null, empty or whitespace-only description hides the view instead of
                    // leaving an empty gap.
                    description.visibility = if (!descriptionText.isNullOrBlank()) View.VISIBLE else View.GONE

                    val translationMessage = layout.translationMissingMessage
                    val currentLanguage = locale.code
                    translationMessage.visibility =
                        if (!article.hasTranslation && currentLanguage != null) View.VISIBLE else View.GONE
                    if (translationMessage.visibility == View.VISIBLE && currentLanguage != null) {
                        translationMessage.setCurrentLanguage(KbConfigData.Language(currentLanguage))
                        val onLanguageClick: (KbConfigData.Language) -> Unit = { language ->
                            articleView.onLanguageSelected(language)
                        }
                        val container = translationMessage.languagesContainer
                        // Cleared first so a repeated Loaded state does not add a second set of
                        // chips.
                        container.removeAllViews()
                        // One chip per article language; a tap passes that language to the article
                        // view's onLanguageSelected.
                        for (language in article.languages) {
                            val chip = LayoutInflater.from(translationMessage.context)
                                .inflate(R.layout.hc_item_language_chip, container, false) as Chip
                            chip.text = language.name
                            chip.setOnClickListener { onLanguageClick(language) }
                            chip.setTextColor(translationMessage.chipTextColor)
                            container.addView(chip)
                        }
                    }

                    layout.authorZone.visibility = View.VISIBLE

                    // Falls back from name to email to the numeric id, e.g. name and email both
                    // null with id 42 gives "42".
                    val authorName = profile.name ?: profile.email ?: profile.id.toString()
                    val spannedName = SpannableString(authorName)
                    // The accent colour spans the whole name, so only the name and not the rest of
                    // the formatted sentence is tinted.
                    spannedName.setSpan(
                        ForegroundColorSpan(articleView.accentColor),
                        0,
                        spannedName.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    val authorText = context.formatStyled(R.string.hckb_article_author, spannedName)
                    val authorNameView = layout.articleAuthorName
                    authorNameView.text = authorText
                    authorNameView.typeface = context.loadTypeface(R.font.hc_article_bold)

                    val dateView = layout.articleDate
                    dateView.text = context.getString(R.string.hckb_article_updated, article.updatedAt)
                    dateView.typeface = context.loadTypeface(R.font.hc_article_regular)

                    // A profile colour of 0 counts as unset and falls back to the view's primary
                    // colour.
                    val avatarColor = if (profile.avatarColor == 0) articleView.primaryColor else profile.avatarColor
                    layout.authorAvatar.loadAvatar(
                        imageUrl(0, profile.avatar, null),
                        profile.name.getInitials(),
                        avatarColor
                    )

                    // Marks the rating the article already holds.
                    layout.ratingBlock.setCheckedId(article.rating)

                    // Anchor links are turned into calls of the page script that reports the scroll offset
                    val html = "<!DOCTYPE HTML>\n<html><head></head><body><div id=\"div\" class=\"content\">" +
                        Regex("#([\\w|-]+)").replace(article.content) { match ->
                            "javascript:makeItScroll('${match.groupValues[1]}')"
                        }.replace("src=\"//", "src=\"https://") +
                        "</div><script> \n            function getOffset(el) {\n                const rect = el.getBoundingClientRect();\n                return {\n                    top: rect.top + window.pageYOffset,\n                    left: rect.left + window.pageXOffset \n                };\n            }\n         \n            function makeItScroll(id) {\n                 var element = document.getElementById(id);\n                 if (element) {\n                    var offsetTop = getOffset(element).top;\n                    window.location = \"scrollto://\" + offsetTop;\n                 }\n            }\n            </script></body></html>"
                    layout.articleWebview.loadData(html, "text/html; charset=utf-8", "UTF-8")
                }

                // The fragment tag, or an empty string if there is none, is reported with
                // navigation type 3.
                listener?.onNavigate(NAV_TYPE_ARTICLE, tag.orEmpty(), "")
                // An article without a URL is reported with an empty string.
                listener?.onArticleOpened(article.articleUrl.orEmpty())
            }
            is HcKbArticleViewState.Error -> {
                // The spinner is hidden first, whatever the error turns out to be.
                binding.articleView.setIsLoading(false)

                val exception = state.exception
                // Password errors go to the host as type 0 and restriction errors as type 1; any
                // other exception shows the access-denied placeholder in place.
                when {
                    exception is PasswordRequiredException -> {
                        listener?.onAccessDenied(NAV_TYPE_PASSWORD)
                    }
                    exception is AccessRestrictionException -> {
                        listener?.onAccessDenied(NAV_TYPE_RESTRICTION)
                    }
                    else -> binding.articleView.binding.placeholder.showError(R.string.hckb_access_denied, null, null)
                }
            }
        }
    }

    /**
     * Applies theme colours and drawables to the article layout, keeping the existing primary
     * colour when the theme gives no avatar placeholder colour.
     */
    override fun initObservers() {
        val articleView = binding.articleView
        val theme = themeController.theme

        articleView.primaryColor = theme.chatArea.avatarTheme?.avatarPlaceholderBackgroundColor ?: articleView.primaryColor
        articleView.accentColor = theme.messageArea.backgroundColor.toColorInt()
        // Alpha 130 of 255 is about half opacity, e.g. accent 0xFF202020 becomes 0x82202020 for
        // author, description and date.
        val secondaryTextColor = ColorUtils.setAlphaComponent(articleView.accentColor, 130)

        val layout = articleView.binding
        layout.articleTitle.setTextColor(articleView.accentColor)
        layout.articleAuthorName.setTextColor(secondaryTextColor)
        layout.articleDescription.setTextColor(secondaryTextColor)
        layout.articleDate.setTextColor(secondaryTextColor)

        val translationMessage = layout.translationMissingMessage
        // Looked up by its key through the colour delegate, then used for the notice text, with
        // the chip text colour derived from it by textColor().
        val chatBackgroundColor = themeController.colorDelegate.getColor("chatArea.backgroundColor")
        translationMessage.messageText.setTextColor(chatBackgroundColor.toColorInt())
        translationMessage.chipTextColor = chatBackgroundColor.toColorInt().textColor()
        val borderColor = translationMessage.context.getColor(R.color.hc_black_t3)
        val radius = translationMessage.context.dpToPx(2)
        // The label is rounded only on its left corners, 2dp each, and filled with the border
        // colour.
        val labelBuilder = DrawableBuilder()
        labelBuilder.rectangle()
        labelBuilder.topLeftRadius(radius)
        labelBuilder.bottomLeftRadius(radius)
        labelBuilder.solidColor(borderColor)
        translationMessage.labelView.background = labelBuilder.build()
        // The frame has all corners at 2dp and a 1dp outline in the same border colour, so label
        // and frame match.
        val frameBuilder = DrawableBuilder()
        frameBuilder.rectangle()
        frameBuilder.cornerRadius(radius)
        val strokeWidth = translationMessage.context.dpToPx(1)
        frameBuilder.strokeWidth(strokeWidth)
        frameBuilder.strokeColor(borderColor)
        translationMessage.background = frameBuilder.build()

        layout.headerZoneDivider.setBackgroundColor(theme.messageArea.outlineColor)
        layout.authorZoneDivider.setBackgroundColor(theme.messageArea.outlineColor)
        layout.articleWebview.setTheme(theme)
        layout.toolbarBackground.setBackgroundColor(theme.toolbarArea.backgroundColor)
        layout.placeholder.applyTheme(themeController)

        val ratingBlock = layout.ratingBlock
        // The title view is optional, so its colour is set only when it exists.
        ratingBlock.textColor = themeController.theme.chatArea.additionalMessagesBackgroundColor.toColorInt()
        ratingBlock.titleView?.setTextColor(ratingBlock.textColor)

        binding.articleRoot.setBackgroundColor(themeController.theme.chatArea.backgroundColor)
    }

    /** The loaded article's menu: copy its link or share it. Nothing before it has loaded. */
    fun showArticleMenu() {
        // Before the article has loaded the menu does not open.
        val article = viewModel.articleData ?: return
        val builder = BottomMenuController.Menu.Builder()
        builder.title = article.title
        builder.setItems(
            listOf(
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_ARTICLE_LINK),
                BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.SHARE),
            )
        )
        val menuListener = ArticleMenuListener(this)
        // Items without an action are ignored; the article id is passed as the menu type.
        showBottomMenu(context, builder.build(), themeController) { item ->
            item.action?.let { menuListener.onActionClick(article.id, it) }
        }
    }

    fun loadArticle() {
        // Bundle.getInt returns 0 for a missing key, so the id is null only when the fragment has
        // no arguments at all.
        val articleId = arguments?.getInt(KEY_ARTICLE_ID)
        val locale = arguments?.getString(KEY_LOCALE)

        if (articleId == null) {
            binding.articleView.binding.placeholder.showError(R.string.hckb_access_denied, null, null)
            return
        }
        // The id is stored in the view model before loading starts.
        viewModel.articleId = articleId
        viewModel.loadArticle(articleId, locale)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the activity as host.
        val host = parentFragment ?: context
        if (host is Listener) {
            listener = host
        }
    }

    override fun onImageTapped(strUrl: String) {
        // Detached fragments open no previewer.
        val ctx = context ?: return

        val previewerModel = PreviewerModel.Builder()
            .setSenderName(viewModel.getArticleAuthor().name)
            .setSentAt(viewModel.articleData?.updatedAt.parseTimestamp("yyyy-MM-dd HH:mm"))
            .setIsDemo(true)
            .setImageUrl(strUrl)
            .build()

        HCImagePreviewerActivity.start(ctx, previewerModel)
    }

    /**
     * Only the pixel offset goes to the host; the progress value is not passed on.
     */
    override fun onScrollProgressChanged(progress: Float, offsetPixels: Float) {
        listener?.onScrollOffset(offsetPixels)
    }

    /**
     * Reloads from the same arguments as the first load.
     */
    override fun refresh() {
        loadArticle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHckbArticleBinding.inflate(inflater, container, false)
            .also {
                _binding = it
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view loads the article again.
        loadArticle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is read before it is nulled below, so this order must stay.
        val articleView = binding.articleView
        val layout = articleView.binding
        // The web view listener is dropped and loading stopped so no page callback reaches the
        // fragment after its binding is gone.
        layout.articleWebview.listener = null
        layout.articleWebview.stopLoading()
        layout.scrollView.viewTreeObserver.removeOnScrollChangedListener(articleView)
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Paired with onResume, so the article view gets scroll events only while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        val articleView = binding.articleView
        articleView.binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(articleView)
    }

    override fun onResume() {
        super.onResume()
        val articleView = binding.articleView
        articleView.binding.scrollView.viewTreeObserver.addOnScrollChangedListener(articleView)
    }

    companion object {
        private const val KEY_ARTICLE_ID        = "articleId"
        private const val KEY_LOCALE            = "locale"
        private const val NAV_TYPE_PASSWORD     = 0
        private const val NAV_TYPE_RESTRICTION  = 1
        private const val NAV_TYPE_ARTICLE      = 3

        /**
         * A null locale is stored as null, and loadArticle then passes null to the view model.
         */
        fun newInstance(articleId: Int, locale: String?) =
            HcKbArticleFragment().apply {
                arguments = bundleOf(
                    KEY_ARTICLE_ID to articleId,
                    KEY_LOCALE to locale
                )
            }
    }
}
