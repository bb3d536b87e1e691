/*
 * Drives the sort tools panel while its opening animation runs, showing the panel as soon as the
 * animation starts.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import android.view.View
import android.view.animation.Animation

class OpenSortToolsAnimationListener(private val activity: UniversalSearchActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        activity.sortToolsPanel?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        // The open flag is set only when the animation ends, so during the animation sortToolsOpen
        // still reads false although the panel is already visible.
        activity.sortToolsOpen = true
        activity.sortToolsPanel?.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
