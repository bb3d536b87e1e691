/*
 * Builds the whole SDK look from a Builder fixed to a Type. Each area is either the one set on the
 * builder or a default built here. In those defaults, DARK swaps in dark surface colors, the main
 * color feeds bubbles, links, progress, send-button text and the GDPR link, and a set avatar theme
 * reaches the chat, toolbar and notifications. Properties initialize top to bottom, so type and
 * mainColor exist before the areas read them. The init block then calls invalidate, which hands
 * the custom main color to the chat area and system alerts.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.core.options.design.HcThemeItem

/**
 * The look of the SDK's screens: a main color and the themes of each area. Setting a main color
 * makes the areas follow it (usesCustomMainColor); otherwise each area keeps its own colors.
 */
@Keep
class HCTheme private constructor(builder: Builder) {
    val type: Type = builder.type
    @ColorInt val mainColor: Int = builder.mainColor
    /**
     * True only after Builder.setMainColor; mainColor alone can't tell, since it always holds a
     * value.
     */
    private val customMainColor: Boolean = builder.isCustomMainColor
    /**
     * A chat area set on the builder is used as it is: no dark colors, main color or avatar theme
     * are applied to it, though invalidate still writes its main-color pair.
     */
    val chatArea: HCChatAreaTheme = builder.chatArea ?: defaultChatArea(builder)
    val toolbarArea: HCToolbarAreaTheme = builder.toolbarArea ?: HCToolbarAreaTheme.Builder().also {
        // Each setter returns the builder, so the dark colors chain on one line; the avatar step
        // runs for both types.
        if (type == Type.DARK) it.setBackgroundColor(DARK_SURFACE).setStatusBarColor(DARK_SURFACE).setOutlineColor(DARK_OUTLINE)
        Builder.applyAvatar(builder.avatarTheme, it)
    }.build()
    val messageArea: HCMessageAreaTheme = builder.messageArea ?: HCMessageAreaTheme.Builder().also {
        if (type == Type.DARK) it.setBackgroundColor(DARK_SURFACE).setInputFieldTextColor(Color.WHITE)
        // Assigned directly, since the message area Builder has no setter for it.
        it.buttonTextColor = mainColor
    }.build()
    /**
     * Notifications get no dark variant; only the avatar theme is applied.
     */
    val notifications: HCNotificationsTheme = builder.notifications ?: HCNotificationsTheme.Builder().also {
        Builder.applyAvatar(builder.avatarTheme, it)
    }.build()
    val preChatTheme: HCPreChatTheme = builder.preChatTheme ?: HCPreChatTheme.Builder().also {
        if (type == Type.DARK) it.setBackgroundColor(DARK_BACKGROUND)
        it.setGdprLinkTextColor(mainColor)
    }.build()
    val systemAlerts: HCSystemAlertsTheme = builder.systemAlerts ?: HCSystemAlertsTheme.Builder().also {
        // The assignment applies to the builder returned by setBackgroundColor, so both changes
        // happen only for DARK.
        if (type == Type.DARK) it.setBackgroundColor(DARK_SURFACE).messageTextColor = Color.WHITE
    }.build()

    /**
     * Must stay after every area property. Kotlin runs initializers and init blocks in order, and
     * an earlier invalidate would read chatArea and systemAlerts before they are set.
     */
    init {
        invalidate()
    }

    fun usesCustomMainColor(): Boolean = customMainColor

    /**
     * Passes the main color on to the areas that follow it; needed again after the theme was read
     * back from storage.
     */
    fun invalidate() {
        // Only chatArea and systemAlerts implement HcThemeItem, so the other areas get nothing
        // here. Example: after setMainColor(c), both get true and c; without it, both get false
        // and null, even though mainColor holds DEFAULT_MAIN_COLOR.
        listOf<HcThemeItem>(chatArea, systemAlerts).forEach {
            it.usesCustomMainColor = customMainColor
            it.customMainColor = if (customMainColor) mainColor else null
        }
    }

    private fun defaultChatArea(builder: Builder): HCChatAreaTheme = HCChatAreaTheme.Builder().also {
        if (type == Type.DARK) {
            it.setBackgroundColor(DARK_BACKGROUND)
            it.setIncomingBubbleColor(DARK_SURFACE)
            it.setIncomingBubbleTextColor(Color.WHITE)
        }
        // These three follow mainColor whether or not it was set as custom.
        it.outcomingBubbleColor = mainColor
        it.progressViewsColor = mainColor
        it.incomingBubbleLinkColor = mainColor
        Builder.applyAvatar(builder.avatarTheme, it)
    }.build()

    /** The colors of a card with a title and a description (knowledge-base lists). */
    data class CardTitleDescriptionTheme(
        @ColorInt val titleColor: Int,
        @ColorInt val titleAccentColor: Int,
        @ColorInt val descriptionColor: Int,
        @ColorInt val backgroundColor: Int,
    )

    enum class Type { DEFAULT, DARK }

    @Keep
    class Builder(val type: Type) {
        var mainColor: Int = HCChatAreaTheme.DEFAULT_MAIN_COLOR
            private set
        var isCustomMainColor = false
            private set
        var chatArea: HCChatAreaTheme? = null
            private set
        var toolbarArea: HCToolbarAreaTheme? = null
            private set
        var messageArea: HCMessageAreaTheme? = null
            private set
        var notifications: HCNotificationsTheme? = null
            private set
        var preChatTheme: HCPreChatTheme? = null
            private set
        var systemAlerts: HCSystemAlertsTheme? = null
            private set
        var avatarTheme: HCAvatarTheme? = null
            private set

        /**
         * Marks the color as custom even when it equals DEFAULT_MAIN_COLOR, so invalidate will
         * then pass it on.
         */
        fun setMainColor(@ColorInt color: Int): Builder = apply {
            mainColor = color
            isCustomMainColor = true
        }

        fun setChatAreaTheme(theme: HCChatAreaTheme): Builder = apply { chatArea = theme }
        fun setToolbarAreaTheme(theme: HCToolbarAreaTheme): Builder = apply { toolbarArea = theme }
        fun setMessageAreaTheme(theme: HCMessageAreaTheme): Builder = apply { messageArea = theme }
        fun setNotificationsTheme(theme: HCNotificationsTheme): Builder = apply { notifications = theme }
        fun setPreChatTheme(theme: HCPreChatTheme): Builder = apply { preChatTheme = theme }
        fun setSystemAlertsTheme(theme: HCSystemAlertsTheme): Builder = apply { systemAlerts = theme }

        /** The avatar look of every area built with defaults. */
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCTheme = HCTheme(this)

        companion object {
            /** Gives the areas built with defaults the theme's avatar look, when one was set. */
            @JvmStatic
            fun applyAvatar(avatarTheme: HCAvatarTheme?, builder: HCChatAreaTheme.Builder) {
                avatarTheme?.let { builder.setAvatarTheme(it) }
            }

            @JvmStatic
            fun applyAvatar(avatarTheme: HCAvatarTheme?, builder: HCToolbarAreaTheme.Builder) {
                avatarTheme?.let { builder.setAvatarTheme(it) }
            }

            @JvmStatic
            fun applyAvatar(avatarTheme: HCAvatarTheme?, builder: HCNotificationsTheme.Builder) {
                avatarTheme?.let { builder.setAvatarTheme(it) }
            }
        }
    }

    private companion object {
        val DARK_BACKGROUND = Color.parseColor("#16191D")
        val DARK_SURFACE = Color.parseColor("#23282E")
        val DARK_OUTLINE = Color.parseColor("#343B43")
    }
}
