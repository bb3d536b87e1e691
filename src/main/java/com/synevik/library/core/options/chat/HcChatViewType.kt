package com.synevik.library.core.options.chat

import com.google.gson.annotations.SerializedName

/**
 * What the support screen shows: the chat alone, the knowledge base alone, or both with one of
 * them first.
 */
enum class HcChatViewType {
    @SerializedName("chat_only")
    CHAT_ONLY,

    @SerializedName("chat_first")
    CHAT_FIRST,

    @SerializedName("kb_only")
    KB_ONLY,

    @SerializedName("kb_first")
    KB_FIRST,
}
