/*
 * Holds a user as Gson fills it, with id -1 until the server sends one and every other field
 * nullable.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName

/**
 * A customer (or, in typing events, any user) as the server sends it.
 */
class NCustomer {
    @SerializedName("id") var id: Int = -1
    @SerializedName("type") var type: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("phone") var phone: String? = null
    @SerializedName("company") var company: String? = null
    @SerializedName("userId") var userId: String? = null
    @SerializedName("avatar") var avatar: String? = null
    /**
     * blocked and online stay null when absent; the customer-to-user-model mapper treats null as
     * false.
     */
    @SerializedName("blocked") var blocked: Boolean? = null
    @SerializedName("online") var online: Boolean? = null
    @SerializedName("noResponse") var noResponse: Boolean? = null
    /**
     * customData values can be of any JSON type, including null.
     */
    @SerializedName("customData") var customData: Map<String, Any?>? = null
}
