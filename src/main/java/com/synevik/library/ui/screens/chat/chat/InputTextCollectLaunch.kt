/*
 * Suspends until the flow completes, sending each string to InputTextCollector for the fragment's
 * input view.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

internal class InputTextCollectLaunch(private val flow: Flow<String>, private val fragment: HcChatFragment) {

    suspend fun run() {
        flow.collect(InputTextCollector(fragment))
    }
}
