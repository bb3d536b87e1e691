/*
 * Provides an expandable chat input bar inflated from hc_layout_input, with an edit text, an
 * attachment button, a send button shown as either an icon or text, and a container for
 * answer-option cards. setState drives it: it records the new state, and then either does nothing,
 * fully resets and collapses, animates only the attachment button, or expands and runs a
 * ChatViewTask inside an animated transition. getMessageText converts the typed text with a
 * strategy picked from the current state. themeController must be assigned before sendButton or
 * showAnswerOptions is used.
 */
package com.synevik.library.utils.views.input

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.transition.TransitionManager
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCMessageAreaTheme
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.ChatButtonClickListener
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.show
import com.synevik.library.utils.theme_controller.ThemeController
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.edit_text.RichEditText
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.input.text_return_strategy.DateTextReturnStrategy
import com.synevik.library.utils.views.input.text_return_strategy.FloatTextReturnStrategy
import com.synevik.library.utils.views.input.text_return_strategy.RawTextReturnStrategy
import com.synevik.library.utils.views.input.text_return_strategy.TextReturnStrategy
import com.synevik.library.utils.views.input.text_return_strategy.UrlReturnStrategy
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import app.dispatch.ClickDispatcher
import app.events.ChatViewTask
import app.search.FocusChangeListener

class HcInputView : HcExpandableLayout, ThemeController.Listener, AnswerSelectionView.Listener {
    private var listener: Listener? = null

    /**
     * Reading sendButton, setSendClickListener, setSendEnabled or showAnswerOptions before this is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var themeController: ThemeController

    internal val editText: RichEditText
    internal val hintView: View
    private val closeButton: View
    internal val attachmentButton: ImageView
    internal val sendIconButton: ImageView
    internal val sendTextButton: TextView
    internal val optionsContainer: FrameLayout
    internal val hideOverlay: View
    internal val rootContainer: ViewGroup

    /**
     * resetViews sets the edit text hint directly from a string resource, so after a reset this
     * field can differ from the hint that is shown.
     */
    var hint: CharSequence? = null
        set(value) {
            field = value
            editText.hint = value
        }

    /**
     * Only setState changes this, and it starts as HIDDEN to match the views that resetViews sets
     * up.
     */
    var state = InputState.HIDDEN
        private set

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The layout must be inflated into this view before the findViewById lookups below can
        // find the child views.
        View.inflate(context, R.layout.hc_layout_input, this)

        editText = findViewById(R.id.input_edit_text)
        hintView = findViewById(R.id.input_hint_view)
        closeButton = findViewById(R.id.input_close_btn)
        attachmentButton = findViewById(R.id.input_attachments_btn)
        sendIconButton = findViewById(R.id.input_send_icon_btn)
        sendTextButton = findViewById(R.id.input_send_text_btn)
        optionsContainer = findViewById(R.id.input_options_container)
        hideOverlay = findViewById(R.id.input_hide_overlay)
        rootContainer = findViewById(R.id.input_container)

        setOnFocusChangeListener(FocusChangeListener(this, 1))
        closeButton.setOnClickListener(ClickDispatcher(this, 12))

        resetViews()
    }

    private val messageTextValue: String
        get() {
            // INPUT_INT and every other state not listed fall back to the raw text strategy.
            val textReturnStrategy: TextReturnStrategy = when (state) {
                InputState.INPUT_ONLY_URL -> UrlReturnStrategy()
                InputState.INPUT_FLOAT -> FloatTextReturnStrategy()
                InputState.INPUT_DATE -> DateTextReturnStrategy()
                else -> RawTextReturnStrategy()
            }
            return textReturnStrategy.convert(editText.text)
        }

    internal val sendButton: View
        get() = if (themeController.theme.messageArea.buttonType == HCMessageAreaTheme.ButtonType.ICON) {
            sendIconButton
        } else {
            sendTextButton
        }

    /**
     * Selections from the AnswerSelectionView created in showAnswerOptions arrive here and are
     * dropped if no listener is set.
     */
    override fun onAnswerSelected(item: MessageModel.AnswerVariant) {
        listener?.onAnswerSelected(item)
    }

    fun showAnswerVariants(parameters: MessageModel.BotParameters) {
        updateLayout(ChatViewTask(this, parameters, 1))
    }

    // Runs a layout change with an animated transition of this view's children.
    private fun updateLayout(change: () -> Any?) {
        // The transition must start before change() so that it captures the layout before the
        // change and animates to the layout after it.
        TransitionManager.beginDelayedTransition(this)
        change()
    }

    fun showAnswerOptions(type: AnswerSelectionView.Type, options: List<MessageModel.AnswerVariant>) {
        // dpToPx converts 15 dp into pixels; this value is used both as the card's top margin and
        // as the scroll view's padding.
        val padding = dpToPx(context, 15.0f)

        val cardView = HcOptRoundCardView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, padding, 0, 0)
            }
            cardElevation = dpToPx(context, 7.0f).toFloat()
            radius = dpToPx(context, 7.0f).toFloat()
            setEdgeFlags(true, true, false, false)
            setCardBackgroundColor(themeController.colorDelegate.getColor("messageArea.messageMenuBackgroundColor"))
        }

        val scrollView = ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
        }

        val answerView = AnswerSelectionView(context, null).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            this.themeController = this@HcInputView.themeController
            // removeAllViews clears the answer view before the option buttons are added.
            removeAllViews()

            when (type) {
                AnswerSelectionView.Type.OPTION_SELECTION -> {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.END
                    for (option in options) {
                        val button = createButtonForOption(option, LinearLayout.SHOW_DIVIDER_MIDDLE).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                        }
                        addView(button)
                    }

                    // A fully transparent 10 dp ShapeDrawable set as the divider only adds spacing
                    // between the stacked buttons.
                    val dividerSize = dpToPx(context, 10.0f)
                    val drawable = ShapeDrawable().apply {
                        setBounds(0, 0, dividerSize, dividerSize)
                        intrinsicWidth = dividerSize
                        intrinsicHeight = dividerSize
                        alpha = 0
                    }
                    dividerDrawable = drawable
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                }
                AnswerSelectionView.Type.BOOLEAN -> {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.START
                    // Only the first two options get buttons, and with weight 1 each they split
                    // the row equally; a single option fills the row.
                    for (option in options.take(2)) {
                        val button = createButtonForOption(option, LinearLayout.SHOW_DIVIDER_END).apply {
                            // Each call gets a fresh generated id.
                            id = generateViewId()
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1.0f
                            )
                        }
                        addView(button)
                    }

                    val dividerSize = dpToPx(context, 15.0f)
                    val drawable = ShapeDrawable().apply {
                        setBounds(0, 0, dividerSize, dividerSize)
                        intrinsicWidth = dividerSize
                        intrinsicHeight = dividerSize
                        alpha = 0
                    }
                    dividerDrawable = drawable
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                }
            }

            // The answer view reports selections back to this view, which forwards them through
            // onAnswerSelected.
            this.listener = this@HcInputView
        }

        // The answer view goes inside the scroll view, which goes inside the card; each call
        // appends another card to optionsContainer.
        scrollView.addView(answerView)
        cardView.addView(scrollView)
        optionsContainer.addView(cardView)
    }

    fun setAttachmentVisible(visible: Boolean, animated: Boolean) {
        if (animated) {
            if (visible) {
                attachmentButton.show()
            } else if (attachmentButton.visibility != View.GONE) {
                // Fades and shrinks the button to zero over 200 ms and sets it to GONE only at the
                // end; a button that is already GONE is left as it is.
                attachmentButton.animate()
                    .setDuration(200L)
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction { attachmentButton.visibility = View.GONE }
            }
        } else {
            // A cancelled ViewPropertyAnimator does not run its end action, so a pending hide
            // cannot later set the button to GONE.
            attachmentButton.animate().cancel()
            if (visible) {
                // Alpha and scale are restored because an earlier hide animation may have left
                // them at 0.
                attachmentButton.alpha = 1f
                attachmentButton.scaleX = 1f
                attachmentButton.scaleY = 1f
            }
            attachmentButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun getMessageText(): String {
        return messageTextValue
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
        // Puts the cursor at the end of the new text, or at 0 for null.
        editText.setSelection(text?.length ?: 0)
    }

    fun getText(): CharSequence? {
        return editText.text
    }

    fun clearText() {
        // The cast picks the CharSequence overload of setText with a null value.
        editText.setText(null as String?)
    }

    internal fun setSendClickListener(listener: ChatButtonClickListener) {
        sendButton.setOnClickListener(listener)
    }

    fun setPreselectedText(text: CharSequence?) {
        setText(text)
        val safeText = text ?: ""
        // Selects the whole text so that typing replaces it; null becomes "", which gives an empty
        // selection at 0.
        editText.setSelection(0, safeText.length)
    }

    fun resetViews() {
        closeButton.visibility = View.VISIBLE
        hintView.visibility = View.VISIBLE
        attachmentButton.visibility = View.GONE
        editText.setHint(R.string.hc_write_message)
        hideOverlay.visibility = View.GONE
        hideOverlay.isClickable = false
        hideOverlay.isFocusable = false
        hideOverlay.clearFocus()
    }

    fun resetState() {
        // When called directly from a visible state, the final setState(HIDDEN) re-enters
        // resetState once more, and that inner setState returns early because the state is already
        // HIDDEN.
        context.hideKeyboard(editText)
        setOnExpansionUpdateListener(null)
        collapse()
        resetViews()
        setState(InputState.HIDDEN)
    }

    fun focusInput() {
        editText.requestFocus()
        // The safe cast makes a missing input manager skip showing the keyboard instead of
        // throwing.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setInputEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
    }

    fun setInputType(inputType: Int) {
        editText.setInputType(inputType)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setNewChatButtonVisible(visible: Boolean) {
        rootContainer.findViewById<View>(R.id.input_new_chat_btn).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun setOnInputFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        editText.onFocusChangeListener = onFocusChangeListener
    }

    fun setRichTextListener(listener: RichEditText.Listener) {
        editText.setListener(listener)
    }

    fun setSendEnabled(enabled: Boolean) {
        sendButton.isEnabled = enabled
    }

    /**
     * Switches input view state, also applies changes to the view hierarchy.
     *
     * @see HcInputView.InputState
     */
    fun setState(state: InputState) {
        // The new state is stored before the early returns, so NONE and repeated states are still
        // recorded.
        val previousState = this.state
        this.state = state
        if (previousState == state || state == InputState.NONE) {
            return
        }
        if (state == InputState.HIDDEN) {
            resetState()
            return
        }
        // Going from INPUT_ONLY or INPUT_ONLY_URL to INPUT_WITH_ATTACHMENTS only reveals the
        // attachment button, with no expand and no layout task.
        if (previousState == InputState.INPUT_ONLY ||
            previousState == InputState.INPUT_ONLY_URL
        ) {
            if (state == InputState.INPUT_WITH_ATTACHMENTS) {
                setAttachmentVisible(visible = true, animated = true)
                return
            }
        }
        if (state == InputState.INPUT_ONLY ||
            state == InputState.INPUT_ONLY_URL
        ) {
            // The reverse switch only hides the attachment button.
            if (previousState == InputState.INPUT_WITH_ATTACHMENTS) {
                setAttachmentVisible(visible = false, animated = true)
                return
            }
        }
        // Every other transition goes through updateLayout, on an input shown again if a reset hid it or is hiding it.
        if (visibility != View.VISIBLE || previousState == InputState.HIDDEN) expand()
        // Code 2 tells ChatViewTask to apply the given state to the layout.
        updateLayout(ChatViewTask(this, state, 2))
    }

    interface Listener {
        fun onAnswerSelected(answer: MessageModel.AnswerVariant)
    }

    enum class InputState {
        NONE,
        CLOSED,
        CLOSED_WITH_NEW_CHAT_BUTTON,
        HIDDEN,
        INPUT_ONLY,
        INPUT_ONLY_URL,
        INPUT_WITH_ATTACHMENTS,
        INPUT_INT,
        INPUT_FLOAT,
        INPUT_DATE;

        companion object {
            /**
             * Field types that are not listed map to NONE, which setState records without touching
             * any views.
             */
            fun fromFieldType(type: MessageModel.BotParameters.FieldType): InputState =
                when (type) {
                    MessageModel.BotParameters.FieldType.URL -> INPUT_ONLY_URL
                    MessageModel.BotParameters.FieldType.AI_COMMUNICATION,
                    MessageModel.BotParameters.FieldType.STRING -> INPUT_ONLY

                    MessageModel.BotParameters.FieldType.INT -> INPUT_INT
                    MessageModel.BotParameters.FieldType.FLOAT -> INPUT_FLOAT
                    MessageModel.BotParameters.FieldType.DATE -> INPUT_DATE
                    else -> NONE
                }
        }
    }

    /**
     * Builds the text the edit would produce by splicing source[start, end) into dest over
     * [dstart, dend), accepts the edit by returning null if the whole result matches the regex,
     * and otherwise blocks it. For example, with regex \d* and dest "12", typing "a" gives "12a",
     * which fails, so "" is returned and nothing is inserted. The regex is compiled again on every
     * call.
     */
    class RegexFilter(private val regex: String) : InputFilter {

        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            val destText = dest ?: ""
            val text = StringBuilder(destText)
                .replace(dstart, dend, source!!.subSequence(start, end).toString()).toString()

            // On a rejected deletion the source is empty, so returning dest[dstart, dend) puts the
            // removed characters back: with regex \d{2}, deleting "2" from "12" leaves "1", which
            // fails, so "2" is kept.
            return if (regex.toRegex().matches(text)) null else {
                // Backspace
                if (source.isEmpty()) dest!!.subSequence(dstart, dend) else ""
            }
        }
    }
}
