/*
 * Builds a three-column keypad of equal-width keys and hands every click to a dispatcher. Keys are
 * added in the order the grid fills its cells, so the last row holds the decimal point or a blank
 * cell, then 0, then backspace.
 */
package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.ClickDispatcher

/**
 * Digit keys 1 to 9, then the decimal point (only when [allowDecimal]), 0 and backspace. Each key
 * click goes through ClickDispatcher (action 5) to [listener].
 */
class NumericKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val allowDecimal: Boolean = false,
) : GridLayout(context, attrs) {

    interface Listener {
        fun onKeyPressed(key: String)
        fun onBackspacePressed()
    }

    var listener: Listener? = null

    /** Key text colour. */
    var textColor: Int = 0xFF000000.toInt()
        set(value) {
            field = value
            // Only keys already added are recoloured. The init block reads the default black, and
            // the blank placeholder is a plain View, so neither loop touches it.
            for (i in 0 until childCount) (getChildAt(i) as? TextView)?.setTextColor(value)
            for (i in 0 until childCount) (getChildAt(i) as? ImageView)?.setColorFilter(value)
        }

    init {
        columnCount = 3
        // Without allowDecimal, the empty string holds the decimal key's cell so that 0 stays in
        // the middle column. With backspace that makes twelve cells, four rows of three.
        val keys = (1..9).map { it.toString() } + (if (allowDecimal) "." else "") + "0"
        for (key in keys) {
            if (key.isEmpty()) {
                addView(View(context), keyParams())
                continue
            }
            addView(TextView(context).apply {
                text = key
                textSize = 22f
                gravity = Gravity.CENTER
                setTextColor(textColor)
                setOnClickListener(ClickDispatcher(this@NumericKeyboard, 5))
            }, keyParams())
        }
        addView(ImageView(context).apply {
            setImageResource(android.R.drawable.ic_input_delete)
            scaleType = ImageView.ScaleType.CENTER
            setColorFilter(textColor)
            setOnClickListener(ClickDispatcher(this@NumericKeyboard, 5))
        }, keyParams())
    }

    private fun keyParams() = LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)).apply {
        // A zero width with a column weight of 1 splits each row evenly among the three columns.
        // The height is 52 dp converted to pixels.
        width = 0
        height = (context.resources.displayMetrics.density * 52).toInt()
    }
}
