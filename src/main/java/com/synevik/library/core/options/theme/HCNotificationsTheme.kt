/*
 * Holds notification settings copied once from a Builder by the private constructor. The Builder's
 * defaults give a platform chat icon, no title, no color and a fresh default avatar theme. HCTheme
 * replaces the avatar theme only when one was set on its own builder.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * Chat notifications: the channel's name, the small icon and accent color, and the avatars.
 */
@Keep
class HCNotificationsTheme private constructor(builder: Builder) {
    /**
     * Title resource and title string are kept separately. The two setChannelTitle overloads are
     * picked by argument type (Int or String), and setting one leaves the other as it was.
     */
    @StringRes val channelTitleRes: Int? = builder.channelTitleRes
    val channelTitle: String? = builder.channelTitle
    @DrawableRes val smallIcon: Int = builder.smallIcon
    @ColorInt val color: Int? = builder.color
    val avatarTheme: HCAvatarTheme = builder.avatarTheme

    @Keep
    class Builder {
        var channelTitleRes: Int? = null
        var channelTitle: String? = null
        var smallIcon: Int = android.R.drawable.sym_action_chat
        var color: Int? = null
        var avatarTheme: HCAvatarTheme = HCAvatarTheme.Builder().build()

        fun setChannelTitle(title: String): Builder = apply { channelTitle = title }
        fun setChannelTitle(@StringRes titleRes: Int): Builder = apply { channelTitleRes = titleRes }
        fun setSmallIcon(@DrawableRes icon: Int): Builder = apply { smallIcon = icon }
        fun setColor(@ColorInt color: Int): Builder = apply { this.color = color }
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCNotificationsTheme = HCNotificationsTheme(this)
    }
}
