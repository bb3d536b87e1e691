package app.animation

import android.animation.ValueAnimator
import com.synevik.library.utils.views.indicator.indicators.BallScaleRippleIndicator

class BallScaleRippleUpdateListener (private val indicator: BallScaleRippleIndicator,
                                     private val code:Int) :
        ValueAnimator.AnimatorUpdateListener {
    /**
     * Code 0 needs a Float animator and sets scale. Any other code needs an Int and sets ballAlpha, or the
     * cast throws ClassCastException.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (code) {
            DEFAULT_CODE2 -> {
                indicator.scale = valueAnimator.animatedValue as Float
                indicator.invalidateSelf()
            }
            else -> {
                indicator.ballAlpha = valueAnimator.animatedValue as Int
                indicator.invalidateSelf()
            }
        }
    }

}

private const val DEFAULT_CODE2=0
