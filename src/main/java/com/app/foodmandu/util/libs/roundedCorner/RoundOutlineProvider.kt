/*
 * Gives the view an outline with the same per-corner radii as the layout's clip path, rebuilt from
 * the view's measured size on every call.
 */
package com.app.foodmandu.util.libs.roundedCorner

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.RequiresApi

@RequiresApi
internal class RoundOutlineProvider(private val cornersHolder: CornersHolder) :
    ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val rect = RectF(0f, 0f, view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
        val path = Path()
        with(cornersHolder) {
            // Radii come in x,y pairs, clockwise from top-left; equal values in a pair give
            // circular corners.
            path.addRoundRect(
                rect,
                floatArrayOf(
                    topLeftCornerRadius, topLeftCornerRadius,
                    topRightCornerRadius, topRightCornerRadius,
                    bottomRightCornerRadius, bottomRightCornerRadius,
                    bottomLeftCornerRadius, bottomLeftCornerRadius
                ),
                Path.Direction.CW
            )
        }
        path.close()
        // A rounded rectangle is convex, which setConvexPath requires.
        outline.setConvexPath(path)
    }
}
