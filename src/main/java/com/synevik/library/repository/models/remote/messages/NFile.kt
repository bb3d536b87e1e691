package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a message: its CDN name (the URL is built from it), the name the customer gave
 * it, its type and size.
 */
class NFile {
    @SerializedName("id") var id: Int? = null
    @SerializedName("cdn_name") var cdnName: String? = null
    @SerializedName("original_filename") var originalName: String? = null
    @SerializedName("extension") var extension: String? = null
    @SerializedName("resource_type") var resourceType: String? = null
    @SerializedName("size") var size: Long? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("width") var width: Int? = null
    @SerializedName("height") var height: Int? = null
}
