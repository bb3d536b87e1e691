package app.ui.animation

import android.animation.ValueAnimator
import com.synevik.library.utils.views.HCSmoothCheckBox

class CheckBoxAnimationListener(val checkBox: HCSmoothCheckBox, val kind: Int):ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be a Float, so only a float animator works here. Kind 2 swaps o and p and
     * passes 1 - j, so j = 0.25 gives 0.75.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                checkBox.j = animation.animatedValue as Float

                checkBox.q = HCSmoothCheckBox.Companion.a(checkBox.o, HCSmoothCheckBox.w, checkBox.j)
                checkBox.postInvalidate()
            }
            1 -> {
                checkBox.k = animation.animatedValue as Float
                checkBox.postInvalidate()
            }
            2 -> {
                checkBox.j = animation.animatedValue as Float
                checkBox.q = HCSmoothCheckBox.Companion.a(checkBox.p, checkBox.o, 1 - checkBox.j)
                checkBox.postInvalidate()
            }
            else -> {
                checkBox.k = animation.animatedValue as Float
                checkBox.postInvalidate()
            }
        }
    }
}
