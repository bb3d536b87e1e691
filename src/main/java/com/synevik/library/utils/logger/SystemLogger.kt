/*
 * Writes log calls to Android's Log at the debug, error, warn or info level, chosen by method.
 * Every method except logException does nothing when hcAppConfig.isDebugEnabled is false.
 */
package com.synevik.library.utils.logger

import android.util.Log
import com.synevik.library.utils.hcAppConfig

internal class SystemLogger : HcLoggerApi {

    override fun logDebugWithException(tag: String?, msg: String, e: Exception?) {
        // The same early return guards every method except logException, so with debug off these
        // calls have no effect.
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.d(tag, msg, e)
    }

    override fun logDebug(tag: String?, msg: String) {
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.d(tag, msg)
    }

    override fun logError(tag: String?, msg: String, e: Exception?) {
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.e(tag, msg, e)
    }

    override fun logErrorMessage(tag: String?, msg: String) {
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.e(tag, msg)
    }

    override fun logException(e: Exception) {
        // The debug flag does not gate this call; the stack trace goes to standard error.
        e.printStackTrace()
    }

    override fun logWarn(tag: String?, msg: String) {
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.w(tag, msg)
    }

    override fun logInitialized() {
        if (!hcAppConfig.isDebugEnabled) {
            return
        }
        Log.i("HCLog", "SyneVik initialized successfully")
    }
}
