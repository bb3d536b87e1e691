package com.synevik.library.utils.views.toolbar.chat.avatar_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** The small "online" dot on an agent's avatar: a filled circle with a ring around it. */
class HCOnlineView(context: Context) : View(context) {

    var fillColor: Int = Color.parseColor("#4CAF50")
    var strokeColor: Int = Color.WHITE
    var strokeWidth: Float = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f
        paint.style = Paint.Style.FILL
        paint.color = strokeColor
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = fillColor
        canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth, paint)
    }
}
