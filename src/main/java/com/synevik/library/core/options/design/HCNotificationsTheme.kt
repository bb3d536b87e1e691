/*
 * Holds notification settings for the deprecated theme, set through a chaining Builder whose
 * values the private constructor copies once at build(). LegacyThemeMapper copies channelTitle and
 * smallIcon into the current notifications builder unchanged, resolves color from a resource id,
 * and maps avatarTheme separately.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * Chat notifications in the legacy theme.
 */
@Deprecated("")
@Keep
class HCNotificationsTheme private constructor(builder: Builder) {
    val channelTitle: String? = builder.channelTitle
    /**
     * A drawable resource id. Unlike color, it is passed on without resolution, and null keeps the
     * platform chat icon default.
     */
    @DrawableRes val smallIcon: Int? = builder.smallIcon
    @ColorRes val color: Int? = builder.color
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    @Keep
    class Builder {
        var channelTitle: String? = null
        var smallIcon: Int? = null
        var color: Int? = null
        var avatarTheme: HCAvatarTheme? = null

        fun setChannelTitle(title: String): Builder = apply { channelTitle = title }
        fun setSmallIcon(@DrawableRes icon: Int): Builder = apply { smallIcon = icon }
        fun setColor(@ColorRes color: Int): Builder = apply { this.color = color }
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCNotificationsTheme = HCNotificationsTheme(this)
    }
}
