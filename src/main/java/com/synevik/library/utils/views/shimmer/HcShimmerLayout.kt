/*
 * Pulses its own alpha from 1 to 0.4 and back, 800 ms each way, for as long as isLoading is true,
 * and is GONE otherwise. Attaching and detaching start and cancel the animator, so it runs only
 * while the view is in a window.
 */
package com.synevik.library.utils.views.shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A loading placeholder that pulses while [isLoading] and hides once stopped. */
class HcShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val pulse = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    var isLoading: Boolean = false
        set(value) {
            field = value
            if (value) {
                visibility = View.VISIBLE
                if (!pulse.isStarted) pulse.start()
            } else {
                pulse.cancel()
                // cancel leaves alpha wherever the pulse stopped, so it is reset to 1.
                alpha = 1f
                visibility = View.GONE
            }
        }

    fun stop() {
        isLoading = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a pulse that detaching cancelled.
        if (isLoading && !pulse.isStarted) pulse.start()
    }

    override fun onDetachedFromWindow() {
        pulse.cancel()
        super.onDetachedFromWindow()
    }
}
