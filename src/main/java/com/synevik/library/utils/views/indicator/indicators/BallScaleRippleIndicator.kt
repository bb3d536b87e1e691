/*
 * Reuses the single-circle drawing of BallScaleIndicator, but draws an outline ring whose width is
 * strokeWidth instead of a filled disc. Its own animators loop scale from 0 to 1 and alpha from 0
 * to 255 over one second. Each animator is registered with a BallScaleRippleUpdateListener.
 */
package com.synevik.library.utils.views.indicator.indicators

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import app.animation.BallScaleRippleUpdateListener

class BallScaleRippleIndicator(strokeWidth: Float) : BallScaleIndicator(strokeWidth) {

    override fun draw(canvas: Canvas, paint: Paint) {
        // Style and width are set on the passed paint before super.draw, so the parent's
        // drawCircle produces a ring.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        super.draw(canvas, paint)
    }

    override fun createAnimators(): ArrayList<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()

        // Scale animation
        val scaleAnim = ValueAnimator.ofFloat(0f, 1f)
        scaleAnim.interpolator = LinearInterpolator()
        scaleAnim.duration = 1000
        scaleAnim.repeatCount = ValueAnimator.INFINITE
        updateListeners[scaleAnim] = BallScaleRippleUpdateListener(
            this,
            SCALE_CODE
        )

        // Alpha animation
        val alphaAnim = ValueAnimator.ofInt(0, 255)
        alphaAnim.interpolator = LinearInterpolator()
        alphaAnim.duration = 1000
        alphaAnim.repeatCount = ValueAnimator.INFINITE
        // Code 1 marks the alpha listener, and SCALE_CODE 0 marks the scale listener.
        updateListeners[alphaAnim] = BallScaleRippleUpdateListener(
            this,
            1
        )

        animators.add(scaleAnim)
        animators.add(alphaAnim)
        return animators
    }

    companion object {
        private const val SCALE_CODE = 0
    }
}
