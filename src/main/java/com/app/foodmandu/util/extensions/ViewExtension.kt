package com.app.foodmandu.util.extensions

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View?.clearWindowInsets() {
    this?.let {
        // The callback returns CONSUMED for any insets; a null receiver is skipped.
        ViewCompat.setOnApplyWindowInsetsListener(it) { _, _ -> WindowInsetsCompat.CONSUMED }
    }
}

fun View.animateTopMargin(targetMargin: Int, durationMillis: Long) {
    // Fails with ClassCastException unless layoutParams are MarginLayoutParams.
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    val valueAnimator = ValueAnimator.ofInt(params.topMargin, targetMargin)
    valueAnimator.addUpdateListener {
        params.topMargin = it.animatedValue as Int
        // Changing params alone does not relayout, so each frame's margin is applied here.
        this.requestLayout()
    }
    valueAnimator.interpolator = DecelerateInterpolator()
    valueAnimator.duration = durationMillis
    valueAnimator.start()
}
