package app.chat.holders

import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.utils.uri.Link

class SystemHolderLinkHandler(
    private val holder: SystemHolder,
    private val index: Int,
) : (Link) -> Unit {
    override fun invoke(link: Link) {
        // Both branches pass the same link to holder.b. Only the member called differs, and the
        // two trailing arguments are always null.
        when (index) {
            0 -> {
                holder.b.I3(
                    link,
                    null,
                    null
                )
            }
            else -> {
                holder.b.I0(
                    link,
                    null,
                    null
                )
            }
        }
    }
}
