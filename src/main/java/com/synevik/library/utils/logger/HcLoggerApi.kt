/*
 * Declares the system-log operations that HcLogger delegates to; HcLogger calls each one except
 * logException.
 */
package com.synevik.library.utils.logger

interface HcLoggerApi {
    fun logDebugWithException(tag: String?, msg: String, e: Exception?)
    fun logDebug(tag: String?, msg: String)
    fun logError(tag: String?, msg: String, e: Exception?)
    fun logErrorMessage(tag: String?, msg: String)
    fun logException(e: Exception)
    fun logWarn(tag: String?, msg: String)
    fun logInitialized()
}
