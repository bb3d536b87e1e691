package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools

/**
 * A yes/no answer to a bot: "true" and "false" are shown as the localized words of
 * replacementData.
 */
internal class BooleanParserPlaceholderStrategy(
    parsingTools: TextParsingTools,
    private val replacementData: Map<String, String>,
) : DefaultParserPlaceholderStrategy(parsingTools) {

    override fun replace(body: String): String = replacementData[body.trim()] ?: body
}
