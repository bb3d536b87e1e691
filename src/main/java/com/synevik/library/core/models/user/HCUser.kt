/*
 * Holds a user profile that Gson maps to and from JSON by the @SerializedName keys, and builds the
 * outgoing request body from it. Instances are made through Builder, which carries only company,
 * custom data, email, name, phone and user id; the other fields stay null unless filled by
 * deserialization or direct assignment. merge overlays non-null fields from another user onto this
 * one, and getAttributesMap exposes the attributes part of the request body.
 */
package com.synevik.library.core.models.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HCUser {
    @SerializedName("company")
    var company: String? = null
    @SerializedName("custom_data")
    var customData: Map<String, Any?>? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("firedTriggers")
    var firedTriggers: List<String>? = null
    @SerializedName("first_seen")
    var firstSeen: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("phone")
    var phone: String? = null
    @SerializedName("referrer")
    var referrer: String? = null
    @SerializedName("source")
    var source: String? = null
    @SerializedName("user_id")
    var userId: String? = null
    @SerializedName("blocked")
    var blocked: Boolean? = null
    /**
     * Defaults to -1 when no id has been set.
     */
    @SerializedName("id")
    var serverId: Int = -1

    companion object {
        @JvmStatic
        fun createEmpty(): HCUser {
            // With no builder fields set, every field is null and blocked is false, so isEmpty()
            // returns true for this user.
            return Builder().build()
        }
    }

    // Request body of the form {"data": {"attributes": {...}, "type": "customer"}}
    private fun toHashMap(): HashMap<String, Any> {
        // These four keys are always present, even with null values; referrer, source,
        // firedTriggers, firstSeen and blocked are never sent.
        val attributes: HashMap<String, Any?> = hashMapOf(
            "user_id" to userId,
            "name" to name,
            "email" to email,
            "company" to company
        )

        // Phone and custom data are added only when set, so null values for them are left out of
        // the body.
        if (phone != null)
            attributes["phone"] = phone!!

        if (customData != null)
            attributes["custom_data"] = customData!!

        val data = hashMapOf<String, Any>(
            "attributes" to attributes,
            "type" to "customer"
        )

        return hashMapOf<String, Any>("data" to data)
    }

    fun getAttributesMap(): Map<String, Any?>? {
        // Unwraps data and then attributes from the map built above; the casts succeed for that
        // shape, so null comes back only if the shape changes.
        return toHashMap()["data"].let { it as? Map<String, Any> }?.get("attributes") as? Map<String, Any?>
    }

    /**
     * A false blocked counts as empty because the builder constructor always sets false; serverId
     * is not checked.
     */
    fun isEmpty(): Boolean = company == null && email == null && customData == null
            && firedTriggers == null && firstSeen == null && name == null
            && phone == null && referrer == null && source == null
            && userId == null && (blocked == null || blocked == false)

    /**
     * Mutates and returns this user; null fields in the argument leave existing values alone, and
     * only these five fields are merged.
     */
    fun merge(user: HCUser): HCUser {
        user.name?.let { name = it }
        user.email?.let { email = it }
        user.phone?.let { phone = it }
        user.company?.let { company = it }
        // Custom data is combined key by key, with incoming values winning: {a=1, b=2} merged with
        // {b=3} gives {a=1, b=3}.
        user.customData?.let {
            if (customData == null) customData = it
            else customData = customData!! + it
        }
        return this
    }

    override fun toString(): String {
        // blocked and serverId are left out of this text.
        return "HCUser(company=$company, customData=$customData, email=$email, firedTriggers=$firedTriggers, firstSeen=$firstSeen, name=$name, phone=$phone, referrer=$referrer, source=$source, userId=$userId)"
    }


    private constructor(builder: Builder) {
        company = builder.company
        customData = builder.customData
        email = builder.email
        name = builder.name
        phone = builder.phone
        userId = builder.userId
        // Set explicitly so built users start unblocked rather than null.
        blocked = false
    }


    @Keep
    class Builder @JvmOverloads constructor(val user: HCUser? = null) {
        var company: String? = null
        var customData: Map<String, Any?>? = null
        var email: String? = null
        var name: String? = null
        var phone: String? = null
        var userId: String? = null

        /**
         * Starting from an existing user lets callers change a few fields and build a new instance
         * from the rest.
         */
        init {
            if (user != null) {
                company = user.company
                customData = user.customData
                email = user.email
                name = user.name
                phone = user.phone
                userId = user.userId
            }
        }

        fun build(): HCUser {
            return HCUser(this)
        }

        fun withCompany(value: String): Builder {
            company = value
            return this
        }

        /**
         * Accepts null, so custom data can be cleared.
         */
        fun withCustomData(customData: Map<String, Any?>?): Builder {
            this.customData = customData
            return this
        }

        fun withEmail(value: String): Builder {
            email = value
            return this
        }

        fun withName(value: String): Builder {
            name = value
            return this
        }

        fun withPhone(value: String): Builder {
            phone = value
            return this
        }

        fun withUserId(value: String): Builder {
            userId = value
            return this
        }
    }
}
