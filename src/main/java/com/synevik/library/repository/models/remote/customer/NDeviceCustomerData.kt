/*
 * Pairs customer attributes built from an HCUser with the fixed type "customer". The public
 * constructor sets both, so neither can be chosen on its own.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser

data class NDeviceCustomerData private constructor(

    @SerializedName("attributes")
    private var attributes: NDeviceCustomerAttributes?,

    @SerializedName("type")
    private val type: String

) {

    constructor(
        user: HCUser
    ) : this(NDeviceCustomerAttributes(user), "customer")

}
