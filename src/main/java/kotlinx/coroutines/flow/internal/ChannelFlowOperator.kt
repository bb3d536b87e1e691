@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Operator over upstream flow. When capacity is OPTIONAL_CHANNEL and the dispatcher is
 * unchanged, collect runs without a channel.
 */
abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    final override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when only collection context is changed, but buffer capacity is the same
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context
            // Equal contexts mean nothing needs switching, so flowCollect runs directly in the caller's
            // coroutine.
            if (newContext == collectContext) // in the common case when it is the same as it was -- do plain collect
                return flowCollect(collector)
            // same dispatcher: collect undispatched in the new context
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector pass through unchanged. Any other collector is
                // wrapped together with the caller's original context.
                val collectorForUpstream = when (collector) {
                    is SendingCollector, is NopCollector -> collector
                    else -> UndispatchedContextCollector(collector, collectContext)
                }
                // do collect in the new context
                return withContextUndispatched(newContext, collectorForUpstream, threadContextElements(newContext)) { flowCollect(it) }
            }
        }
        // A real buffer or a different dispatcher needs the channel-based path of ChannelFlow.
        super.collect(collector)
    }

    protected override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    final override fun toString(): String =
        "$flow -> ${super.toString()}"
}
