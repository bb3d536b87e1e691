/*
 * Forwards an animation's outcome to a callback: false on end, true on cancel. Because the
 * platform calls end after cancel, a cancelled animation reports true, then false.
 */
package com.synevik.library.utils.views.search_view

import android.animation.Animator

class TranslationUpAnimatorListener(private val callback: (Boolean) -> Unit) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) = callback.invoke(false)

    override fun onAnimationCancel(animation: Animator) = callback.invoke(true)

    override fun onAnimationStart(animation: Animator) {}

}
