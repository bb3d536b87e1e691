package com.synevik.library.repository.models.mappers.messages.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.theme_controller.ThemeController
import io.noties.markwon.Markwon
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * Renders message text (markdown, with bare links made clickable) into styled text, and tells
 * whether a text is a lone emoji, which is shown large. parserContext is the side the parsed texts
 * are read from.
 */
internal class TextParsingTools(
    private val context: Context,
    private val themeController: ThemeController,
    val parserContext: MessageModel.From,
) {
    class Bundle(val spannable: Spannable, val emoji: Boolean)

    private val markwon: Markwon by lazy {
        Markwon.builder(context)
            .usePlugin(LinkifyPlugin.create())
            .build()
    }

    fun parse(text: String, from: MessageModel.From?): Bundle {
        val spannable = SpannableString(markwon.toMarkdown(text))
        return Bundle(spannable, EmojiUtils.getEmojiMapping(text) != null)
    }

    fun toSpannable(text: String, senderRole: MessageModel.From): Spannable = parse(text, senderRole).spannable
}
