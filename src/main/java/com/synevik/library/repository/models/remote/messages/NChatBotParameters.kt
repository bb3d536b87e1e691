package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * The chat-bot data of a message: the bot's name, the answer it asks for (options, a field of
 * some type with validation) and, on a customer's answer, the reply.
 */
data class NChatBotParameters(
    @SerializedName("name") val name: String? = null,
    @SerializedName("isAi") val isAi: Boolean? = null,
    @SerializedName("fieldType") val fieldType: String? = null,
    @SerializedName("inputType") val inputType: String? = null,
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("validation") val validation: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("items") val items: List<String>? = null,
    @SerializedName("reply") val reply: String? = null,
    @SerializedName("query") val query: String? = null,
    @SerializedName("workflowId") val workflowId: String? = null,
    @SerializedName("replyId") val replyId: String? = null,
) {
    data class Option(
        @SerializedName("id") val id: String? = null,
        @SerializedName("text") val text: String? = null,
    )
}
