package app.chat.holders

import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.utils.uri.Link

internal class SystemHolderLinkHandler(
    private val holder: SystemHolder,
    private val index: Int,
) : (Link) -> Unit {
    override fun invoke(link: Link) {
        // Both branches pass the same link to holder.listener. Only the member called differs, and the
        // two trailing arguments are always null.
        when (index) {
            0 -> {
                holder.listener.onLinkClick(
                    link,
                    null,
                    null
                )
            }
            else -> {
                holder.listener.onLinkLongClick(
                    link,
                    null,
                    null
                )
            }
        }
    }
}
