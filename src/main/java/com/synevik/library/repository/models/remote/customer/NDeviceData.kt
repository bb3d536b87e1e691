/*
 * Top-level device resource holding attributes and relationships, with type fixed to "devices".
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName

data class NDeviceData private constructor(

    @SerializedName("attributes")
    private val attributes: NDeviceAttributes?,

    @SerializedName("relationships")
    private val relationships: NDeviceRelationships?,

    @SerializedName("type")
    private val type: String

) {

    /**
     * This is the only constructor open to code, so type is always "devices". Either part may be
     * null.
     */
    constructor(
        attributes: NDeviceAttributes?,
        relationships: NDeviceRelationships?
    ) : this(attributes, relationships, "devices")

}
