/*
 * Holds the message list's colors as optional color resource ids. They are filled through a
 * Builder whose setters each store one id and return the same builder for chaining. build() passes
 * the builder to the private constructor, which reads every field once, so later builder changes
 * don't reach a built instance. LegacyThemeMapper resolves each non-null id with
 * ContextCompat.getColor and keeps the current default for each null one.
 */
package com.synevik.library.core.options.design

import androidx.annotation.ColorRes
import androidx.annotation.Keep

/**
 * The message list's colors in the legacy theme, as color resources; null keeps the default.
 */
@Deprecated("")
@Keep
class HCChatAreaTheme private constructor(builder: Builder) {
    /**
     * Resource ids, not ARGB values; null means the setter was never called.
     */
    @ColorRes val backgroundColor: Int? = builder.backgroundColor
    @ColorRes val incomingBubbleColor: Int? = builder.incomingBubbleColor
    @ColorRes val incomingBubbleTextColor: Int? = builder.incomingBubbleTextColor
    /**
     * When null, LegacyThemeMapper uses the resolved legacy main color for the outgoing bubble
     * instead, if that is set.
     */
    @ColorRes val outcomingBubbleColor: Int? = builder.outcomingBubbleColor
    @ColorRes val outcomingBubbleTextColor: Int? = builder.outcomingBubbleTextColor
    val avatarTheme: HCAvatarTheme? = builder.avatarTheme

    @Keep
    class Builder {
        var backgroundColor: Int? = null
        var incomingBubbleColor: Int? = null
        var incomingBubbleTextColor: Int? = null
        var outcomingBubbleColor: Int? = null
        var outcomingBubbleTextColor: Int? = null
        var avatarTheme: HCAvatarTheme? = null

        fun setBackgroundColor(@ColorRes color: Int): Builder = apply { backgroundColor = color }
        fun setIncomingBubbleColor(@ColorRes color: Int): Builder = apply { incomingBubbleColor = color }
        fun setIncomingBubbleTextColor(@ColorRes color: Int): Builder = apply { incomingBubbleTextColor = color }
        fun setOutcomingBubbleColor(@ColorRes color: Int): Builder = apply { outcomingBubbleColor = color }
        fun setOutcomingBubbleTextColor(@ColorRes color: Int): Builder = apply { outcomingBubbleTextColor = color }
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCChatAreaTheme = HCChatAreaTheme(this)
    }
}
