package com.synevik.library.core

/**
 * The result of an SDK call: onSuccess with its data (null for none), or onError with a message
 * such as "user_blocked" or "error_message_sending".
 */
interface Callback {
    fun onSuccess(data: Any?)
    fun onError(message: String)
}
