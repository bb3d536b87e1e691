/*
 * A Coil image target that shows the placeholder, result or error drawable. Each time, it resizes
 * the ImageView to a fixed width taken from a dimension resource, with a height that keeps the
 * drawable's aspect ratio. It also acts as a lifecycle observer: onDestroy disposes the view's
 * request and drops the drawable.
 */
package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.annotation.ExperimentalCoilApi
import coil.dispose
import coil.drawable.CrossfadeDrawable
import coil.target.ImageViewTarget
import coil.transition.TransitionTarget
import com.synevik.library.R
import kotlin.math.roundToInt

@ExperimentalCoilApi
internal class ResizeTarget(
    private val imageView: ImageView
) : ImageViewTarget(imageView), TransitionTarget, DefaultLifecycleObserver {

    override val view: ImageView
        get() = imageView

    override fun onStart(placeholder: Drawable?) {
        updateLayoutSize(placeholder)
    }

    override fun onSuccess(result: Drawable) {
        updateLayoutSize(result)
    }

    override fun onError(error: Drawable?) {
        updateLayoutSize(error)
    }

    private fun updateLayoutSize(drawable: Drawable?) {
        // The drawable is assigned before any size check, so it is shown even when the early
        // return below skips resizing.
        this.drawable = drawable
        if (drawable != null) {
            val context = imageView.context

            val targetWidth = context.resources.getDimensionPixelSize(R.dimen.hc_image_message_width)

            // A ColorDrawable reports no intrinsic size, so its current bounds stand in for width
            // and height. Every other drawable type uses its intrinsic size.
            val drawableWidth = when (drawable) {
                is CrossfadeDrawable -> drawable.intrinsicWidth.toFloat()
                is BitmapDrawable -> drawable.intrinsicWidth.toFloat()
                is ColorDrawable -> drawable.bounds.right.toFloat()
                else -> drawable.intrinsicWidth.toFloat()
            }
            val drawableHeight = when (drawable) {
                is CrossfadeDrawable -> drawable.intrinsicHeight
                is BitmapDrawable -> drawable.intrinsicHeight
                is ColorDrawable -> drawable.bounds.bottom
                else -> drawable.intrinsicHeight
            }
            // Bounds stay empty until layout, so no aspect ratio is known yet.
            if (drawableWidth == 0f) return
            // Example: a 1080x720 bitmap with a 540px target width gives 540 / 1080 * 720 = 360px.
            val targetHeight = (targetWidth / drawableWidth * drawableHeight).roundToInt()

            // Assigning the params back to the view, rather than only mutating them, makes the
            // view request a new layout with the new size.
            imageView.layoutParams = imageView.layoutParams?.apply {
                height = targetHeight
                width = targetWidth
            }
        }
    }

    /**
     * Disposing cancels any request still running for the view before the drawable is cleared.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        imageView.dispose()
        this.drawable = null
    }
}
