/*
 * Sends each log call two ways. It goes to the system log through SystemLogger, which applies the
 * debug flag, and it is also sent as an HcLogMessage on sharedMessages, which no flag gates. The
 * flow emit runs in a new coroutine on Dispatchers.Default, so callers never wait on collectors,
 * and messages from separate calls may reach collectors out of order.
 */
package com.synevik.library.utils.logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HcLogger {
    private val logger: HcLoggerApi = SystemLogger()
    /**
     * There is no replay, so a message emitted while nothing is collecting is lost; while
     * collectors are active, up to 7 messages wait in the buffer before emit suspends.
     */
    private val messages =
        MutableSharedFlow<HcLogMessage>(extraBufferCapacity = 7, onBufferOverflow = BufferOverflow.SUSPEND)
    val sharedMessages: SharedFlow<HcLogMessage> = messages.asSharedFlow()
    private val scope = CoroutineScope(Dispatchers.Default)

    internal fun emitMessage(type: HcLogMessageType, tag: String?, message: String, throwable: Exception?) {
        // Launching keeps an emit that suspends on a full buffer off the caller's thread.
        scope.launch {
            messages.emit(
                HcLogMessage(
                    type = type,
                    tag = tag,
                    message = message,
                    throwable = throwable
                )
            )
        }
    }

    fun debug(tag: String?, msg: String) {
        logger.logDebug(tag, msg)
        emitMessage(type = HcLogMessageType.Debug, tag = tag, message = msg, null)
    }

    fun debugWithException(tag: String?, msg: String, e: Exception?) {
        logger.logDebugWithException(tag, msg, e)
        emitMessage(type = HcLogMessageType.Debug, tag = tag, message = msg, e)
    }

    fun errorWithException(tag: String?, e: Exception?) {
        logger.logError(tag, "", e)
        emitMessage(type = HcLogMessageType.Error, tag = tag, message = "", e)
    }

    fun error(tag: String?, msg: String) {
        logger.logErrorMessage(tag, msg)
        emitMessage(type = HcLogMessageType.Error, tag = tag, message = msg, null)
    }

    /** Writes the initialization line to the system log. */
    fun flush() {
        logger.logInitialized()
    }

    fun warn(tag: String?, msg: String) {
        logger.logWarn(tag, msg)
        emitMessage(type = HcLogMessageType.Warn, tag = tag, message = msg, null)
    }
}
