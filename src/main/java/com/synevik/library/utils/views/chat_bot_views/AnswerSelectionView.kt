package com.synevik.library.utils.views.chat_bot_views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.ThemeController

/** The answers a bot offers, as buttons; a tap reports the picked answer. */
class AnswerSelectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** A list of options, or a yes/no pair side by side. */
    enum class Type { OPTION_SELECTION, BOOLEAN }

    interface Listener {
        fun onAnswerSelected(item: MessageModel.AnswerVariant)
    }

    var themeController: ThemeController? = null

    var listener: Listener? = null

    /**
     * A rounded button outlined in the main colour. The divider mode tells where the layout puts
     * its spacing around this button.
     */
    fun createButtonForOption(option: MessageModel.AnswerVariant, dividerMode: Int): TextView {
        val mainColor = themeController?.getMainColor() ?: 0xFF2F80ED.toInt()
        return TextView(context).apply {
            text = option.text
            gravity = Gravity.CENTER
            setTextColor(mainColor)
            val horizontal = context.dpToPxInt(16)
            val vertical = context.dpToPxInt(10)
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                cornerRadius = context.dpToPxFloat(18f)
                setStroke(context.dpToPxInt(1), mainColor)
            }
            tag = dividerMode
            setOnClickListener { listener?.onAnswerSelected(option) }
        }
    }
}
