/*
 * Holds the input area's colors, send-button style and optional drawables, copied once from a
 * Builder by the private constructor. Builder properties are public vars with defaults, and only
 * three have chaining setters. HCTheme calls two of them for its dark variant and assigns
 * buttonTextColor directly to its main color.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * The input area under the messages: field colors, the send button, the attachment icon, the
 * message menu, and the navigation bar below it.
 */
@Keep
class HCMessageAreaTheme private constructor(builder: Builder) {
    @ColorInt val backgroundColor = builder.backgroundColor
    @ColorInt val outlineColor = builder.outlineColor
    @ColorInt val inputFieldTextColor = builder.inputFieldTextColor
    @ColorInt val inputFieldTextHintColor = builder.inputFieldTextHintColor
    @ColorInt val buttonTextColor = builder.buttonTextColor
    /**
     * ICON unless setButtonType is called.
     */
    val buttonType: ButtonType = builder.buttonType
    /**
     * Optional drawable resource ids; null when the builder var was left unset.
     */
    @DrawableRes val buttonSendBackgroundSelector: Int? = builder.buttonSendBackgroundSelector
    @DrawableRes val attachmentsIcon: Int? = builder.attachmentsIcon
    @ColorInt val messageMenuBackgroundColor = builder.messageMenuBackgroundColor
    @ColorInt val messageMenuTextColor = builder.messageMenuTextColor
    @ColorInt val messageMenuSummaryTextColor = builder.messageMenuSummaryTextColor
    @ColorInt val messageMenuIconColor = builder.messageMenuIconColor
    /**
     * Null unless assigned on the builder directly, since no setter exists for either.
     */
    @ColorInt val fabDownBatchBackgroundColor: Int? = builder.fabDownBatchBackgroundColor
    @ColorInt val fabDownTextColor: Int? = builder.fabDownTextColor
    @ColorInt val navigationBarColor = builder.navigationBarColor

    enum class ButtonType { ICON, TEXT }

    @Keep
    class Builder {
        var backgroundColor = Color.WHITE
        var outlineColor = Color.parseColor("#E1E5EA")
        var inputFieldTextColor = Color.parseColor("#222B33")
        var inputFieldTextHintColor = Color.parseColor("#8E9AA6")
        /**
         * Starts at the shared default accent; a default message area built by HCTheme replaces it
         * with the theme's mainColor.
         */
        var buttonTextColor = HCChatAreaTheme.DEFAULT_MAIN_COLOR
        var buttonType = ButtonType.ICON
        var buttonSendBackgroundSelector: Int? = null
        var attachmentsIcon: Int? = null
        var messageMenuBackgroundColor = Color.WHITE
        var messageMenuTextColor = Color.parseColor("#222B33")
        var messageMenuSummaryTextColor = Color.parseColor("#8E9AA6")
        var messageMenuIconColor = Color.parseColor("#5F6B77")
        var fabDownBatchBackgroundColor: Int? = null
        var fabDownTextColor: Int? = null
        var navigationBarColor = Color.WHITE

        /**
         * Returning the builder lets callers chain these, as HCTheme does for its dark colors.
         */
        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }
        fun setButtonType(type: ButtonType): Builder = apply { buttonType = type }
        fun setInputFieldTextColor(@ColorInt color: Int): Builder = apply { inputFieldTextColor = color }

        fun build(): HCMessageAreaTheme = HCMessageAreaTheme(this)
    }
}
