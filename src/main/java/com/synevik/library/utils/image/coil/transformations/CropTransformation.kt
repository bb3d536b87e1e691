/*
 * A Coil transformation that produces a bitmap of exactly the requested size. The input is scaled
 * uniformly until it covers the target, and the overflow is cropped away. The cache key includes
 * the crop type, so different crop positions do not share cached results.
 */
package com.synevik.library.utils.image.coil.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import coil.size.Size
import coil.size.pxOrElse
import coil.transform.Transformation
import kotlin.math.max

/**
 * Draws the input into a new bitmap of the requested size, scaled by max(scaleX, scaleY) to cover it
 * and placed per cropType, which is centred here.
 */
internal class CropTransformation : Transformation {

    private val cropType: CropType = CropType.CENTER

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // If a target dimension is undefined, that axis keeps the input's own size.
        val width = size.width.pxOrElse { input.width }
        val height = size.height.pxOrElse { input.height }

        // If the input reports no config, the output bitmap uses ARGB_8888.
        val config: Bitmap.Config = input.config ?: Bitmap.Config.ARGB_8888
        val output = Bitmap.createBitmap(width, height, config)

        input.setHasAlpha(true)

        val scaleX: Float = width / input.width.toFloat()
        val scaleY: Float = height / input.height.toFloat()
        // Example: 200x100 into 100x100 gives scaleX 0.5 and scaleY 1, so scale is 1. The image is
        // drawn at 200x100 with left at -50, cropping 50px from each side.
        val scale: Float = max(scaleX, scaleY)

        val scaledWidth = scale * input.width
        val scaledHeight = scale * input.height
        val left = (width - scaledWidth) / 2f

        val top = when (cropType) {
            CropType.CENTER -> (height - scaledHeight) / 2f
            CropType.TOP -> 0f
            CropType.BOTTOM -> height - scaledHeight
        }

        val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)

        Canvas(output).drawBitmap(input, null, targetRect, null)
        return output
    }

    override val cacheKey: String get() {
        return CropTransformation::class.java.name + "-" + cropType
    }

    private enum class CropType {
        TOP, CENTER, BOTTOM
    }
}
