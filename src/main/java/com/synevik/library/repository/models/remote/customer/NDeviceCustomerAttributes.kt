/*
 * Maps an HCUser's contact fields and custom data onto JSON keys such as user_id and custom_data.
 * The primary constructor is private, so code can only build this by copying from an HCUser.
 */
package com.synevik.library.repository.models.remote.customer

import com.google.gson.annotations.SerializedName
import com.synevik.library.core.models.user.HCUser

data class NDeviceCustomerAttributes private constructor(

    @SerializedName("phone")
    private var phone: String?,

    @SerializedName("email")
    private var email: String?,

    @SerializedName("name")
    private var name: String?,

    @SerializedName("company")
    private var company: String?,

    @SerializedName("user_id")
    private var userId: String?,

    @SerializedName("custom_data")
    private var customData: Map<String, Any?>?

) {

    /**
     * Each value is taken as it is, nulls included, and Gson writes the customData entries as a
     * nested JSON object.
     */
    constructor(
        user: HCUser
    ) : this(
        phone = user.phone,
        email = user.email,
        name = user.name,
        company = user.company,
        userId = user.userId,
        customData = user.customData
    )

}
