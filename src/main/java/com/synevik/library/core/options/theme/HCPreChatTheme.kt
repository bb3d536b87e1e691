/*
 * Holds the pre-chat form's colors and optional drawables, copied once from a Builder by the
 * private constructor. Only the background and the GDPR link color have chaining setters; the rest
 * are public builder vars with defaults.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * The pre-chat form: background, message, input fields, the GDPR link and the continue button.
 */
@Keep
class HCPreChatTheme private constructor(builder: Builder) {
    @ColorInt val backgroundColor = builder.backgroundColor
    @ColorInt val messageBackgroundColor = builder.messageBackgroundColor
    @ColorInt val messageTextColor = builder.messageTextColor
    @ColorInt val inputFieldTextColor = builder.inputFieldTextColor
    @ColorInt val inputFieldTextHintColor = builder.inputFieldTextHintColor
    /**
     * Null drawable ids mean none was assigned on the builder.
     */
    @DrawableRes val inputFieldBackgroundDrawableRes: Int? = builder.inputFieldBackgroundDrawableRes
    @ColorInt val gdprLinkTextColor = builder.gdprLinkTextColor
    @DrawableRes val buttonContinueBackgroundSelector: Int? = builder.buttonContinueBackgroundSelector

    @Keep
    class Builder {
        var backgroundColor = Color.WHITE
        var messageBackgroundColor = Color.parseColor("#F1F3F5")
        var messageTextColor = Color.parseColor("#222B33")
        var inputFieldTextColor = Color.parseColor("#222B33")
        var inputFieldTextHintColor = Color.parseColor("#8E9AA6")
        var inputFieldBackgroundDrawableRes: Int? = null
        /**
         * Starts at the shared default accent. HCTheme's default pre-chat theme sets it to the
         * theme's mainColor, and in the dark variant also sets a dark background.
         */
        var gdprLinkTextColor = HCChatAreaTheme.DEFAULT_MAIN_COLOR
        var buttonContinueBackgroundSelector: Int? = null

        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }
        fun setGdprLinkTextColor(@ColorInt color: Int): Builder = apply { gdprLinkTextColor = color }

        fun build(): HCPreChatTheme = HCPreChatTheme(this)
    }
}
