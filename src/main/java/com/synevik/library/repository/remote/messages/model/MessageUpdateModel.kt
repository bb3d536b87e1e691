/*
 * Builds an update body keyed by the message's id; the text fields and content stay null as
 * constructed.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

class MessageUpdateModel(
    message: MessageOutModel
){

    /**
     * Copied from message.id, which is 0 on a bare MessageOutModel and -1 from its Builder when
     * unset.
     */
    @SerializedName("id")
    private var id: Int? = message.id

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("markdownText")
    private var markdownText: String? = null

    @SerializedName("emailText")
    private var emailText: String? = null

    @SerializedName("htmlText")
    private var htmlText: String? = null

    @SerializedName("content")
    private var content: String? = null

}
