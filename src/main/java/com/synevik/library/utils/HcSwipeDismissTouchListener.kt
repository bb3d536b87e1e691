/*
 * Turns a horizontal drag on a view into a swipe-to-dismiss gesture. onTouch tracks one gesture
 * from down to up or cancel. It follows the finger once past the touch slop and fades the view
 * with distance. On release it either slides the view off or springs it back, then clears the
 * gesture state. A dismissal chains two animations: the slide-out ends in performDismiss, which
 * shrinks the height, and the listener that step attaches calls notifyDismissed.
 */
package com.synevik.library.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets the customer swipe [dismissedView] sideways to dismiss it: past a third of its width, or
 * with a fling, it slides out and folds up, then [onDismissed] runs and the view is restored for
 * its next showing.
 */
class HcSwipeDismissTouchListener(
    val dismissedView: View,
    private val onDismissed: () -> Unit,
) : View.OnTouchListener {

    private val slop = ViewConfiguration.get(dismissedView.context).scaledTouchSlop
    /**
     * Sixteen times the system minimum, so only a fast throw counts as a fling.
     */
    private val minFlingVelocity = ViewConfiguration.get(dismissedView.context).scaledMinimumFlingVelocity * 16
    private val animationTime = dismissedView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    /**
     * Per-gesture state, set on ACTION_DOWN and cleared by reset after up or cancel.
     */
    private var downX = 0f
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Shifts the event by the view's current offset, so its coordinates match the untranslated
        // view while it is dragged.
        event.offsetLocation(dismissedView.translationX, 0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                // Returning false lets the view still receive the down event and handle taps; the
                // swipe takes over only on move.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                val deltaX = event.rawX - downX
                // Once past the slop, the gesture stays a swipe until reset. The parent, such as a
                // scrolling list, is told not to intercept it.
                if (abs(deltaX) > slop) {
                    swiping = true
                    dismissedView.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (swiping) {
                    dismissedView.translationX = deltaX
                    // Fully faded at half the width: with width 300, deltaX 75 gives alpha 0.5,
                    // and 150 or more gives 0.
                    dismissedView.alpha = (1f - 2f * abs(deltaX) / dismissedView.width).coerceIn(0f, 1f)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                // Velocity in pixels per second.
                tracker.computeCurrentVelocity(1000)
                val deltaX = event.rawX - downX
                val velocityX = tracker.xVelocity
                // Dismissal needs a swipe that either went past a third of the width or was a
                // fling in the drag's direction. The third uses integer division, so width 300
                // gives 100 px. For example, deltaX -40 with velocity -2000 dismisses to the left
                // when 2000 exceeds minFlingVelocity, but a fling back against the drag does not.
                val dismiss = swiping && (abs(deltaX) > dismissedView.width / 3 ||
                    (abs(velocityX) > minFlingVelocity && (velocityX < 0) == (deltaX < 0)))
                if (dismiss) {
                    val toRight = deltaX > 0
                    dismissedView.animate()
                        .translationX(if (toRight) dismissedView.width.toFloat() else -dismissedView.width.toFloat())
                        .alpha(0f)
                        .setDuration(animationTime)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) = performDismiss()
                        })
                } else if (swiping) {
                    // Clears the listener so a dismiss listener set earlier cannot fire at the end
                    // of this spring-back.
                    dismissedView.animate().translationX(0f).alpha(1f).setDuration(animationTime).setListener(null)
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                dismissedView.animate().translationX(0f).alpha(1f).setDuration(animationTime).setListener(null)
                reset()
            }
        }
        return false
    }

    private fun reset() {
        velocityTracker?.recycle()
        velocityTracker = null
        downX = 0f
        swiping = false
    }

    /** Folds the view up; DismissAnimatorListener then tells the host and restores the view. */
    private fun performDismiss() {
        val params = dismissedView.layoutParams
        val originalHeight = dismissedView.height
        // Shrinks to 1 px rather than 0. The params are reassigned on each frame so the new height
        // is laid out.
        ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime).apply {
            addListener(DismissAnimatorListener(this@HcSwipeDismissTouchListener, params, originalHeight))
            addUpdateListener {
                params.height = it.animatedValue as Int
                dismissedView.layoutParams = params
            }
            start()
        }
    }

    /**
     * Internal so the dismiss animator listener can reach the host's callback.
     */
    internal fun notifyDismissed() = onDismissed()
}
