package app.ui.animation

import android.animation.ValueAnimator
import com.synevik.library.utils.views.HCSmoothCheckBox

class CheckBoxAnimationListener(val checkBox: HCSmoothCheckBox, val kind: Int):ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be a Float, so only a float animator works here. Kind 2 blends from the checked
     * colour back to the unchecked floor and passes 1 - checkFraction, so 0.25 gives 0.75.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                checkBox.checkFraction = animation.animatedValue as Float

                checkBox.floorColor = HCSmoothCheckBox.blendColor(checkBox.floorUncheckedColor, checkBox.checkedColor, checkBox.checkFraction)
                checkBox.postInvalidate()
            }
            1 -> {
                checkBox.floorScale = animation.animatedValue as Float
                checkBox.postInvalidate()
            }
            2 -> {
                checkBox.checkFraction = animation.animatedValue as Float
                checkBox.floorColor = HCSmoothCheckBox.blendColor(checkBox.checkedColor, checkBox.floorUncheckedColor, 1 - checkBox.checkFraction)
                checkBox.postInvalidate()
            }
            else -> {
                checkBox.floorScale = animation.animatedValue as Float
                checkBox.postInvalidate()
            }
        }
    }
}
