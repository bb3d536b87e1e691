/*
 * Replaces the keyboard with a picker for INT, FLOAT and DATE bot fields. show() hides the text
 * input and keyboard, collapses the extra bottom panel, sets the input state from the field type
 * and themes the container. It then adds either the picker that setPicker provides or a
 * wheel-style date picker assembled from a layout. The date picker's three wheels report to the
 * picker, and the picker reports to the input container. On an answer, the container is hidden
 * before the shared base handling runs.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import android.widget.FrameLayout
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.chat_bot_views.date.HcDatePicker
import com.synevik.library.utils.views.chat_bot_views.date.HcDayPicker
import com.synevik.library.utils.views.chat_bot_views.date.HcMonthPicker
import com.synevik.library.utils.views.chat_bot_views.date.YearPicker
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.input.HcInputView

internal class DateStrategy(
    warden: ChatWarden,
    state: ChatWardenState,
) : InputStrategy(warden, state) {

    override fun show() {
        super.show()
        val parameters = state.botParameters
        // show() on the base has already reset the hint and cancelled typing before this early
        // return.
        if (parameters == null) return

        binding.run {
            with(inputContainer) {
                setAttachedToKeyboardEvents(false)
                // Points the container's answerTarget at the input view before any picker is
                // attached.
                answerTarget = binding.inputView
                hideInput()
                hideKeyboard(this@DateStrategy.context, null)
                HcExpandableLayout.collapse(chatBottom)
                val type = parameters.fieldType
                setInputState(HcInputView.InputState.fromFieldType(type))
                // The container is shown only when it is not visible or has no measured height
                // yet, so a panel already on screen is not shown twice.
                if (visibility != View.VISIBLE || height <= 0) showKeyboard()

                // With no theme controller the container keeps its existing background.
                themeController?.let {
                    setBackgroundColor(
                        it.colors.getColor("messageArea.messageMenuBackgroundColor")
                    )
                }
                // Clears earlier content so that repeated show() calls do not stack pickers.
                removeAllViews()

                // INT and FLOAT differ only in the flag passed to setPicker; any other type leaves
                // the container empty.
                when (type) {
                    MessageModel.BotParameters.FieldType.INT -> setPicker(false)
                    MessageModel.BotParameters.FieldType.FLOAT -> setPicker(true)
                    MessageModel.BotParameters.FieldType.DATE -> {
                        val picker = HcDatePicker(context, null, 0)
                        // The layout is inflated into the picker as its parent; this must happen
                        // before the findViewById calls below can find the wheels.
                        View.inflate(context, R.layout.hc_date_picker, picker)
                        picker.yearPicker = picker.findViewById<YearPicker>(R.id.year_picker)
                        // Each wheel's selection listener is the date picker itself, which
                        // combines year, month and day.
                        picker.yearPicker.setOnYearSelectedListener(picker)
                        picker.monthPicker = picker.findViewById<HcMonthPicker>(R.id.month_picker)
                        picker.monthPicker.setOnMonthSelectedListener(picker)
                        picker.dayPicker = picker.findViewById<HcDayPicker>(R.id.day_picker)
                        picker.dayPicker.setOnDaySelectedListener(picker)
                        // All three wheels reuse the date picker's own background drawable.
                        picker.yearPicker.setBackgroundDrawable(picker.background)
                        picker.monthPicker.setBackgroundDrawable(picker.background)
                        picker.dayPicker.setBackgroundDrawable(picker.background)
                        picker.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        // Here this is inputContainer, the innermost with() receiver, not
                        // the strategy.
                        picker.setOnDateSelectedListener(this)

                        // Styling is applied only when a theme exists; otherwise the picker keeps
                        // its defaults.
                        themeController?.let {
                            val textColor = it.colors.getColor("messageArea.messageMenuTextColor")
                            with(picker) {
                                setTextGradual(true)
                                setCyclic(true)
                                setHalfVisibleItemCount(2)
                                // Unselected items use the menu text color at 50% alpha, and the
                                // curtain and its border use 20% and 40%; sizes of 14 and 18 dp
                                // are converted to pixels.
                                setTextColor(withAlpha(0.5f, textColor))
                                setSelectedItemTextColor(textColor)
                                setTextSize(context.dpToPx(14))
                                setSelectedItemTextSize(context.dpToPx(18))

                                setShowCurtain(true)
                                setCurtainColor(withAlpha(0.2f, textColor))
                                setZoomInSelectedItem(true)
                                setShowCurtainBorder(true)
                                setCurtainBorderColor(withAlpha(0.4f, textColor))
                            }
                        }
                        addView(picker)
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
        // The container is hidden before the base call, even when that call then returns early on
        // null parameters or failed validation.
        binding.inputContainer.visibility = View.GONE
        super.onAnswer(text, label, uri, variant)
    }
}
