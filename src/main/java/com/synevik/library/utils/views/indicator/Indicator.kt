/*
 * Base for looping loading drawables that paint with one shared Paint, whose colour and alpha the
 * subclass's draw receives. start builds the animators once through createAnimators, attaches the
 * listener stored for each in updateListeners, and starts them. stop removes those listeners and
 * ends the animators, so the next start has to add the listeners again.
 */
package com.synevik.library.utils.views.indicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * A looping loading animation drawn in one colour. Subclasses draw a frame and make the
 * animators; each animator's update listener (in updateListeners) moves the frame on.
 */
abstract class Indicator : Drawable(), Animatable {

    val updateListeners = HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>()

    private var animators: ArrayList<ValueAnimator>? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** The area the indicator draws in. */
    val view: Rect get() = bounds

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    abstract fun draw(canvas: Canvas, paint: Paint)

    abstract fun createAnimators(): ArrayList<ValueAnimator>

    override fun draw(canvas: Canvas) = draw(canvas, paint)

    override fun start() {
        // The animators are made on the first start and reused after that.
        val list = animators ?: createAnimators().also { animators = it }
        // One started animator means the set is already running; starting again would add its
        // listener a second time.
        if (list.any { it.isStarted }) return
        list.forEach { animator ->
            updateListeners[animator]?.let { animator.addUpdateListener(it) }
            animator.start()
        }
        invalidateSelf()
    }

    override fun stop() {
        animators?.forEach { animator ->
            if (animator.isStarted) {
                // The listeners come off before end(), so the final value that end() sets pushes
                // no further frame update.
                animator.removeAllUpdateListeners()
                animator.end()
            }
        }
    }

    /**
     * Returns false before the first start, when no animators exist.
     */
    override fun isRunning(): Boolean = animators?.any { it.isRunning } == true

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
