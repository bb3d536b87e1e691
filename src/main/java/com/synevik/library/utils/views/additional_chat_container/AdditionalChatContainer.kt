/*
 * An expandable panel asking the customer to rate the chat. Setting state rebuilds its content:
 * states without buttons collapse it, the others add a prompt and a row of numbered buttons,
 * reversed when inverted, and then expand. Colours come from the theme controller's
 * additional-messages background, and each button passes its number to the listener.
 */
package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textPrimary
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout

/**
 * The panel under the messages that asks the customer to rate the chat: three or five buttons,
 * worst first or, inverted, best first.
 */
class AdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HcExpandableLayout(context, attrs) {

    /**
     * NONE and HIDDEN both have zero buttons, so render treats them alike and collapses.
     */
    enum class State(val buttons: Int, val inverted: Boolean) {
        NONE(0, false),
        HIDDEN(0, false),
        RATING_3(3, false),
        RATING_3_INVERTED(3, true),
        RATING_5(5, false),
        RATING_5_INVERTED(5, true),
    }

    /** Told of the rating the customer picked, from 1 (worst) up. */
    interface Listener {
        fun onRatingSelected(rating: Int)
    }

    internal var listener: Listener? = null

    var themeController: ThemeController? = null

    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = context.dpToPxInt(12)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Every assignment re-renders, even when the same state is set again.
     */
    var state: State = State.NONE
        set(value) {
            field = value
            render()
        }

    init {
        addView(content)
        visibility = View.GONE
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun render() {
        // Old views are removed first, so repeated renders never stack prompts or rows.
        content.removeAllViews()
        if (state.buttons == 0) {
            collapse()
            return
        }
        // The input strategies clear this container when they take over; the panel comes back with its state.
        if (content.parent == null) addView(content)
        // With no theme controller or no colour, the background stays as it was and the texts keep
        // their default colour.
        val background = themeController?.colors?.getColor("chatArea.additionalMessagesBackgroundColor")
        background?.let { setBackgroundColor(it) }
        val textColor = background?.let { textPrimary(it) }
        content.addView(TextView(context).apply {
            setText(R.string.hc_rate_chat)
            gravity = Gravity.CENTER
            textColor?.let { setTextColor(it) }
        })
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        // E.g. RATING_5_INVERTED lays out 5 4 3 2 1; each button still reports the number it
        // shows, so inverting changes only the order.
        val ratings = (1..state.buttons).let { if (state.inverted) it.reversed() else it }
        ratings.forEach { rating ->
            row.addView(TextView(context).apply {
                text = rating.toString()
                gravity = Gravity.CENTER
                textColor?.let { setTextColor(it) }
                val size = context.dpToPxInt(44)
                layoutParams = LinearLayout.LayoutParams(size, size)
                // Each click reports its own button's rating; with no listener set the click does
                // nothing.
                setOnClickListener { listener?.onRatingSelected(rating) }
            })
        }
        content.addView(row)
        expand()
    }
}
