@file:JvmName("SyneVikExt")

package com.synevik.library.core

import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.options.HCOptions
import kotlin.jvm.JvmOverloads

/**
 * Show the Help Crunch chat screen.
 *
 * @param options Initialisation options to dynamically configure the chat screen.
 * */
@JvmOverloads
fun showChatScreen(options: HCOptions? = null) {
    // This delegates to SyneVik. JvmOverloads also gives Java callers a no-argument overload.
    SyneVik.showChatScreen(options)
}

/**
 * Check if incoming push message is from SyneVik
 * */
val RemoteMessage.isSyneVikMessage
    get() = data["type"] != null
            && data["app"] != null
            && data["type"] != null
            && data["sender"] != null
            && data["organization"] != null

const val HELP_CRUNCH_LOG = "HCLog"
const val HELP_CRUNCH_D = "HCDLog"
