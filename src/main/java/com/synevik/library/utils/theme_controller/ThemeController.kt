/*
 * Resolves the colors, message themes and drawables the chat views need from the current HCTheme.
 * applyTheme stores the theme, copies its section colors into colorDelegate and clears the three
 * cached message themes. The getters then read colorDelegate. When the theme uses a custom main
 * color, they replace colors that share a brightnessGroup with their background. getMessageTheme
 * caches one result each for special, outgoing and incoming messages until the next applyTheme.
 * The init block applies the provider's theme, so theme and colorDelegate are set before any
 * getter runs.
 */
package com.synevik.library.utils.theme_controller

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.utils.extensions.adjustedColor
import com.synevik.library.utils.extensions.brightnessGroup
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.extensions.textColorFor
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.views.messages.HcMessageView
import top.defaults.drawabletoolbox.DrawableBuilder

class ThemeController constructor(
    val context: Context,
    defaultProvider: DefaultThemeProvider
)
{
    interface DefaultThemeProvider
    {
        fun getTheme(): HCTheme

        companion object
        {
            // Builds a new DEFAULT-type theme on every getTheme call, with only the main color
            // set.
            val default: DefaultThemeProvider = object : DefaultThemeProvider {
                override fun getTheme(): HCTheme {
                    return HCTheme.Builder(HCTheme.Type.DEFAULT)
                        .setMainColor(HcColorDelegate.DEFAULT_MAIN_COLOR)
                        .build()
                }
            }
        }
    }

    interface Listener

    class VideoPreviewTheme

    fun getAdjustedColor(@ColorInt color: Int): Int
    {
        // With a custom main color, the main color is returned unless it shares a brightnessGroup
        // with the given color; without one, the given color's adjustedColor is returned.
        return if (theme.usesCustomMainColor()) contrastColor(getMainColor(), color) else color.adjustedColor
    }

    fun createCardTitleDescriptionTheme(): HCTheme.CardTitleDescriptionTheme {
        // The card sits on the chat background with a custom main color and on the incoming bubble
        // color otherwise; title and description both take that color's textColorFor.
        val cardColor = if (theme.usesCustomMainColor()) {
            colorDelegate.chatAreaBackgroundColor
        } else {
            colorDelegate.chatAreaIncomingBubbleColor
        }
        return HCTheme.CardTitleDescriptionTheme(
            titleColor = cardColor.textColorFor,
            titleAccentColor = getAdjustedTextColor(cardColor),
            descriptionColor = cardColor.textColorFor,
            backgroundColor = cardColor,
        )
    }

    fun getAdjustedTextColor(@ColorInt color: Int): Int {
        // Same rule as getAdjustedColor, except that the branch without a custom main color
        // returns textColorFor instead of adjustedColor.
        return if (theme.usesCustomMainColor()) contrastColor(getMainColor(), color) else color.textColorFor
    }

    fun getFileBackgroundColor(outcoming: Boolean, isSpecial: Boolean): Int {
        val chatAreaTheme = theme.chatArea
        return when {
            // isSpecial is checked first, so a special file gets the fixed background even in an
            // outgoing message.
            isSpecial -> HcColorDelegate.FILE_SPECIAL_BACKGROUND_COLOR
            // Reads theme.chatArea.usesCustomMainColor, a separate flag from the
            // theme.usesCustomMainColor() that the other getters use.
            chatAreaTheme.usesCustomMainColor -> {
                when {
                    // An outgoing file on a custom main color uses the text color derived from the
                    // main color as its background.
                    outcoming -> colorDelegate.chatAreaMainColorPrimaryTextColor
                    else -> {
                        val mainColor = getMainColor()
                        val incomingColor = colorDelegate.chatAreaBackgroundColor
                        contrastColor(mainColor, incomingColor)
                    }
                }
            }
            else -> {
                if (outcoming) {
                    colorDelegate.chatAreaOutcomingFileBackgroundColor
                } else {
                    colorDelegate.chatAreaIncomingFileBackgroundColor
                }
            }
        }
    }


    fun applyTheme(theme: HCTheme) {
        // Stored first, because the getters and the checks below read the theme's flags.
        this.theme = theme
        with(colorDelegate) {
            mainColor = theme.mainColor
            chatAreaMainColorPrimaryTextColor = theme.mainColor.textColorFor
            chatAreaMainColorPrimaryIconColor = theme.mainColor.textColorFor
            theme.chatArea.run {
                chatAreaAdditionalMessagesBackgroundColor = additionalMessagesBackgroundColor
                chatAreaBackgroundColor = backgroundColor
                chatAreaSystemMessageColor = systemMessageColor
                chatAreaTimeTextColor = timeTextColor
                chatAreaOutcomingBubbleColor = outcomingBubbleColor
                chatAreaIncomingBubbleColor = incomingBubbleColor
                // With a custom main color, both fab-down backgrounds always follow the outgoing
                // bubble; otherwise the theme's value is used, falling back to the outgoing bubble
                // color when it is null.
                chatAreaFabDownBackgroundColor = if (usesCustomMainColor) {
                    outcomingBubbleColor
                } else {
                    fabDownBackgroundColor ?: outcomingBubbleColor
                }
                messageAreaFabDownBatchBackgroundColor = if (usesCustomMainColor) {
                    outcomingBubbleColor
                } else {
                    fabDownBatchBackgroundColor ?: outcomingBubbleColor
                }
                // Must stay after messageAreaFabDownBatchBackgroundColor is assigned above,
                // because both branches derive the text color from that field.
                messageAreaFabDownTextColor = if (usesCustomMainColor) {
                    messageAreaFabDownBatchBackgroundColor.textColorFor
                } else {
                    fabDownBatchTextColor ?: messageAreaFabDownBatchBackgroundColor.textColorFor
                }
                chatAreaAuthorNameColor = authorNameColor
                chatAreaProgressViewsColor = progressViewsColor
                chatAreaIncomingBubbleLinkColor = incomingBubbleLinkColor
                chatAreaIncomingBubbleTextColor = incomingBubbleTextColor
                chatAreaIncomingMarkdownCodeTextColor = incomingMarkdownCodeTextColor
                chatAreaIncomingMarkdownCodeBackgroundColor = incomingMarkdownCodeBackgroundColor
                chatAreaIncomingBlockQuoteColor = incomingBlockQuoteColor
                chatAreaOutcomingBubbleTextColor = outcomingBubbleTextColor
                chatAreaOutcomingBubbleLinkColor = outcomingBubbleLinkColor
                chatAreaOutcomingMarkdownCodeTextColor = outcomingMarkdownCodeTextColor
                chatAreaOutcomingMarkdownCodeBackgroundColor = outcomingMarkdownCodeBackgroundColor
                chatAreaOutcomingBlockQuoteColor = outcomingBlockQuoteColor
                chatAreaOutcomingFileTextColor = outcomingFileTextColor
                chatAreaIncomingFileTextColor = incomingFileTextColor
                chatAreaIncomingFileBackgroundColor = incomingFileBackgroundColor
                chatAreaOutcomingFileBackgroundColor = outcomingFileBackgroundColor
                chatAreaOutcomingFileIconColor = outcomingFileIconColor
                chatAreaIncomingFileIconColor = incomingFileIconColor
                chatAreaAttachmentIconsColor = attachmentIconsColor
            }
            theme.toolbarArea.run {
                toolbarAreaBackgroundColor = backgroundColor
                toolbarAreaToolbarOutline = outlineColor
            }
            theme.preChatTheme.run {
                preChatThemeBackgroundColor = backgroundColor
            }
            theme.messageArea.run {
                messageAreaInputFieldTextColor = inputFieldTextColor
                messageAreaInputFieldTextHintColor = inputFieldTextHintColor
                messageAreaMessageMenuSummaryTextColor = messageMenuSummaryTextColor
                messageAreaMessageMenuTextColor = messageMenuTextColor
                messageAreaMessageMenuIconColor = messageMenuIconColor
                messageAreaOutlineColor = outlineColor
                messageAreaMessageMenuBackgroundColor = messageMenuBackgroundColor
                messageAreaMessageMenuBackgroundColor = messageMenuBackgroundColor
                messageAreaBackgroundColor = backgroundColor
                messageAreaButtonTextColor = buttonTextColor
            }
            theme.systemAlerts.run {
                systemAlertsToastsBackgroundColor = toastsBackgroundColor
                systemAlertsToastsTextColor = toastsTextColor
                systemAlertsBackgroundColor = backgroundColor
                systemAlertsMessageTextColor = messageTextColor
                systemAlertsCancelTextColor = cancelButtonTextColor
                systemAlertsOkTextColor = acceptButtonTextColor
                // Inside this block, theme is the parameter, so a custom main color tints radio
                // buttons with the new main color; otherwise the tint is the alert background's
                // adjustedColor.
                systemAlertsRadioButtonTint = if (usesCustomMainColor) {
                    theme.mainColor
                } else {
                    backgroundColor.adjustedColor
                }
            }
        }
        // Cleared so the next getMessageTheme call rebuilds from the colors just copied; writing
        // colorDelegate fields directly does not clear them.
        cachedSpecialTheme = null
        cachedOutcomingTheme = null
        cachedIncomingTheme = null
    }

    fun getMainColor(): Int {
        return colorDelegate.mainColor
    }

    fun getFileTextColor(outcoming: Boolean, isSpecial: Boolean): Int {
        val chatAreaTheme = theme.chatArea
        return when {
            isSpecial -> HcColorDelegate.FILE_SPECIAL_TEXT_COLOR
            chatAreaTheme.usesCustomMainColor -> {
                when {
                    outcoming -> colorDelegate.chatAreaMainColorPrimaryTextColor
                    else -> {
                        val mainColor = getMainColor()
                        val incomingColor = colorDelegate.chatAreaBackgroundColor
                        // Unlike contrastColor, a same-brightness clash here falls back to the
                        // background's textColorFor rather than to its adjustedColor.
                        when (mainColor.brightnessGroup == incomingColor.brightnessGroup) {
                            true -> incomingColor.textColorFor
                            false -> mainColor
                        }
                    }
                }
            }
            else -> {
                if (outcoming) {
                    colorDelegate.chatAreaOutcomingFileTextColor
                } else {
                    colorDelegate.chatAreaIncomingFileTextColor
                }
            }
        }
    }

    fun createFileBackgroundDrawable(outcoming: Boolean, isSpecial: Boolean): Drawable {
        // Strokes the file background color around the drawable instead of filling with it; see
        // buildOutlinedDrawable.
        return buildOutlinedDrawable(this, getFileBackgroundColor(outcoming, isSpecial))
    }

    fun createDefaultDrawable(): Drawable {
        // Uses the incoming, non-special file background as the ripple color over an unstroked
        // rectangle with 5 dp corners.
        val rippleColor = getFileBackgroundColor(outcoming = false, isSpecial = false)
        return DrawableBuilder()
            .rectangle()
            .strokeWidth(0)
            .cornerRadius(context.dpToPxInt(5))
            .ripple()
            .rippleColor(rippleColor)
            .build()
    }

    /**
     * Returns the cached theme for the requested kind when there is one; otherwise derives every
     * color, stores the result and returns it.
     */
    internal fun getMessageTheme(outcoming: Boolean, isSpecial: Boolean): HcMessageView.Theme {
        var textColor: Int
        var linkColor: Int
        var codeTextColor: Int
        var codeBackgroundColor: Int
        var blockQuoteColor: Int
        var fileTextColor = 0
        when {
            // isSpecial wins over outcoming, so outcoming = true with isSpecial = true returns and
            // fills cachedSpecialTheme.
            isSpecial -> {
                cachedSpecialTheme?.let { return it }
                textColor = HcColorDelegate.SPECIAL_MESSAGE_BACKGROUND_COLOR.textColorFor
                // The link goes through getAdjustedTextColor, so it follows the custom-main-color
                // rule against the fixed special background.
                linkColor = getAdjustedTextColor(HcColorDelegate.SPECIAL_MESSAGE_BACKGROUND_COLOR)
                codeTextColor = HcColorDelegate.SPECIAL_MESSAGE_CODE_TEXT_COLOR
                codeBackgroundColor = HcColorDelegate.SPECIAL_MESSAGE_CODE_BACKGROUND_COLOR
                blockQuoteColor = HcColorDelegate.SPECIAL_MESSAGE_BLOCK_QUOTE_COLOR
            }
            else -> {
                if (outcoming) {
                    cachedOutcomingTheme?.let { return it }
                } else {
                    cachedIncomingTheme?.let { return it }
                }
                // Bubble color of the requested side; the brightness checks below compare against
                // it.
                val backgroundColor: Int = if (outcoming) {
                    colorDelegate.chatAreaOutcomingBubbleColor
                } else {
                    colorDelegate.chatAreaIncomingBubbleColor
                }
                // Falls back to a readable text color when it would blend into the bubble.
                val dominantColor: Int = colorDelegate.chatAreaMainColorPrimaryTextColor.let { color ->
                    if (color.brightnessGroup == backgroundColor.brightnessGroup) backgroundColor.textColorFor else color
                }
                when {
                    // With a custom main color, every outgoing color is dominantColor, and the
                    // code background is that color at half alpha. Incoming colors come from the
                    // theme, except the link, which becomes the bubble's textColorFor when it
                    // shares the bubble's brightnessGroup.
                    theme.usesCustomMainColor() -> {
                        textColor = if (outcoming) {
                            dominantColor
                        } else {
                            colorDelegate.chatAreaIncomingBubbleTextColor
                        }
                        linkColor = if (outcoming) {
                            dominantColor
                        } else {
                            colorDelegate.chatAreaIncomingBubbleLinkColor.let { color ->
                                if (color.brightnessGroup == backgroundColor.brightnessGroup) backgroundColor.textColorFor else color
                            }
                        }
                        codeTextColor = if (outcoming) {
                            dominantColor
                        } else {
                            colorDelegate.chatAreaIncomingMarkdownCodeTextColor
                        }
                        codeBackgroundColor = if (outcoming) {
                            withAlpha(0.5f, dominantColor)
                        } else {
                            colorDelegate.chatAreaIncomingMarkdownCodeBackgroundColor
                        }
                        blockQuoteColor = if (outcoming) {
                            dominantColor
                        } else {
                            colorDelegate.chatAreaIncomingBlockQuoteColor
                        }
                        fileTextColor = if (outcoming) {
                            dominantColor
                        } else {
                            colorDelegate.chatAreaIncomingFileTextColor
                        }
                    }
                    else -> {
                        // Without a custom main color, each field maps directly to the matching
                        // outgoing or incoming color in colorDelegate.
                        textColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingBubbleTextColor
                        } else {
                            colorDelegate.chatAreaIncomingBubbleTextColor
                        }
                        linkColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingBubbleLinkColor
                        } else {
                            colorDelegate.chatAreaIncomingBubbleLinkColor
                        }
                        codeTextColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingMarkdownCodeTextColor
                        } else {
                            colorDelegate.chatAreaIncomingMarkdownCodeTextColor
                        }
                        codeBackgroundColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingMarkdownCodeBackgroundColor
                        } else {
                            colorDelegate.chatAreaIncomingMarkdownCodeBackgroundColor
                        }
                        blockQuoteColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingBlockQuoteColor
                        } else {
                            colorDelegate.chatAreaIncomingBlockQuoteColor
                        }
                        fileTextColor = if (outcoming) {
                            colorDelegate.chatAreaOutcomingFileTextColor
                        } else {
                            colorDelegate.chatAreaIncomingFileTextColor
                        }
                    }
                }
            }
        }
        return HcMessageView.Theme(
            textColor = textColor,
            linkColor = linkColor,
            codeTextColor = codeTextColor,
            codeBackgroundColor = codeBackgroundColor,
            accentColor = blockQuoteColor,
        ).also {
            // Uses the same order of checks as above, so the result lands in the cache it was read
            // from.
            when {
                isSpecial -> cachedSpecialTheme = it
                outcoming -> cachedOutcomingTheme = it
                else -> cachedIncomingTheme = it
            }
        }
    }

    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, and init calls applyTheme, which writes into this delegate.
     */
    val colorDelegate = HcColorDelegate(context)

    /** The same colours, under the name the views use. */
    val colors: HcColorDelegate get() = colorDelegate

    /**
     * Like colorDelegate, the caches are initialized before init runs, so applyTheme's reset acts
     * on fields that already exist.
     */
    private var cachedSpecialTheme: HcMessageView.Theme? = null
    private var cachedOutcomingTheme: HcMessageView.Theme? = null
    private var cachedIncomingTheme: HcMessageView.Theme? = null

    lateinit var theme: HCTheme

    /**
     * Runs after colorDelegate and the caches are initialized, and fills the lateinit theme
     * through applyTheme.
     */
    init {
        applyTheme(defaultProvider.getTheme())
        theme = defaultProvider.getTheme()
    }

    internal companion object {
        // Uses an adjusted variant of the second color when both have the same brightness.
        fun contrastColor(@ColorInt mainColor: Int, @ColorInt incomingColor: Int): Int {
            // Keeps the main color when its brightnessGroup differs from the other color's; on a
            // match, the other color's adjustedColor is returned instead.
            return if (mainColor.brightnessGroup == incomingColor.brightnessGroup) {
                incomingColor.adjustedColor
            } else {
                mainColor
            }
        }

        fun buildOutlinedDrawable(controller: ThemeController, @ColorInt color: Int): Drawable {
            // The ripple is the given color at half alpha, the 1.5 dp stroke uses the full color,
            // and no fill color is set.
            val whiteColor = withAlpha(0.5f, color)
            return DrawableBuilder()
                .rectangle()
                .strokeWidth(controller.context.dpToPx(1.5f))
                .cornerRadius(controller.context.dpToPxInt(5))
                .strokeColor(color)
                .rippleColor(whiteColor)
                .ripple()
                .build()
        }

        fun buildSolidDrawable(controller: ThemeController, @ColorInt color: Int): Drawable {
            // Filled, unstroked counterpart to buildOutlinedDrawable, with the same 5 dp corners.
            return DrawableBuilder()
                .rectangle()
                .strokeWidth(0)
                .cornerRadius(controller.context.dpToPxInt(5))
                .solidColor(color)
                .build()
        }
    }
}
