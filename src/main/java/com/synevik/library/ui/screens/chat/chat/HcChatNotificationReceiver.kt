/*
 * Lets the open chat claim push notifications meant for it: when the intent's data names the chat
 * the fragment shows, the result code is set to 0.
 */
package com.synevik.library.ui.screens.chat.chat

import android.content.Context
import android.content.Intent
import com.synevik.library.core.HcNotificationResultReceiver
import com.synevik.library.repository.models.push.HCPushDataModel

internal class HcChatNotificationReceiver(
    private val fragment: HcChatFragment,
) : HcNotificationResultReceiver(null) {

    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getParcelableExtra<HCPushDataModel>("data")
            ?: return
        val newChatId = data.chatId
        val viewModel = fragment.viewModel
        val currentChatId = viewModel.chatId
        // A chat id of 0 or below never matches, so with no chat open the result code is left as
        // it was. A missing data extra returns even earlier.
        if (currentChatId > 0 && newChatId == currentChatId) {
            resultCode = 0
        }
    }
}
