/*
 * Holds an id, title, preview URL and language tag mapped by Gson, with value equality over all
 * four fields.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

internal class KbOutModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("preview")
    val url: String = "",
    @SerializedName("title")
    val title: String = ""
) {

    /**
     * Declared outside the constructor, so it is always empty when built from Kotlin; a Gson read
     * can still fill it.
     */
    @SerializedName("langTag")
    val langTag: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KbOutModel) return false
        if (this.id != other.id) return false
        if (this.url != other.url) return false
        if (this.title != other.title) return false
        if (this.langTag != other.langTag) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + langTag.hashCode()
        return result
    }

    override fun toString(): String {
        return "KbOutModel(id=$id, url=$url, title=$title, langTag=$langTag)"
    }

}
