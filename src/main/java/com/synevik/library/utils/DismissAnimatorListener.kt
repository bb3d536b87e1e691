/*
 * When a dismiss animation ends, it tells the swipe listener and then resets the dismissed view's
 * alpha, translation and height to targetHeight, so the view can be shown again.
 */
package com.synevik.library.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup

class DismissAnimatorListener(
    private val listener: HcSwipeDismissTouchListener,
    private val params: ViewGroup.LayoutParams,
    private val targetHeight: Int
) : AnimatorListenerAdapter() {


    override fun onAnimationEnd(animation: Animator) {
        listener.notifyDismissed()

        val view = listener.dismissedView
        view.alpha = 1f
        view.translationX = 0f
        params.height = targetHeight
        view.layoutParams = params
    }
}
