/*
 * Acts as one factory lambda that builds a different chat fragment member for each kind. Kind 0
 * ends the chat and returns Unit. Kind 2 and the default kind return whatever closeChat or
 * readArguments return. Kinds 1 and 3 to 7 build helpers from the fragment: a downloader, a scroll
 * listener, Koin parameters, a view holder factory, a typing watcher and the messages adapter.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import com.synevik.library.ui.screens.chat.chat.adapters.MessagesAdapter
import com.synevik.library.utils.text.ThrottleTypingWatcher
import com.synevik.library.utils.upload_download.DownloaderDelegate
import org.koin.core.parameter.parametersOf

internal class ChatLazyProvider(val fragment: HcChatFragment, val kind: Int): () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.viewModel.endChat()
            Unit
        }
        1 -> { DownloaderDelegate(fragment.context, fragment.logger) }
        2 -> { fragment.closeChat() }
        3 -> { HcChatEndlessScrollListener(fragment) }
        // Passes the Koin injection parameters in a fixed order: lifecycle owner, binding, view
        // model, fragment.
        4 -> { parametersOf(fragment.viewLifecycleOwner, fragment.binding!!, fragment.viewModel, fragment) }
        5 -> { ChatViewHolderFactory(fragment) }
        6 -> { ThrottleTypingWatcher(CreateThrottleTypingWatcherListener(fragment)) }
        7 -> {
            val binding = fragment.binding!!
            val config = fragment.viewModel.settingsRepo.getConfig()
            // Reads fragment.viewHolderFactory, so that must be available when the adapter is
            // built.
            MessagesAdapter(
                binding.messagesList,
                config.isBrandingVisible,
                fragment.viewHolderFactory
            )
        }
        else -> { fragment.readArguments() }
    }
}
