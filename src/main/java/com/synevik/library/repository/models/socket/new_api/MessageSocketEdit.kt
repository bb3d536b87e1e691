package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.repository.models.remote.messages.NFile

/**
 * A message change pushed over the socket: new content or files, or, with read set, only that the
 * message was read.
 */
class MessageSocketEdit {
    @SerializedName("id") var id: Int = -1
    @SerializedName("chat") var chatId: Int = -1
    @SerializedName("bot") var isBot: Boolean = false
    @SerializedName("edited") var isEdited: Boolean = false
    @SerializedName("read") var isRead: Boolean = false
    @SerializedName("content") var content: List<NContentItem>? = null
    @SerializedName("files") var files: List<NFile>? = null
}
