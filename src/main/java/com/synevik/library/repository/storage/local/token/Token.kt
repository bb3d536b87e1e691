/*
 * Holds a bearer token with its lifetime in seconds and its creation time, all serialized by Gson
 * so a reloaded token keeps its age.
 */
package com.synevik.library.repository.storage.local.token

import com.google.gson.annotations.SerializedName

class Token(
    @SerializedName("domain") var domain: String?,
    @SerializedName("token") val token: String,
    @SerializedName("expiresIn") private var expiresIn: Int,
) {
    @SerializedName("createdAt")
    private val createdAt: Long = System.currentTimeMillis()

    /**
     * Whole elapsed seconds are compared: with expiresIn 3600, 3600.9 s counts as fresh and 3601 s
     * as expired.
     */
    fun isExpired(): Boolean = (System.currentTimeMillis() - createdAt) / 1_000 > expiresIn

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (domain != other.domain) return false
        if (token != other.token) return false
        if (expiresIn != other.expiresIn) return false
        return createdAt == other.createdAt
    }

    override fun hashCode(): Int {
        var result = domain?.hashCode() ?: 0
        result = 31 * result + token.hashCode()
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    /**
     * Prints the token value as a Bearer string.
     */
    override fun toString(): String {
        return "Bearer $token"
    }
}
