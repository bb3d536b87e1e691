/*
 * Draws a single centred circle that is scaled about the view centre and faded by two one-second
 * looping animators. draw reads the shared fields scale and ballAlpha each frame. createAnimators
 * builds a float animator from 0 to 1 and an int animator from 255 to 0, and registers each in
 * updateListeners with a BallScaleIndicatorUpdateListener that gets this indicator and a code.
 */
package com.synevik.library.utils.views.indicator.indicators

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import app.animation.BallScaleIndicatorUpdateListener
import com.synevik.library.utils.views.indicator.Indicator

open class BallScaleIndicator(val strokeWidth: Float) : Indicator() {
    var scale = 1f
    var ballAlpha = 255

    override fun draw(canvas: Canvas, paint: Paint) {
        paint.alpha = ballAlpha
        // Scaling about the centre shrinks the circle toward the middle: with width 100 and
        // strokeWidth 2 the radius is 48, and at scale 0.5 it is drawn as 24.
        canvas.scale(scale, scale, view.width() / 2f, view.height() / 2f)
        paint.alpha = ballAlpha
        // The radius is half the width minus strokeWidth, so a stroke drawn by a subclass stays
        // inside the view.
        canvas.drawCircle(
            view.width() / 2f,
            view.height() / 2f,
            view.width() / 2 - strokeWidth,
            paint
        )
    }

    override fun createAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()

        // Scale animation
        val scaleAnim = ValueAnimator.ofFloat(0f, 1f)
        scaleAnim.interpolator = LinearInterpolator()
        scaleAnim.duration = 1000
        scaleAnim.repeatCount = ValueAnimator.INFINITE
        updateListeners[scaleAnim] = BallScaleIndicatorUpdateListener(
            this,
            DEFAULT_CODE
        )

        // Alpha animation
        val alphaAnim = ValueAnimator.ofInt(255, 0)
        alphaAnim.interpolator = LinearInterpolator()
        alphaAnim.duration = 1000
        alphaAnim.repeatCount = ValueAnimator.INFINITE
        // Code 1 marks this listener as the alpha one, while DEFAULT_CODE 0 marks the scale one,
        // so both animators can share one listener type.
        updateListeners[alphaAnim] = BallScaleIndicatorUpdateListener(
            this,
            1
        )

        // The list holds the scale animator first and then the alpha animator.
        animators.add(scaleAnim)
        animators.add(alphaAnim)
        return animators
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
