package com.synevik.library.repository.remote.messages.chains

import android.content.Context

/**
 * The last link of the SDK's send chain: announces each sent message with a notification
 * broadcast.
 */
internal class SdkNotifyMessageSentHandler(context: Context) : NotifyMessageSentHandler(context)
