/*
 * Handles taps in the chat's bottom menu. Only the end-chat action does anything: it asks the user
 * to confirm in a choice dialog built from the fragment's context and theme controller. Every
 * other action is ignored.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.ChoiceDialog

internal class ShowChatMenuListener(private val chatFragment: HcChatFragment) : BottomMenuController.Listener() {
    override fun onActionClick(position: Int, action: BottomMenuDataItem.Action) {
        when (action) {
            BottomMenuDataItem.Action.END_CHAT -> {
                val context = chatFragment.context
                val themeController = chatFragment.themeController
                // Deferred in a lambda so that ending the chat is left to the dialog rather than
                // run when the menu item is tapped.
                val onConfirm = { chatFragment.endChat() }
                // No dialog can be shown once the fragment is detached
                if (context != null) {
                    val title = context.getString(R.string.hc_end_chat_title)
                    val message = context.getString(R.string.hc_end_chat_message)
                    val positiveText = context.getString(R.string.hc_end_chat_confirm)
                    val negativeText = context.getString(R.string.hc_end_chat_cancel)
                    // The four strings are read from the fragment's context at tap time, so the
                    // dialog follows its current resources.
                    ChoiceDialog(context, title, message, themeController, positiveText, negativeText, onConfirm).show()
                }
            }
            else -> Unit
        }
    }
}
