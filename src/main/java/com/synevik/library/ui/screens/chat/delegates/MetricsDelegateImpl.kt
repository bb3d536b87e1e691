/*
 * Remembers which mailing metrics have already been sent in a set of keys, one key per metric name
 * and mailing id. New metrics are sent in coroutines on the given scope. Each public send method
 * only picks the pair of use cases, and send decides whether to send and which of the two to call.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends each metric once per mailing: opened when the chat's first page loads, clicked and
 * replied on the first click and reply. reset() starts over for another chat. A failed request is
 * dropped.
 */
internal class MetricsDelegateImpl(
    private val CoroutineScope: CoroutineScope,
    private val hcSetManualMessageClickedUseCase: HcSetManualMessageClickedUseCase,
    private val hcSetAutoMessageClickedUseCase: HcSetAutoMessageClickedUseCase,
    private val hcSetManualMessageOpenedUseCase: HcSetManualMessageOpenedUseCase,
    private val hcSetAutoMessageOpenedUseCase: HcSetAutoMessageOpenedUseCase,
    private val hcSetManualMessageRepliedUseCase: HcSetManualMessageRepliedUseCase,
    private val hcSetAutoMessageRepliedUseCase: HcSetAutoMessageRepliedUseCase,
) : MetricDelegate {

    override var broadcast: MessageModel.Broadcast? = null

    /**
     * Each key is the metric name followed by the id, for example opened42 for mailing 42.
     */
    private val sent = mutableSetOf<String>()

    override fun sendMetrics() = send("opened", { hcSetAutoMessageOpenedUseCase(it) }, { hcSetManualMessageOpenedUseCase(it) })

    override fun sendClickedMetric() = send("clicked", { hcSetAutoMessageClickedUseCase(it) }, { hcSetManualMessageClickedUseCase(it) })

    override fun sendRepliedMetric() = send("replied", { hcSetAutoMessageRepliedUseCase(it) }, { hcSetManualMessageRepliedUseCase(it) })

    override fun reset() {
        broadcast = null
        sent.clear()
    }

    private fun send(metric: String, auto: suspend (Int) -> Any?, manual: suspend (Int) -> Any?) {
        // When there is no mailing, or the mailing has no id, nothing is sent and nothing is
        // recorded.
        val broadcast = broadcast ?: return
        val id = broadcast.id ?: return
        // The key is added before the request starts, so a failed request still counts as sent and
        // is not retried until reset(). For mailing 42, a second sendMetrics() finds opened42 and
        // returns, while sendClickedMetric() adds clicked42 and sends.
        if (!sent.add("$metric$id")) return
        CoroutineScope.launch {
            try {
                // The mailing captured at the call is used, so a reset() while the request runs
                // does not change which use case is called.
                if (broadcast.name == MessageModel.Broadcast.Type.AUTO) auto(id) else manual(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
