/*
 * Suspends until the string flow completes, copying each emitted string to the clipboard through
 * ClipboardCollector.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

internal class ClipboardCollectLaunch(private val flow: Flow<String>, private val fragment: HcChatFragment) {

    suspend fun run() {
        flow.collect(ClipboardCollector(fragment))
    }
}
