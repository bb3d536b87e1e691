/*
 * Handles a tap in the pre-chat link menu, where the item's action chooses between opening the
 * link and copying it. Other actions do nothing, and so does a tap once the fragment is detached.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.uri.Link

/** The link menu of the pre-chat form: open the link, or copy it. */
internal class PreChatLinkMenuAction(
    private val fragment: HcPreChatFragment,
    private val link: Link,
) : (BottomMenuDataItem) -> Unit {
    override fun invoke(item: BottomMenuDataItem) {
        val context = fragment.context ?: return
        when (item.action) {
            BottomMenuDataItem.Action.OPEN_LINK -> context.openUrl(link.value)
            BottomMenuDataItem.Action.COPY -> {
                // Without a clipboard service, the copy is dropped and no toast appears.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
                // The label only names the clip; the copied text is the link's value alone.
                clipboard.setPrimaryClip(ClipData.newPlainText("HCMessageText", link.value))
                context.showToast(string = R.string.hc_copied_to_clipboard)
            }
            else -> Unit
        }
    }
}
