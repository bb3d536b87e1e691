package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

/**
 * Parses the texts of system and tech messages ("{agent} joined the chat").
 */
internal interface SystemParserPlaceholderStrategyI : PlaceholderStrategy
