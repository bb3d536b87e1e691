package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.NumericKeyboard
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.input.HcInputView
import java.util.Locale

/**
 * The input area's box. While attached to keyboard events it keeps the keyboard's height below
 * its content, so a picker shown there takes the keyboard's place.
 */
class UnderKeyboardAdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), HcDatePicker.OnDateSelectedListener, NumericKeyboard.Listener {

    /** Told when the keyboard opens or closes. */
    interface Listener {
        fun onKeyboardVisibilityChanged(visible: Boolean)
    }

    var themeController: ThemeController? = null

    /** Where the picker or keypad shown here writes the answer. */
    var answerTarget: HcInputView? = null

    private var listener: Listener? = null
    private var attachedToKeyboard = false
    private var keyboardVisible = false

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (visible != keyboardVisible) {
                keyboardVisible = visible
                listener?.onKeyboardVisibilityChanged(visible)
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, if (attachedToKeyboard) ime else 0)
            insets
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setAttachedToKeyboardEvents(attached: Boolean) {
        attachedToKeyboard = attached
        if (!attached) setPadding(paddingLeft, paddingTop, paddingRight, 0)
        ViewCompat.requestApplyInsets(this)
    }

    /** Shows this panel in place of the system keyboard. */
    fun showKeyboard() {
        visibility = View.VISIBLE
        requestLayout()
    }

    /** Puts a numeric keypad here; a decimal point only for float answers. */
    fun setPicker(isFloat: Boolean) {
        val keyboard = NumericKeyboard(context, null, isFloat)
        themeController?.let { keyboard.textColor = it.colors.getColor("messageArea.messageMenuTextColor") }
        keyboard.listener = this
        addView(keyboard, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Written as dd.MM.yyyy, which the date input sends as yyyy-MM-dd. */
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        answerTarget?.setText(String.format(Locale.US, "%02d.%02d.%04d", day, month, year))
    }

    override fun onKeyPressed(key: String) {
        val input = answerTarget ?: return
        input.setText(input.getText().toString() + key)
    }

    override fun onBackspacePressed() {
        val input = answerTarget ?: return
        input.setText(input.getText()?.dropLast(1))
    }

    val isKeyboardVisible: Boolean get() = keyboardVisible && visibility == View.VISIBLE
}
