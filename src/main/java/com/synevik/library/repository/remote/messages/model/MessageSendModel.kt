/*
 * Shapes one outgoing message for Gson: chat, subject, type, sender, creation time, files and cid
 * are fixed at construction, while the text forms and content blocks are assigned afterwards.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

internal class MessageSendModel(
    @SerializedName("chat")
    private val chatId: Int?,
    @SerializedName("subject")
    private val emailSubject: String?,
    @SerializedName("type")
    private val type: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("createdAt")
    private val createdAt: String,
    @SerializedName("file")
    private val files: List<File>?,
    @SerializedName("cid")
    private val cid: String
) {

    /**
     * Left null until it is set, since the constructor does not take the body.
     */
    @SerializedName("content")
    var content: List<SendContentItem>? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("markdownText")
    var markdownText: String? = null

    @SerializedName("emailText")
    private var emailText: String? = null

    @SerializedName("htmlText")
    var htmlText: String? = null

    /**
     * Copies the five serialized fields of a MessageOutModel.File; its uri is not carried over.
     */
    internal class File(file: MessageOutModel.File) {

        @SerializedName("cdn_name")
        private val cdnName: String? = file.cdnName

        @SerializedName("extension")
        private val extension: String? = file.extension

        @SerializedName("original_filename")
        private val originalName: String? = file.originalName

        @SerializedName("size")
        private val size: Long? = file.size

        @SerializedName("resource_type")
        private val resourceType: String? = file.resourceType

    }

}
