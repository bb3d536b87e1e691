/*
 * Holds avatar settings built by a Builder whose properties have private setters, so they change
 * only through the chaining methods; build() copies them into read-only fields. A fresh builder
 * hides the customer's avatar, uses white placeholder text, sets no placeholder background and
 * keeps default colors on.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep

/**
 * How avatars are drawn: whether the customer's own is shown, and the placeholder colors for
 * people without a picture (their initials on a colored circle).
 */
@Keep
class HCAvatarTheme private constructor(builder: Builder) {
    val isCustomerAvatarVisible: Boolean = builder.isCustomerAvatarVisible
    @ColorInt val avatarPlaceholderTextColor: Int = builder.avatarPlaceholderTextColor
    /**
     * Null unless setPlaceholderBackgroundColor was called.
     */
    @ColorInt val avatarPlaceholderBackgroundColor: Int? = builder.avatarPlaceholderBackgroundColor
    val useDefaultAvatarColors: Boolean = builder.useDefaultAvatarColors

    @Keep
    class Builder {
        var isCustomerAvatarVisible = false
            private set
        @ColorInt
        var avatarPlaceholderTextColor: Int = Color.WHITE
            private set
        @ColorInt
        var avatarPlaceholderBackgroundColor: Int? = null
            private set
        var useDefaultAvatarColors: Boolean = true
            private set

        fun setCustomerAvatarVisible(isVisible: Boolean): Builder = apply { isCustomerAvatarVisible = isVisible }

        fun setUseDefaultAvatarColors(useDefault: Boolean): Builder = apply { useDefaultAvatarColors = useDefault }

        /**
         * Also turns default colors off, so call order matters.
         * setPlaceholderBackgroundColor(c).setUseDefaultAvatarColors(true) ends with c stored and
         * useDefaultAvatarColors true, while the reverse order ends with it false.
         */
        fun setPlaceholderBackgroundColor(@ColorInt color: Int): Builder = apply {
            avatarPlaceholderBackgroundColor = color
            useDefaultAvatarColors = false
        }

        fun setPlaceholderTextColor(@ColorInt color: Int): Builder = apply { avatarPlaceholderTextColor = color }

        fun build(): HCAvatarTheme = HCAvatarTheme(this)
    }
}
