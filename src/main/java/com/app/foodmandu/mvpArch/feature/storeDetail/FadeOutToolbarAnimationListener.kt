package com.app.foodmandu.mvpArch.feature.storeDetail

import android.view.animation.Animation

/**
 * Start and repeat callbacks do nothing; only the end of the animation is handled.
 */
class FadeOutToolbarAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        // No action needed at animation start
    }

    override fun onAnimationEnd(animation: Animation?) {
        throw NullPointerException()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // No action needed at animation repeat
    }
}
