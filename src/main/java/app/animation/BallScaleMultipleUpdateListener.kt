package app.animation

import android.animation.ValueAnimator
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.synevik.library.utils.views.indicator.indicators.BallScaleMultipleIndicator

class BallScaleMultipleUpdateListener(private val index:Int,
                                      private val code:Int,
                                      private val indicator: Any) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Codes 0 and 1 write slot index of scales or alphas, so index must lie within that array. Other
        // codes cast indicator to BottomNavigationBar.
        when(code){
            DEFAULT_CODE ->{
                val indicator = indicator as BallScaleMultipleIndicator;
                indicator.scales[index] = valueAnimator.animatedValue as Float
                indicator.invalidateSelf()
            }
            1 -> {
                val indicator = indicator as BallScaleMultipleIndicator;
                indicator.alphas[index] = valueAnimator.animatedValue as Int
                indicator.invalidateSelf()
            }
            else -> {
                // index holds the full translation distance here
                val bottomNavigationBar = indicator as BottomNavigationBar;
                // Value 0 shifts the bar down by index pixels and value 1 returns it to 0. For
                // example, index 56 at 0.25 gives 42.
                bottomNavigationBar.translationY = (1 - valueAnimator.animatedValue as Float) * index
            }
        }
    }

    companion object {
        private const val DEFAULT_CODE=0
    }
}
