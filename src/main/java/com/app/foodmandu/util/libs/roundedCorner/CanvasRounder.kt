package com.app.foodmandu.util.libs.roundedCorner

import android.graphics.Path
import android.graphics.RectF

/**
 * The clip path of a rounded view, its bounds and its corner radii.
 */
internal class CanvasRounder(val cornersHolder: CornersHolder) {
    val path = Path()
    var rectF = RectF()
}
