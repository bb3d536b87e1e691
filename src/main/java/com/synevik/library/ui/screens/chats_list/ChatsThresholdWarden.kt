/*
 * Turns each threshold-check payload from the updates delegate into a stream of chat-creation
 * permission states. Each payload is first mapped to a ChatCreationThreshold, using the threshold
 * settings and a window start time kept in those settings. flatMapLatest then turns that threshold
 * into a countdown of NotAllowed states, one per second, that ends in Allowed. A new payload
 * cancels any countdown that is still running. The result is shared eagerly in the given scope
 * with Unknown as its first value, so the mapping starts as soon as the object is built.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.repository.use_cases.HcCustomerInitializedUseCase
import com.synevik.library.repository.use_cases.HcGetChatsCreationThresholdUseCase
import com.synevik.library.ui.models.chat.ChatCreationThreshold
import com.synevik.library.ui.screens.chats_list.delegates.ChatsUpdatesDelegate
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class ChatsThresholdWarden(
    private val scope: CoroutineScope,
    delegate: ChatsUpdatesDelegate,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val chatsCreationThresholdUseCase: HcGetChatsCreationThresholdUseCase,
    private val logger: HcLogger,
) : CoroutineScope by scope {

    private val thresholdStateFlow = delegate.thresholdCheckState
        .map { data ->

            logger.debug(TAG, "Threshold check started")

            // An uninitialised customer gives the -1/-1 threshold, so the flow below reports
            // Allowed rather than Unknown.
            if (!customerInitializedUseCase.isInitialized()) {
                ChatCreationThreshold(
                    creationDelayMillis = -1,
                    chatExcessCount = -1
                )
            } else if (data == null) {
                logger.debug(TAG, "Threshold check data is null")
                null
            } else {
                val settings = chatsCreationThresholdUseCase.settingsRepository
                val useCaseLogger = chatsCreationThresholdUseCase.logger
                val creationTimes = data.chatsCreationTimes
                var startTime = data.creationTime
                var threshold = ChatCreationThreshold(
                    creationDelayMillis = -1,
                    chatExcessCount = -1
                )

                // The check runs only when the feature is enabled, the payload's creation time is
                // non-negative and at least one creation time exists. In every other case the
                // -1/-1 default is returned, which means Allowed.
                if (settings.isChatsCreationThresholdEnabled && startTime >= 0 && creationTimes.isNotEmpty()) {
                    val maxChatsCount = settings.chatsCreationThresholdCount
                    val thresholdTime = settings.chatsCreationThresholdTime

                    if (thresholdTime > 0 && maxChatsCount > 0) {
                        val thresholdTimeSeconds = thresholdTime / 1000
                        useCaseLogger.debug(
                            TAG,
                            "maxChatsCount = $maxChatsCount, chatsCreationThresholdTime = ${thresholdTimeSeconds}s"
                        )

                        // The first stored start time wins; otherwise remember the current one
                        val savedStartTime = settings.chatsCreationThresholdStartTime
                        if (savedStartTime <= 0) {
                            settings.saveChatsCreationThresholdStartTime(startTime)
                        } else {
                            startTime = savedStartTime
                        }

                        // Only chats created at or after the window start are counted against the
                        // limit.
                        val chatsCount = creationTimes.filter { it >= startTime }.size
                        val creationDiffMillis = System.currentTimeMillis() - startTime
                        val creationDiffSeconds = creationDiffMillis / 1000

                        useCaseLogger.debug(
                            TAG,
                            "diff: ${creationDiffSeconds}s, chats count: $chatsCount, time: [" +
                                creationTimes.joinToString { (it / 1000).toString() } + "]"
                        )

                        // Example: the limit time is 60000 ms, the max count is 3, and 4 chats
                        // were created since a start 20000 ms ago. That gives 40000 ms remaining
                        // and an excess of 1. When the elapsed time exactly equals the limit time,
                        // neither branch runs: creation is not blocked and the stored start is
                        // kept.
                        if (creationDiffMillis < thresholdTime && chatsCount >= maxChatsCount) {
                            val remainingMillis = thresholdTime - creationDiffMillis
                            useCaseLogger.debug(TAG, "timer stared for ${remainingMillis / 1000}s")
                            threshold = ChatCreationThreshold(remainingMillis, chatsCount - maxChatsCount)
                        } else if (creationDiffMillis > thresholdTime) {
                            useCaseLogger.debug(
                                TAG,
                                "threshold cleared 'cause creationDiffMillis = ${creationDiffSeconds}s and chatsCreationThresholdTime = ${thresholdTimeSeconds}s"
                            )
                            // Clearing the stored start lets a later payload open a new window
                            // from its own creation time.
                            settings.saveChatsCreationThresholdStartTime(null)
                        }
                    }
                }

                threshold
            }
        }.flatMapLatest { threshold ->
            flow {

                if (threshold == null) {
                    emit(ChatCreationAllowedState.Unknown)
                    return@flow
                }

                val (creationDelayMillis, chatExcessCount) = threshold
                // This allowed flag is only logged. The branch below decides by the delay alone,
                // so any payload with no positive delay gives Allowed.
                val allowed = chatExcessCount < 0 && creationDelayMillis <= 0

                logger.debug(TAG, "Called with data: $threshold, allowed: $allowed")

                if (creationDelayMillis <= 0) {
                    emit(ChatCreationAllowedState.Allowed)
                    return@flow
                }

                logger.debug(
                    TAG,
                    "Chat creation is disallowed for $chatExcessCount chats. Timer started for ${creationDelayMillis / 1000}s"
                )

                var thresholdTimeDiffMillis = creationDelayMillis

                // Example: a 2500 ms delay emits NotAllowed(2500), NotAllowed(1500) and
                // NotAllowed(500), one second apart, then Allowed. The remaining time is not
                // rounded to whole seconds.
                while (thresholdTimeDiffMillis > 0) {
                    emit(ChatCreationAllowedState.NotAllowed(thresholdTimeDiffMillis))
                    delay(1000)
                    thresholdTimeDiffMillis -= 1000
                }

                emit(ChatCreationAllowedState.Allowed)
            }
        }.stateIn(
            scope = this,
            started = SharingStarted.Eagerly,
            initialValue = ChatCreationAllowedState.Unknown
        )

    /**
     * New collectors get the latest state at once, because the backing flow is a StateFlow that
     * starts eagerly.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    val chatCreationAllowedState: Flow<ChatCreationAllowedState> = thresholdStateFlow

    companion object {
        private const val TAG = "ChatsThresholdWarden"
    }
}
