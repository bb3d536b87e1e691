/*
 * Article screen view: it inflates a layout holding the ArticleWebView, a rating block, a shimmer
 * placeholder and a scroll container with a progress bar. The web view's callbacks are forwarded
 * to this view's Listener. Scroll requests additionally scroll the outer container, and
 * page-loaded also fades the content in and stops the shimmer. setIsLoading toggles the shimmer
 * and, while no article is set, hides or reveals the content. onScrollChanged turns the
 * container's scroll position into a 0–1 progress. It reports that progress with how much of the
 * last content child is visible, and resizes the progress bar to match.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHckbArticleBinding
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.extensions.InsetPaddingListener
import com.synevik.library.utils.extensions.removeFromParent
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.rating_view.ButtonModel

internal class HcArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener,
    ViewTreeObserver.OnScrollChangedListener {

    internal val binding: LayoutHckbArticleBinding
    internal var primaryColor = DEFAULT_PRIMARY_COLOR
    internal var accentColor = DEFAULT_ACCENT_COLOR
    /**
     * While null, loading hides the content and finishing loading reveals it transparent, ready to
     * fade in.
     */
    internal var article: KbArticle? = null

    private var listener: Listener? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the binding is created
        // from the inflated child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_hckb_article, this, false)
        addView(view)

        binding = LayoutHckbArticleBinding.bind(view)
        val horizontalPadding =
            binding.articleContainer.resources.getDimensionPixelSize(R.dimen.hc_common_mtrl_margin)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.articleContainer,
            InsetPaddingListener(horizontalPadding)
        )
        // Fixed rating setup: three generated buttons. Any existing buttons container is removed
        // before a new one is created and added, so there is only one.
        with(binding.ratingBlock) {
            buttonSize = 48
            buttonSpacing = 90
            buttons.clear()
            buttons.addAll(ButtonModel.generate(3, false))
            buttonsContainer?.removeFromParent()
            createButtonsContainer().let { container ->
                buttonsContainer = container
                addView(container)
            }
            // Forwards the selected rating value unchanged to onHeaderHeightChanged.
            selectedRating = { rating -> this@HcArticleView.listener?.onHeaderHeightChanged(rating) }
        }

        binding.vwArticle.apply {
            listener = object : ArticleWebView.Listener {
                override fun onUrlClicked(url: String) {
                    this@HcArticleView.listener?.onUrlClicked(url)
                }

                override fun onScrollRequested(toTop: Int) {
                    // The offset from the web view is relative to the web view's own top, so the
                    // container scrolls to the web view's position plus that offset.
                    binding.scrollContentContainer.scrollTo(
                        0,
                        binding.vwArticle.top + toTop
                    )
                    this@HcArticleView.listener?.onScrollRequested(toTop)
                }

                override fun onImageTapped(src: String) {
                    this@HcArticleView.listener?.onImageTapped(src)
                }

                override fun onPageLoaded() {
                    // Fades the content in; when no article is set, setIsLoading(false) below puts
                    // the container at alpha 0 first.
                    binding.scrollContentContainer.animate()
                        .alpha(1f)
                        .start()
                    with(binding.scrollContentContainer) {
                        visibility = View.VISIBLE
                    }

                    setIsLoading(isLoading = false)

                    this@HcArticleView.listener?.onPageLoaded()
                }
            }
        }
    }

    /** The customer picked another language for the article: the host switches the locale. */
    fun onLanguageSelected(language: KbConfigData.Language) {
        // Passes the language code to onFeedbackRequested.
        listener?.onFeedbackRequested(language.code)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setIsLoading(isLoading: Boolean) {
        with(binding) {
            if (isLoading) {
                shimmer.isLoading = true
                // With an article already set, existing content stays visible while loading.
                if (article == null) binding.scrollContentContainer.visibility = View.INVISIBLE
            } else {
                if (article == null) {
                    binding.scrollContentContainer.visibility = View.VISIBLE
                    binding.scrollContentContainer.alpha = 0f
                }
                shimmer.stop()
            }
        }
    }

    override fun onScrollChanged() {
        with(binding) {
            val contentView = binding.scrollContentContainer.getChildAt(0)
            val articleBottom = contentView.bottom
            val scrollHeight = scrollContentContainer.height

            // Progress is scrollY divided by the scrollable range, clamped to 0–1. For example, a
            // content bottom of 3000, a container height of 1000 and scrollY of 500 give 0.25. An
            // equal bottom and height gives 0 and avoids dividing by zero, and shorter content
            // clamps to 0.
            val progress =
                if (articleBottom == scrollHeight) 0f
                else (scrollContentContainer.scrollY / (articleBottom - scrollHeight).toFloat()).coerceIn(0f, 1f)

            val lastChild =
                (contentView as ViewGroup).children.lastOrNull() ?: return
            val bottomReachedProgress =
                lastChild.let { child ->
                    val rect = Rect()
                    scrollContentContainer.getHitRect(rect)

                    val bottomReached = child.getLocalVisibleRect(rect)
                    // getLocalVisibleRect fills rect with the child's visible part in its own
                    // coordinates. For example, a 200 px tall child visible down to y = 150 gives
                    // 0.75, and an invisible child gives 0.
                    if (bottomReached) rect.bottom / child.height.toFloat() else 0f
                }

            // Nothing is reported or resized while the shimmer is loading.
            if (!shimmer.isLoading) {
                listener?.onScrollProgressChanged(progress, bottomReachedProgress)

                val progressBarLayoutParams =
                    scrollProgress.layoutParams as FrameLayout.LayoutParams
                val progressBarContainerWidth = (scrollProgress.parent as View).width
                // The bar width follows progress: in a 1080 px container at 0.25 progress, the
                // width is 270 px.
                val newProgressBarWidth = (progressBarContainerWidth * progress).toInt()

                progressBarLayoutParams.width = newProgressBarWidth
                scrollProgress.layoutParams = progressBarLayoutParams
            }
        }
    }

    interface Listener : ArticleWebView.Listener {
        fun onScrollProgressChanged(scrollProgress: Float, visibleRatio: Float)
        fun onHeaderHeightChanged(heightPx: Int)
        fun onFeedbackRequested(email: String)
    }

    companion object {

        /**
         * ARGB literals above Int.MAX_VALUE are Longs in Kotlin, so toInt keeps the same bit
         * pattern as a color Int.
         */
        private const val DEFAULT_PRIMARY_COLOR = 0xFF4184F3.toInt()
        private const val DEFAULT_ACCENT_COLOR = 0xFFFF0000.toInt()
    }
}
