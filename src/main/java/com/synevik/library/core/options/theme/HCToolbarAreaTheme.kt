/*
 * Holds toolbar colors and an avatar theme, copied once from a Builder by the private constructor;
 * every Builder property has a chaining setter. HCTheme's dark default chains the three color
 * setters with dark values.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep

/**
 * The chat's toolbar: its background, outline and the status bar above it, and the agents'
 * avatars shown in it.
 */
@Keep
class HCToolbarAreaTheme private constructor(builder: Builder) {
    @ColorInt val backgroundColor = builder.backgroundColor
    @ColorInt val outlineColor = builder.outlineColor
    @ColorInt val statusBarColor = builder.statusBarColor
    val avatarTheme: HCAvatarTheme = builder.avatarTheme

    @Keep
    class Builder {
        var backgroundColor = Color.WHITE
        var outlineColor = Color.parseColor("#E1E5EA")
        var statusBarColor = Color.WHITE
        /**
         * A fresh default avatar theme per builder, replaced by HCTheme only when its own builder
         * has one.
         */
        var avatarTheme: HCAvatarTheme = HCAvatarTheme.Builder().build()

        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }
        fun setOutlineColor(@ColorInt color: Int): Builder = apply { outlineColor = color }
        fun setStatusBarColor(@ColorInt color: Int): Builder = apply { statusBarColor = color }
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCToolbarAreaTheme = HCToolbarAreaTheme(this)
    }
}
