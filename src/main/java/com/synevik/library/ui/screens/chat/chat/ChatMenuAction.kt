package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.showBottomMenuDialog
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.views.toolbar.chat.HCToolbarView

/**
 * kind 0 goes back; any other value opens the chat options menu.
 */
internal class ChatMenuAction(val toolbar: HCToolbarView, val fragment: HcChatFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                toolbar.context.hideKeyboard(null)
                fragment.popChildFragment()
            }
            else -> {
                // The keyboard is hidden in both branches before anything else appears on screen.
                toolbar.context.hideKeyboard(null)
                // Chat options menu; "end chat" is offered only for an open chat
                val builder = BottomMenuController.Menu.Builder()
                builder.title = fragment.context?.getString(R.string.hc_chat_options)
                val viewModel = fragment.viewModel
                val items = ArrayList<BottomMenuDataItem>()
                if (!viewModel.isNewChat && !viewModel.isClosedChat) {
                    items.add(BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.END_CHAT))
                }
                // For a new or closed chat the list is empty, but the menu is still built and
                // shown with only its title.
                builder.setItems(items)
                val menu = builder.build()
                showBottomMenuDialog(fragment.context, menu, fragment.themeController, ShowChatMenuListener(fragment))
            }
        }
    }
}
