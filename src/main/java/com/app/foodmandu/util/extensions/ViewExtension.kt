/*
 * Gathers View helpers for window insets, animating the top margin, and visibility. Three helpers
 * install an OnApplyWindowInsetsListener. A view keeps only one such listener, so whichever of
 * them runs last on a view is the one in effect. Helpers with a nullable receiver do nothing when
 * it is null.
 */
package com.app.foodmandu.util.extensions

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View?.clearWindowInsets() {
    this?.let {
        // Returning CONSUMED keeps the insets from being dispatched on to the view's children.
        ViewCompat.setOnApplyWindowInsetsListener(it) { _, _ -> WindowInsetsCompat.CONSUMED }
    }
}

fun View.animateTopMargin(targetMargin: Int, durationMillis: Long) {
    // Throws ClassCastException if the view's layout params are not MarginLayoutParams.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    val valueAnimator = ValueAnimator.ofInt(params.topMargin, targetMargin)
    valueAnimator.addUpdateListener {
        params.topMargin = it.animatedValue as Int
        // The same params object is mutated on each frame, and requestLayout makes the parent
        // apply the new margin.
        this.requestLayout()
    }
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.duration = durationMillis
    valueAnimator.start()
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

/**
 * Pads the view by the system bars' insets, so content drawn edge to edge stays clear of them.
 */
fun View.applyEdgeToEdgeInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

/**
 * Pads the bottom of the view by the navigation bar's inset.
 */
fun View.applyBottomNavigationInset() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Only the bottom padding changes. The other sides keep their current values.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        insets
    }
}
