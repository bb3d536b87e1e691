package com.synevik.library.utils.views.icon_progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.content.res.ColorStateList
import com.synevik.library.utils.theme_controller.ThemeController

/** An icon that turns into a progress wheel while its content loads. */
class HcIconProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val iconView = ImageView(context)
    private val progressBar = ProgressBar(context)

    var isLoading = false
        private set

    init {
        addView(iconView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setLoading(false)
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        iconView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /** Whether a tap may cancel the loading; a plain flag the owner reads. */
    var isCancellable = true
        private set

    fun setImageResource(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setCancellable(cancellable: Boolean) {
        isCancellable = cancellable
    }

    /** Whether the card sits in an outgoing message; read by [colorizeViews]. */
    private var author = false
    private var isPrivate = false

    fun setAuthor(author: Boolean) {
        this.author = author
    }

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }

    /** Tints icon and wheel with the file text colour of the message kind. */
    fun colorizeViews(controller: ThemeController) {
        val tint = ColorStateList.valueOf(controller.getFileTextColor(author, isPrivate))
        iconView.imageTintList = tint
        progressBar.indeterminateTintList = tint
    }
}
