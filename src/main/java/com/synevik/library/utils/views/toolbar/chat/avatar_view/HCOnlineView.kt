/*
 * Draws two concentric circles centred in the view: a borderColor disc with a radius of half the
 * shorter side, then a dotColor disc borderWidth pixels smaller, which leaves a ring.
 */
package com.synevik.library.utils.views.toolbar.chat.avatar_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A round online dot: filled with [dotColor], ringed with [borderColor] [borderWidth] wide. */
class HCOnlineView(context: Context) : View(context) {
    var dotColor: Int = 0
    var borderColor: Int = 0
    var borderWidth: Float = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        // A 12 by 10 px view gives a radius of 5.
        val radius = minOf(width, height) / 2f
        paint.style = Paint.Style.FILL
        paint.color = borderColor
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = dotColor
        canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth, paint)
    }
}
