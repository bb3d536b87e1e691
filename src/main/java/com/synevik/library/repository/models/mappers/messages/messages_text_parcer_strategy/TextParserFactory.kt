package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.models.messages.MessagePart

/**
 * Picks how a message text is parsed: system and tech messages by the system strategy, answers to
 * yes/no and date questions by theirs, everything else as plain text.
 */
internal class TextParserFactory(
    private val booleanStrategy: BooleanParserPlaceholderStrategy,
    private val dateStrategy: DateParserPlaceholderStrategy,
    private val systemStrategy: SystemParserPlaceholderStrategyI,
    val placeholderStrategy: DefaultParserPlaceholderStrategy,
) {
    private fun strategyFor(from: MessageModel.From?, botParameters: MessageModel.BotParameters?): PlaceholderStrategy = when {
        from == MessageModel.From.SYSTEM || from == MessageModel.From.TECH -> systemStrategy
        botParameters?.fieldType == FieldType.BOOLEAN -> booleanStrategy
        botParameters?.fieldType == FieldType.DATE -> dateStrategy
        else -> placeholderStrategy
    }

    fun parseText(
        message: MessageModel,
        text: String,
        from: MessageModel.From,
        botParameters: MessageModel.BotParameters?,
    ): List<MessagePart> = strategyFor(from, botParameters).parse(from, text, null)

    fun parseMessage(
        message: MessageModel,
        query: String,
        from: MessageModel.From,
        botParameters: MessageModel.BotParameters?,
    ): List<MessagePart> = parseText(message, query, from, botParameters)

    /** The text of a bot answer as it is shown, with its placeholder replaced. */
    fun parse(text: String, from: MessageModel.From?, botParameters: MessageModel.BotParameters?): String =
        when (botParameters?.fieldType) {
            FieldType.BOOLEAN -> booleanStrategy.replaceText(text)
            FieldType.DATE -> dateStrategy.replaceText(text)
            else -> text
        }
}
