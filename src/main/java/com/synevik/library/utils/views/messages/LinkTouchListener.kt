/*
 * Routes link events from a text part to that part's listener. The action code fixed at
 * construction chooses the case: 0 is a click, 1 is a long click, and any other value records
 * whether a long press landed on a link.
 */
package com.synevik.library.utils.views.messages

import com.synevik.library.utils.uri.Link

internal class LinkTouchListener(
    private val textPartView: HcTextPartView,
    private val action: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (action) {
            0 -> {
                val link = p1 as Link
                val listener =
                    textPartView.textListener ?: return
                listener.onLinkClick(link)
            }
            1 -> {
                val link = p1 as Link
                val listener =
                    textPartView.textListener ?: return
                listener.onLinkLongClick(link)
            }
            else -> {
                textPartView.wasLongPressRegisteredOnLink = p1 as Boolean
            }
        }
    }
}
