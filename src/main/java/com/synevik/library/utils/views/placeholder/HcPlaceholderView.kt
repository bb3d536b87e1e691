/*
 * Switches one overlay between three states (hidden, a centred progress wheel, or a centred icon
 * with a message) by toggling the visibility of two children built in init. Clickability is set
 * after each setOnClickListener call, because that call makes the view clickable even with a null
 * listener. A clickable overlay swallows touches, so the screen beneath can't be used, while a
 * non-clickable one lets them through. Colors come from a ThemeController (text only) or from
 * HCOptions (text and background).
 */
package com.synevik.library.utils.views.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.synevik.library.core.options.HCOptions
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textSecondary
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Covers a screen while it loads or after it fails: a progress wheel, or an icon with a message.
 * An error with a retry action retries on a tap.
 */
class HcPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val errorGroup = LinearLayout(context)
    private val icon = ImageView(context)
    private val text = TextView(context)

    var themeController: ThemeController? = null
        set(value) {
            field = value
            // Only a non-null controller repaints; setting null keeps the colors already applied.
            value?.let { applyTheme(it) }
        }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        errorGroup.orientation = LinearLayout.VERTICAL
        errorGroup.gravity = Gravity.CENTER_HORIZONTAL
        // The icon is a fixed 48 dp square, and the message below it gets 16 dp padding on every
        // side.
        val size = context.dpToPxInt(48)
        errorGroup.addView(icon, LinearLayout.LayoutParams(size, size))
        text.gravity = Gravity.CENTER
        val padding = context.dpToPxInt(16)
        text.setPadding(padding, padding, padding, padding)
        errorGroup.addView(text)
        addView(errorGroup, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The view stays GONE until a show method is called.
        hide()
    }

    /** Gives the wheel and the error group the same height, in pixels, and lays them out again. */
    fun setContentHeight(height: Int) {
        // Assigning layoutParams back, rather than only mutating them, makes each child request a
        // new layout; both children got their params from addView in init.
        progress.layoutParams = progress.layoutParams.apply { this.height = height }
        errorGroup.layoutParams = errorGroup.layoutParams.apply { this.height = height }
    }

    fun setTheme(controller: ThemeController) {
        themeController = controller
    }

    fun applyTheme(controller: ThemeController) {
        val background = controller.theme.chatArea.backgroundColor
        text.setTextColor(textSecondary(background))
    }

    fun applyOptions(options: HCOptions) {
        setBackgroundColor(options.theme.chatArea.backgroundColor)
        text.setTextColor(textSecondary(options.theme.chatArea.backgroundColor))
    }

    /** Shows the wheel over an opaque background, or hides the view. */
    fun showLoading(show: Boolean = true) {
        if (show) showProgress(true) else hide()
    }

    fun hideLoading() = hide()

    fun showProgress(opaque: Boolean = false) {
        visibility = View.VISIBLE
        progress.isVisible = true
        errorGroup.isVisible = false
        setOnClickListener(null)
        // This must follow setOnClickListener(null), which turns clickable on; with opaque false
        // the wheel lets taps through to the views beneath.
        isClickable = opaque
    }

    fun hideProgress() = hide()

    fun showError(@StringRes message: Int, @DrawableRes iconRes: Int? = null, onRetry: (() -> Unit)? = null) {
        visibility = View.VISIBLE
        progress.isVisible = false
        errorGroup.isVisible = true
        text.setText(message)
        icon.isVisible = iconRes != null
        iconRes?.let { icon.setImageResource(it) }
        if (onRetry != null) {
            // The whole overlay, not just the message, is the retry target.
            setOnClickListener { onRetry() }
        } else {
            setOnClickListener(null)
            // Without a retry action the error still blocks touches to the screen beneath.
            isClickable = true
        }
    }

    fun hide() {
        visibility = View.GONE
        // The listener is dropped so that a retry from an earlier error can't fire after the next
        // show.
        setOnClickListener(null)
    }
}
