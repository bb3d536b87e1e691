/*
 * Holds every message-list color as a plain ARGB int, copied once from a Builder in the private
 * constructor. Builder properties are public vars with preset defaults, and only a few have
 * chaining setters. HCTheme assigns others directly, such as outcomingBubbleColor,
 * progressViewsColor and incomingBubbleLinkColor, so they follow its main color. The two
 * HcThemeItem properties are not taken from the builder but written afterwards by
 * HCTheme.invalidate. DEFAULT_MAIN_COLOR in the companion is the shared default accent that the
 * other area builders and HCTheme.Builder start from.
 */
package com.synevik.library.core.options.theme

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.core.options.design.HcThemeItem

/**
 * The colors of the message list: background, bubbles (incoming and outgoing: text, links, code,
 * quotes, files), system messages, times, author names, progress views and the scroll-down
 * button. Null button colors follow the outgoing bubble.
 */
@Keep
class HCChatAreaTheme private constructor(builder: Builder) : HcThemeItem {
    /**
     * Types are inferred from the builder's non-null defaults, so these are Int, not Int?.
     */
    @ColorInt val backgroundColor = builder.backgroundColor
    @ColorInt val additionalMessagesBackgroundColor = builder.additionalMessagesBackgroundColor
    @ColorInt val systemMessageColor = builder.systemMessageColor
    @ColorInt val timeTextColor = builder.timeTextColor
    @ColorInt val authorNameColor = builder.authorNameColor
    @ColorInt val progressViewsColor = builder.progressViewsColor
    @ColorInt val attachmentIconsColor = builder.attachmentIconsColor
    @ColorInt val incomingBubbleColor = builder.incomingBubbleColor
    @ColorInt val incomingBubbleTextColor = builder.incomingBubbleTextColor
    @ColorInt val incomingBubbleLinkColor = builder.incomingBubbleLinkColor
    @ColorInt val incomingMarkdownCodeTextColor = builder.incomingMarkdownCodeTextColor
    @ColorInt val incomingMarkdownCodeBackgroundColor = builder.incomingMarkdownCodeBackgroundColor
    @ColorInt val incomingBlockQuoteColor = builder.incomingBlockQuoteColor
    @ColorInt val incomingFileTextColor = builder.incomingFileTextColor
    @ColorInt val incomingFileBackgroundColor = builder.incomingFileBackgroundColor
    @ColorInt val incomingFileIconColor = builder.incomingFileIconColor
    @ColorInt val outcomingBubbleColor = builder.outcomingBubbleColor
    @ColorInt val outcomingBubbleTextColor = builder.outcomingBubbleTextColor
    @ColorInt val outcomingBubbleLinkColor = builder.outcomingBubbleLinkColor
    @ColorInt val outcomingMarkdownCodeTextColor = builder.outcomingMarkdownCodeTextColor
    @ColorInt val outcomingMarkdownCodeBackgroundColor = builder.outcomingMarkdownCodeBackgroundColor
    @ColorInt val outcomingBlockQuoteColor = builder.outcomingBlockQuoteColor
    @ColorInt val outcomingFileTextColor = builder.outcomingFileTextColor
    @ColorInt val outcomingFileBackgroundColor = builder.outcomingFileBackgroundColor
    @ColorInt val outcomingFileIconColor = builder.outcomingFileIconColor
    /**
     * The three scroll-down button colors stay null unless the builder vars are assigned directly;
     * the Builder has no setters for them.
     */
    @ColorInt val fabDownBackgroundColor: Int? = builder.fabDownBackgroundColor
    @ColorInt val fabDownBatchBackgroundColor: Int? = builder.fabDownBatchBackgroundColor
    @ColorInt val fabDownBatchTextColor: Int? = builder.fabDownBatchTextColor
    /**
     * Never null: the builder starts with a default HCAvatarTheme, and HCTheme replaces it only
     * when its own avatar theme was set.
     */
    val avatarTheme: HCAvatarTheme = builder.avatarTheme

    /**
     * Start as null and false on every instance. HCTheme.invalidate then sets usesCustomMainColor
     * to the theme's flag, and sets customMainColor to its mainColor only when that flag is true,
     * null otherwise.
     */
    override var customMainColor: Int? = null
    override var usesCustomMainColor: Boolean = false

    @Keep
    class Builder {
        /**
         * Each Builder parses its default color strings anew with Color.parseColor when it is
         * created.
         */
        var backgroundColor = Color.WHITE
        var additionalMessagesBackgroundColor = Color.parseColor("#F4F6F8")
        var systemMessageColor = Color.parseColor("#8E9AA6")
        var timeTextColor = Color.parseColor("#8E9AA6")
        var authorNameColor = Color.parseColor("#5F6B77")
        /**
         * Defaults to DEFAULT_MAIN_COLOR, as do incomingBubbleLinkColor and outcomingBubbleColor.
         * HCTheme's default chat area overwrites all three with its mainColor, which is the same
         * value unless setMainColor was called.
         */
        var progressViewsColor = DEFAULT_MAIN_COLOR
        var attachmentIconsColor = Color.parseColor("#8E9AA6")
        var incomingBubbleColor = Color.parseColor("#F1F3F5")
        var incomingBubbleTextColor = Color.parseColor("#222B33")
        var incomingBubbleLinkColor = DEFAULT_MAIN_COLOR
        var incomingMarkdownCodeTextColor = Color.parseColor("#222B33")
        var incomingMarkdownCodeBackgroundColor = Color.parseColor("#E1E5EA")
        var incomingBlockQuoteColor = Color.parseColor("#C4CCD4")
        var incomingFileTextColor = Color.parseColor("#222B33")
        var incomingFileBackgroundColor = Color.parseColor("#E1E5EA")
        var incomingFileIconColor = Color.parseColor("#5F6B77")
        var outcomingBubbleColor = DEFAULT_MAIN_COLOR
        var outcomingBubbleTextColor = Color.WHITE
        var outcomingBubbleLinkColor = Color.WHITE
        var outcomingMarkdownCodeTextColor = Color.WHITE
        var outcomingMarkdownCodeBackgroundColor = Color.parseColor("#1F5FB8")
        var outcomingBlockQuoteColor = Color.WHITE
        var outcomingFileTextColor = Color.WHITE
        var outcomingFileBackgroundColor = Color.parseColor("#1F5FB8")
        var outcomingFileIconColor = Color.WHITE
        var fabDownBackgroundColor: Int? = null
        var fabDownBatchBackgroundColor: Int? = null
        var fabDownBatchTextColor: Int? = null
        /**
         * Built per Builder, so two builders don't share a default avatar instance.
         */
        var avatarTheme: HCAvatarTheme = HCAvatarTheme.Builder().build()

        /**
         * Each setter stores one value and returns this builder, which lets HCTheme chain its dark
         * colors in one expression.
         */
        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }
        fun setIncomingBubbleColor(@ColorInt color: Int): Builder = apply { incomingBubbleColor = color }
        fun setIncomingBubbleTextColor(@ColorInt color: Int): Builder = apply { incomingBubbleTextColor = color }
        fun setOutcomingBubbleColor(@ColorInt color: Int): Builder = apply { outcomingBubbleColor = color }
        fun setOutcomingBubbleTextColor(@ColorInt color: Int): Builder = apply { outcomingBubbleTextColor = color }
        fun setSystemMessageColor(@ColorInt color: Int): Builder = apply { systemMessageColor = color }
        fun setTimeTextColor(@ColorInt color: Int): Builder = apply { timeTextColor = color }
        fun setAvatarTheme(theme: HCAvatarTheme): Builder = apply { avatarTheme = theme }

        fun build(): HCChatAreaTheme = HCChatAreaTheme(this)
    }

    /**
     * Initialized once with the class. Color.parseColor throws IllegalArgumentException for a
     * string it can't parse, so a bad literal here fails as soon as the class is first used.
     */
    companion object {
        @ColorInt
        val DEFAULT_MAIN_COLOR = Color.parseColor("#2F80ED")
    }
}
