/*
 * Turns a debug menu pick into a debug message. The text is read from the view model at the moment
 * of the pick and emitted into its refresh flow.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import androidx.lifecycle.lifecycleScope
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.views.debug.DebugView
import kotlinx.coroutines.launch

/** A picked debug entry shows the data it names in the chat, as a debug message. */
internal class ShowDebugMenuListener(private val warden: ChatWarden) : DebugView.Listener {

    override fun onDebugItemSelected(type: String?) {
        val viewModel = warden.viewModel
        // An unknown or null type returns here, before any coroutine starts, so nothing is
        // emitted.
        val text = when (type) {
            "MENU_SHOW_USER_DATA_VALUE" -> viewModel.userModel.toString()
            "MENU_SHOW_SDK_DATA" -> viewModel.settingsRepo.getConfig().toString()
            "MENU_SHOW_CONNECTION_STATUS" -> viewModel.socketStatus.value.toString()
            else -> return
        }
        // emit suspends, so it runs in the owner's lifecycle scope and is cancelled with it.
        warden.lifecycleOwner.lifecycleScope.launch {
            viewModel.refreshRequestFlow.emit(MessageViewState.DebugMessage(MessageModel(text = text)))
        }
    }
}
