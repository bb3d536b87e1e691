/*
 * Top of the deprecated theme: an optional main color resource plus optional chat-area and
 * notifications parts, each built with a chaining Builder and copied once by the private
 * constructor; LegacyThemeMapper.map turns it into the current HCTheme.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorRes
import androidx.annotation.Keep

/**
 * The legacy theme (color resources); mapped to the current one when the options are saved.
 */
@Deprecated("")
@Keep
class HCTheme private constructor(builder: Builder) {
    /**
     * Null leaves the current theme's default main color in place and its custom-color flag off.
     */
    @ColorRes val mainColor: Int? = builder.mainColor
    val chatArea: HCChatAreaTheme? = builder.chatArea
    val notifications: HCNotificationsTheme? = builder.notifications

    @Keep
    class Builder {
        var mainColor: Int? = null
        var chatArea: HCChatAreaTheme? = null
        var notifications: HCNotificationsTheme? = null

        fun setMainColor(@ColorRes color: Int): Builder = apply { mainColor = color }
        fun setChatAreaTheme(theme: HCChatAreaTheme): Builder = apply { chatArea = theme }
        fun setNotificationsTheme(theme: HCNotificationsTheme): Builder = apply { notifications = theme }

        fun build(): HCTheme = HCTheme(this)
    }
}
