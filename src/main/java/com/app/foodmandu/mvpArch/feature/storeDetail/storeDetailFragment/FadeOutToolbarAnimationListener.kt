/*
 * Implements all three animation callbacks with empty bodies, so attaching it adds no action at
 * start, end or repeat.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.view.animation.Animation

class FadeOutToolbarAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
