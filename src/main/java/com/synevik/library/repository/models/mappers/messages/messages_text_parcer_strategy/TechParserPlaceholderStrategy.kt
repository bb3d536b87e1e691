/*
 * Builds the parts shown for a system or tech message: placeholders in the body are resolved
 * through the agent provider, and the resulting text comes before any attachments passed in.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import android.content.Context
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.logger.HcLogger

/**
 * System and tech texts name people by placeholder: {agent:<id>} becomes that agent's name and
 * {customer} the customer's. The result is one system part, followed by the attachments.
 */
internal class TechParserPlaceholderStrategy(
    private val context: Context,
    private val agentModelProvider: IAgentModelProvider,
    private val logger: HcLogger,
) : SystemParserPlaceholderStrategyI {

    override fun parse(from: MessageModel.From?, body: String?, attachments: List<MessagePart>?): List<MessagePart> {
        val parts = mutableListOf<MessagePart>()
        // A null or blank body adds no system part, so the result holds only the attachments, or
        // nothing when those are null.
        if (!body.isNullOrBlank()) {
            // The captured digits go through toIntOrNull, so "{agent:12}" asks for agent 12 and an
            // id too large for Int is passed as null; with no customer, its placeholder becomes an
            // empty string.
            val text = AGENT.replace(body) { match ->
                agentModelProvider.getAgentModel(match.groupValues[1].toIntOrNull()).name
            }.replace(CUSTOMER, agentModelProvider.getCustomer()?.name.orEmpty())
            logger.debug("TechParser", "parsed system text")
            parts += MessagePart.System(text)
        }
        attachments?.let { parts.addAll(it) }
        return parts
    }

    private companion object {
        val AGENT = Regex("\\{agent:(\\d+)\\}")
        const val CUSTOMER = "{customer}"
    }
}
