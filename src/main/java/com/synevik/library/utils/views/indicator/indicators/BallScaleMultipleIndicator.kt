/*
 * Draws three concentric circles, each with its own slot in scales and alphas, so the three rings
 * pulse out of phase. createAnimators makes one scale animator and one alpha animator per index
 * and tags each listener with that index and a code. All six animators share a one-second linear
 * loop, and the start delay of each index staggers its pair.
 */
package com.synevik.library.utils.views.indicator.indicators

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import app.animation.BallScaleMultipleUpdateListener
import com.synevik.library.utils.views.indicator.Indicator

class BallScaleMultipleIndicator(private val strokeWidth: Float) : Indicator() {
    val alphas = intArrayOf(255, 255, 255)
    val scales = floatArrayOf(1f, 1f, 1f)

    override fun draw(canvas: Canvas, paint: Paint) {
        // The loop bound of 0..2 matches the three entries in alphas, scales and delays.
        for (i in 0..2) {
            paint.alpha = alphas[i]
            // save and restore keep each circle's scale local to that circle; without restore the
            // scales would multiply, so the third circle would be drawn at
            // scales[0]·scales[1]·scales[2].
            canvas.save()
            canvas.scale(scales[i], scales[i], view.width() / 2f, view.height() / 2f)
            canvas.drawCircle(
                view.width() / 2f,
                view.height() / 2f,
                view.width() / 2 - strokeWidth,
                paint
            )
            canvas.restore()
        }
    }

    override fun createAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()
        // With delays of 0, 200 and 400 ms on a 1000 ms loop, the three rings stay 0.2 of a cycle
        // apart.
        val delays = longArrayOf(0, 200, 400)
        for (i in 0..2) {
            val scaleAnim = ValueAnimator.ofFloat(0f, 1f)
            scaleAnim.interpolator = LinearInterpolator()
            scaleAnim.duration = 1000
            scaleAnim.repeatCount = ValueAnimator.INFINITE
            // The listener gets index i to pick the array slot and code 0 (scale) or 1 (alpha).
            updateListeners[scaleAnim] = BallScaleMultipleUpdateListener(
                i,
                DEFAULT_CODE,
                this
            )
            // startDelay only delays the first run, and equal durations then keep the offset on
            // every repeat.
            scaleAnim.startDelay = delays[i]

            // Alpha animation
            val alphaAnim = ValueAnimator.ofInt(255, 0)
            alphaAnim.interpolator = LinearInterpolator()
            alphaAnim.duration = 1000
            alphaAnim.repeatCount = ValueAnimator.INFINITE
            updateListeners[alphaAnim] = BallScaleMultipleUpdateListener(
                i,
                1,
                this
            )
            // The alpha animator gets the same delay as its scale partner, so each ring fades in
            // step with its growth.
            alphaAnim.startDelay = delays[i]

            animators.add(scaleAnim)
            animators.add(alphaAnim)
        }
        return animators
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
