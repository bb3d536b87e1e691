package com.app.foodmandu.model.request

import com.google.gson.annotations.SerializedName

/**
 * A navigation the user made (from where, to what), sent to the server for its logs.
 */
data class LogAction(
    @SerializedName("ActionFrom")
    var actionFrom: String? = null,
    @SerializedName("ActionFromId")
    var actionFromId: Long? = null,
    @SerializedName("ActionTo")
    var actionTo: String? = null,
    @SerializedName("ActionToId")
    var actionToId: Long? = null
)
