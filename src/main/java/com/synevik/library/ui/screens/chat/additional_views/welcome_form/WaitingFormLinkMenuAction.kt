/*
 * Runs the action picked in a bottom menu for one link of the waiting form. Opening goes through
 * the fragment's openLink, and copying puts the link's value on the clipboard and confirms with a
 * toast.
 */
package com.synevik.library.ui.screens.chat.additional_views.welcome_form

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.uri.Link

/** The waiting form's link menu: open the link, or copy it. */
internal class WaitingFormLinkMenuAction(
    private val fragment: HCWaitingMessageFormFragment,
    private val link: Link,
) : (BottomMenuDataItem) -> Unit {
    /**
     * Actions other than open and copy are ignored.
     */
    override fun invoke(item: BottomMenuDataItem) {
        when (item.action) {
            BottomMenuDataItem.Action.OPEN_LINK -> fragment.openLink(link)
            BottomMenuDataItem.Action.COPY -> {
                // A detached fragment or a missing clipboard service ends the copy silently, with
                // no toast.
                val context = fragment.context ?: return
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
                clipboard.setPrimaryClip(ClipData.newPlainText("HCMessageText", link.value))
                context.showToast(string = R.string.hc_copied_to_clipboard)
            }
            else -> Unit
        }
    }
}
