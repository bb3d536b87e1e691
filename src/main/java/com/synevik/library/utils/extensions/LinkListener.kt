/*
 * A pair of callbacks for a tap and a long press on a link, each given the message's optional
 * broadcast type and index.
 */
package com.synevik.library.utils.extensions

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.uri.Link

internal interface LinkListener {
    fun onLinkClick(link: Link, type: MessageModel.Broadcast.Type?, index: Int?)
    fun onLinkLongClick(link: Link, type: MessageModel.Broadcast.Type?, index: Int?)
}
