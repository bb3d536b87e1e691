/*
 * Holds deferred chat UI steps, run later through a Handler, for example from
 * ChatButtonClickListener. Kinds 0 and 1 focus the input or open the media picker, but only if the
 * fragment is still visible when the step runs. Kind 2 shows the loading footer. Kind 3 hides it,
 * redraws item decorations and reveals the list. Any other kind hides the footer and redraws
 * decorations without changing visibility.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet

internal class ChatDelayedAction(val fragment: HcChatFragment, val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (fragment.isVisible) {
                    val input = fragment.binding!!.inputView
                    input.focusInput()
                }
            }
            1 -> {
                if (fragment.isVisible) {
                    // The picker is shown in the child fragment manager, tagged with its class
                    // simple name.
                    MediaPickerBottomSheet().show(fragment.childFragmentManager, MediaPickerBottomSheet::class.simpleName)
                }
            }
            2 -> {
                fragment.messagesAdapter.setLoadingFooter(true)
            }
            3 -> {
                fragment.messagesAdapter.setLoadingFooter(false)
                fragment.binding!!.messagesList.invalidateItemDecorations()
                fragment.binding!!.messagesList.visibility = View.VISIBLE
            }
            else -> {
                fragment.messagesAdapter.setLoadingFooter(false)
                fragment.binding!!.messagesList.invalidateItemDecorations()
            }
        }
    }
}
