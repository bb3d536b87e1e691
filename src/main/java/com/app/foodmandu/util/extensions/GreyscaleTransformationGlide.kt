/*
 * Provides a Glide bitmap transformation that renders each image in greyscale. transform draws the
 * source onto a bitmap from Glide's pool through a zero-saturation color filter.
 * updateDiskCacheKey adds a fixed string so Glide keys this result apart from other
 * transformations.
 */
package com.app.foodmandu.util.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GreyscaleTransformationGlide : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The bytes are constant, so every instance contributes the same cache key.
        messageDigest.update("greyscale".toByteArray())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val paint =
            Paint().apply {
                val cm = ColorMatrix().apply {
                    this.setSaturation(0.0f)
                }
                this.colorFilter = ColorMatrixColorFilter(cm)
            }

        // The output takes the source's own size, not outWidth/outHeight, and is ARGB_8888
        // whatever the source config.
        val bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawBitmap(toTransform, 0.0f, 0.0f, paint)
        return bitmap
    }
}
