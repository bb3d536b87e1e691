/*
 * Animates a view's height between zero and its wrapped size over 200 ms, for this layout through
 * its own methods or for any view through the static ones. Each start is recorded per view so that
 * a newer animation takes over from an older one. The expanded fraction is reported each frame
 * only when an expand runs on this layout type.
 */
package com.synevik.library.utils.views.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** A container that opens and closes by animating its height. */
open class HcExpandableLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : FrameLayout(context!!, attrs) {

    /**
     * A view that is visible but still at height 0, as at the start of an expand, counts as not
     * expanded.
     */
    val isExpanded: Boolean get() = visibility == View.VISIBLE && height > 0

    fun expand(onEnd: (() -> Unit)? = null) = expand(this, onEnd)

    fun collapse() = collapse(this)

    internal var expansionUpdateListener: ((Float) -> Unit)? = null

    /** Told the expanded fraction as the layout opens or closes; null removes it. */
    fun setOnExpansionUpdateListener(listener: ((Float) -> Unit)?) {
        expansionUpdateListener = listener
    }

    companion object {
        private const val DURATION = 200L

        /** Each view's running height animation: a new one stops it, so its end no longer hides or sizes the view. */
        private val running = java.util.WeakHashMap<View, ValueAnimator>()

        private fun ValueAnimator.startFor(view: View) {
            // put returns the older animator. Its listeners are dropped before cancel, because
            // cancel would otherwise run its end actions.
            running.put(view, this)?.apply { removeAllListeners(); removeAllUpdateListeners(); cancel() }
            // The entry is removed only if no newer animation has replaced it in the meantime.
            doOnEnd { if (running[view] === this) running.remove(view) }
            start()
        }

        /** Measures the view at its wrapped height and grows it from 0 to that height. */
        @JvmStatic
        fun expand(view: View, onEnd: (() -> Unit)? = null) {
            val parentWidth = (view.parent as? View)?.width ?: 0
            val widthSpec = if (parentWidth > 0) {
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            // The width is the parent's width, or unbounded when the parent has none yet. The
            // height is unbounded, which gives the height the content wants.
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val target = view.measuredHeight
            view.layoutParams.height = 0
            view.visibility = View.VISIBLE
            ValueAnimator.ofInt(0, target).apply {
                duration = DURATION
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    view.layoutParams.height = it.animatedValue as Int
                    view.requestLayout()
                    (view as? HcExpandableLayout)?.expansionUpdateListener?.invoke(it.animatedFraction)
                }
                doOnEnd {
                    // Back to wrap content so later content changes resize the view.
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.requestLayout()
                    onEnd?.invoke()
                }
                startFor(view)
            }
        }

        /** Shrinks the view to no height, then hides it. */
        @JvmStatic
        fun collapse(view: View) {
            // A view that is not visible is left as it is.
            if (view.visibility != View.VISIBLE) return
            ValueAnimator.ofInt(view.height, 0).apply {
                duration = DURATION
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    view.layoutParams.height = it.animatedValue as Int
                    view.requestLayout()
                }
                doOnEnd {
                    view.visibility = View.GONE
                    // Reset so the next expand measures the content instead of keeping a fixed 0
                    // height.
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                startFor(view)
            }
        }
    }
}
