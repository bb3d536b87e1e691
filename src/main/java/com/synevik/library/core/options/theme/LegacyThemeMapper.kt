/*
 * Converts a deprecated theme into an HCTheme of the DEFAULT type. map creates the builder, copies
 * the main color, and builds a chat area and a notifications theme only for the legacy parts that
 * exist. Each legacy color resource goes through color(), and each setter is called only for a
 * non-null result, so unset legacy values keep the new builders' defaults. HCTheme then builds
 * every other area with its defaults.
 */
package com.synevik.library.core.options.theme

import android.content.Context
import androidx.core.content.ContextCompat
import com.synevik.library.core.options.design.HCAvatarTheme as HCAvatarThemeLegacy
import com.synevik.library.core.options.design.HCTheme as HCThemeLegacy

/**
 * Turns a legacy theme (color resources) into the current one (colors); what the legacy theme
 * leaves unset keeps the current defaults.
 */
internal class LegacyThemeMapper(val context: Context) {

    /**
     * Null in gives null out; ContextCompat.getColor resolves the id with the context and throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun color(res: Int?): Int? = res?.let { ContextCompat.getColor(context, it) }

    private fun avatar(legacy: HCAvatarThemeLegacy?): HCAvatarTheme? = legacy?.let { theme ->
        HCAvatarTheme.Builder().apply {
            setCustomerAvatarVisible(theme.isCustomerAvatarVisible)
            // Runs before the placeholder background on purpose. If a background color resolves,
            // setPlaceholderBackgroundColor then turns default colors off, whatever the legacy
            // flag said.
            setUseDefaultAvatarColors(theme.useDefaultAvatarColors)
            color(theme.avatarPlaceholderBackgroundColor)?.let { setPlaceholderBackgroundColor(it) }
            color(theme.avatarPlaceholderTextColor)?.let { setPlaceholderTextColor(it) }
        }.build()
    }

    fun map(legacy: HCThemeLegacy): HCTheme {
        val builder = HCTheme.Builder(HCTheme.Type.DEFAULT)
        color(legacy.mainColor)?.let { builder.setMainColor(it) }
        // Example: legacy main color set, chat area without an outgoing bubble color. The new
        // outgoing bubble gets the resolved main color, not the default accent.
        legacy.chatArea?.let { area ->
            builder.setChatAreaTheme(HCChatAreaTheme.Builder().apply {
                color(area.backgroundColor)?.let { setBackgroundColor(it) }
                color(area.incomingBubbleColor)?.let { setIncomingBubbleColor(it) }
                color(area.incomingBubbleTextColor)?.let { setIncomingBubbleTextColor(it) }
                (color(area.outcomingBubbleColor) ?: color(legacy.mainColor))?.let { setOutcomingBubbleColor(it) }
                color(area.outcomingBubbleTextColor)?.let { setOutcomingBubbleTextColor(it) }
                avatar(area.avatarTheme)?.let { setAvatarTheme(it) }
            }.build())
        }
        legacy.notifications?.let { notifications ->
            builder.setNotificationsTheme(HCNotificationsTheme.Builder().apply {
                notifications.channelTitle?.let { setChannelTitle(it) }
                notifications.smallIcon?.let { setSmallIcon(it) }
                color(notifications.color)?.let { setColor(it) }
                avatar(notifications.avatarTheme)?.let { setAvatarTheme(it) }
            }.build())
        }
        return builder.build()
    }
}
