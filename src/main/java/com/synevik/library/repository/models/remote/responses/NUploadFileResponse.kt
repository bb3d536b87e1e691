package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * A file stored on the CDN: its URL, format (extension), CDN name and size.
 */
data class NUploadFileResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("cdn_name") val cdnName: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("original_filename") val originalFilename: String? = null,
) {
    /** The name the file is shown under: the original one, else the CDN name with its format. */
    fun makeFileName(): String = originalFilename?.takeIf { it.isNotBlank() }
        ?: listOfNotNull(cdnName?.substringAfterLast('/'), format).joinToString(".")
}
