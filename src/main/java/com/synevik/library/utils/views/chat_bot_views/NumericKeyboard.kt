package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.ClickDispatcher

/**
 * Digit keys 1–9, 0 and a backspace key for a bot's numeric question. A digit key reports its text,
 * the backspace key a deletion (ClickDispatcher, action 5).
 */
class NumericKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GridLayout(context, attrs) {

    interface Listener {
        fun onKeyPressed(key: String)
        fun onBackspacePressed()
    }

    var listener: Listener? = null

    init {
        columnCount = 3
        for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")) {
            addView(TextView(context).apply {
                text = key
                gravity = Gravity.CENTER
                setOnClickListener(ClickDispatcher(this@NumericKeyboard, 5))
            })
        }
        addView(ImageView(context).apply {
            setImageResource(android.R.drawable.ic_input_delete)
            setOnClickListener(ClickDispatcher(this@NumericKeyboard, 5))
        })
    }
}
