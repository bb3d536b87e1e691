/*
 * An input strategy that ignores every answer; show and cancelTyping are inherited unchanged from
 * InputStrategy.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri

internal class DebugPanelStrategy protected constructor() : InputStrategy(
    // Both arguments are null, so constructing this class always fails
    warden = null as ChatWarden,
    state = null as ChatWardenState,
) {

    /**
     * Empty body: no message is sent, the input is not cleared and no typing emulation starts.
     */
    override fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
    }
}
