/*
 * Shapes the Gson body for opening a chat: a list of outgoing messages plus customer, department,
 * subject and notes, each under its serialized name.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

internal class ChatOutModel() {

    @SerializedName("messages")
    private val messages = ArrayList<MessageSendModel>()

    @SerializedName("lastCustomerSubject")
    private var lastCustomerSubject: String? = null

    @SerializedName("notes")
    private var notes: String? = null

    @SerializedName("customer")
    private var customerId: Int? = null

    @SerializedName("department")
    private var department: MessageOutModel.Department? = null

    /**
     * Starts the list with exactly one message; lastCustomerSubject and notes stay null.
     */
    constructor(message: MessageSendModel, department: MessageOutModel.Department?, customerId: Int?) : this() {
        messages.add(message)
        this.department = department
        this.customerId = customerId
    }

}
