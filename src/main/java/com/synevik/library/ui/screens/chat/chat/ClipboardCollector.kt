/*
 * Forwards every emitted string to the fragment's copyToClipboard, keeping no state between
 * emissions.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ClipboardCollector(private val fragment: HcChatFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.copyToClipboard(value)
    }
}
