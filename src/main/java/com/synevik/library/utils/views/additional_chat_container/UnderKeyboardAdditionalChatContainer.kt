package com.synevik.library.utils.views.additional_chat_container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * The input area's box. While attached to keyboard events it keeps the keyboard's height below
 * its content, so a picker shown there takes the keyboard's place.
 */
class UnderKeyboardAdditionalChatContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told when the keyboard opens or closes. */
    interface Listener {
        fun onKeyboardVisibilityChanged(visible: Boolean)
    }

    var themeController: ThemeController? = null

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

    val isKeyboardVisible: Boolean get() = keyboardVisible && visibility == View.VISIBLE
}
