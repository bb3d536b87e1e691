/*
 * Mutable per-corner radii, in pixels, shared by the layout's clip path and by its outline
 * provider.
 */
package com.app.foodmandu.util.libs.roundedCorner

internal data class CornersHolder(var topLeftCornerRadius:Float =0f,
                                   var topRightCornerRadius:Float = 0f,
                                   var bottomRightCornerRadius:Float  = 0f,
                                   var bottomLeftCornerRadius:Float  = 0f)
