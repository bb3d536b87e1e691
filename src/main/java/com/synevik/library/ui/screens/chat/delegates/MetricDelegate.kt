package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.ui.models.messages.MessageModel

/**
 * Counts what the customer does with a mass-mailing message: opened, clicked a link in it,
 * replied to it. The counts go to the automatic or the manual mailing by the message's broadcast.
 */
internal interface MetricDelegate {
    /** The mailing of the chat on screen; null when it is no mailing's chat. */
    var broadcast: MessageModel.Broadcast?

    fun sendMetrics()

    fun sendClickedMetric()

    fun sendRepliedMetric()

    fun reset()
}
