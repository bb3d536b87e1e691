/*
 * Parcelable value holding a creation delay in milliseconds and a chat excess count.
 */
package com.synevik.library.ui.models.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ChatCreationThreshold(
    val creationDelayMillis: Long,
    val chatExcessCount: Int,
) : Parcelable {

    companion object
}
