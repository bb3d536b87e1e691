/*
 * Replaces the input view's text with each emitted string, so the latest emission wins.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.FlowCollector

internal class InputTextCollector(private val fragment: HcChatFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.binding.inputView.setText(value)
    }
}
