/*
 * A self-hiding notice bar built in code: an icon and a text on a rounded, recolourable
 * background, hidden until the static show makes it visible. show and the click handler share
 * hideHandler, which holds the pending hideRunnable. Each new show restarts the timer, and a tap
 * cancels it.
 */
package com.synevik.library.utils.cancel_popup

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.fadeOut

/**
 * A short notice at the chat's bottom, with an optional icon. It hides itself after a few
 * seconds, or at once on a tap.
 */
class HcBottomPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val hideHandler = Handler(Looper.getMainLooper())

    /**
     * Fades out over 100 ms.
     */
    val hideRunnable = Runnable { fadeOut(FADE_DURATION) }

    private val icon = ImageView(context)
    private val text = TextView(context)
    /**
     * Kept as a field so setBackGroundColor can recolour it after it becomes the background.
     */
    private val shape = GradientDrawable().apply { cornerRadius = context.dpToPxFloat(8f) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dpToPxInt(12)
        setPadding(padding, padding, padding, padding)
        background = shape
        val size = context.dpToPxInt(20)
        addView(icon, LayoutParams(size, size).apply { marginEnd = padding })
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Hidden until show is called.
        visibility = View.GONE
        setOnClickListener {
            fadeOut(FADE_DURATION)
            // Drops the pending timed hide, since the view is already fading.
            hideHandler.removeCallbacksAndMessages(null)
        }
    }

    fun setBackGroundColor(color: Int?) {
        // Null keeps the current colour.
        color?.let { shape.setColor(it) }
    }

    fun setIconColor(color: Int) {
        // SRC_IN paints the icon's shape entirely in this colour.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setTextColor(color: Int) {
        text.setTextColor(color)
    }

    companion object {
        private const val FADE_DURATION = 100L
        private const val SHOW_DURATION = 3000L

        /** Shows the message, with the icon where one is given, and hides it after 3 s. */
        @JvmStatic
        fun show(view: HcBottomPopupView, @DrawableRes iconRes: Int?, message: String?) {
            // Cancels the previous timer, so an earlier show cannot hide this message early.
            view.hideHandler.removeCallbacksAndMessages(null)
            view.text.text = message
            view.icon.visibility = if (iconRes != null) View.VISIBLE else View.GONE
            iconRes?.let { view.icon.setImageResource(it) }
            // Stops any running fade and resets alpha, so the view appears fully opaque.
            view.animate().cancel()
            view.alpha = 1f
            view.visibility = View.VISIBLE
            view.hideHandler.postDelayed(view.hideRunnable, SHOW_DURATION)
        }
    }
}
