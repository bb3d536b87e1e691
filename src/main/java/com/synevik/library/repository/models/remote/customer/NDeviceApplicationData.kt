/*
 * Identifies an application by id under a fixed resource type.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceApplicationData private constructor(

    @SerializedName("id")
    private val id: Int?,

    @SerializedName("type")
    private val type: String

) {

    /**
     * The primary constructor is private, so code can only build this with type "applications".
     */
    constructor(id: Int?) : this(id, "applications")

}
