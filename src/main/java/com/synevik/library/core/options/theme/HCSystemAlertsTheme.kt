/*
 * Holds dialog and toast colors copied once from a Builder by the private constructor; only the
 * background has a chaining setter. As an HcThemeItem it also carries the main-color pair that
 * HCTheme.invalidate writes after construction.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.core.options.design.HcThemeItem

/**
 * Dialogs and toasts: their background and text, and the accept and cancel buttons.
 */
@Keep
class HCSystemAlertsTheme private constructor(builder: Builder) : HcThemeItem {
    @ColorInt val backgroundColor = builder.backgroundColor
    @ColorInt val messageTextColor = builder.messageTextColor
    @ColorInt val acceptButtonTextColor = builder.acceptButtonTextColor
    @ColorInt val cancelButtonTextColor = builder.cancelButtonTextColor
    @ColorInt val toastsBackgroundColor = builder.toastsBackgroundColor
    @ColorInt val toastsTextColor = builder.toastsTextColor

    /**
     * Start as null and false; HCTheme.invalidate overwrites them each time it runs.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    @Keep
    class Builder {
        var backgroundColor = Color.WHITE
        var messageTextColor = Color.parseColor("#222B33")
        /**
         * Defaults to the shared accent, and HCTheme leaves it there even when a custom main color
         * is set.
         */
        var acceptButtonTextColor = HCChatAreaTheme.DEFAULT_MAIN_COLOR
        var cancelButtonTextColor = Color.parseColor("#5F6B77")
        var toastsBackgroundColor = Color.parseColor("#222B33")
        var toastsTextColor = Color.WHITE

        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }

        fun build(): HCSystemAlertsTheme = HCSystemAlertsTheme(this)
    }
}
