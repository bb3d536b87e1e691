/*
 * Describes a file to upload or share: its Uri plus a display name, MIME type and size, all fixed
 * when it is built. Paths and file Uris are read from the file system; content Uris are queried
 * through the ContentResolver, falling back to the Uri's last segment and to an extension-based
 * MIME type. The derived names build on the extension. Instances travel in a Parcel, and equality
 * and hash rest on the Uri alone.
 */
package com.synevik.library.utils.uri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

/**
 * A picked or downloaded file: its address with the name, type and size that the upload and the
 * share sheet need. Content addresses are read through the context's resolver.
 */
class SUri private constructor(
    val uri: Uri,
    val name: String?,
    val mimeType: String,
    val size: Long,
) : Parcelable {

    /** The original name's extension, without the dot. */
    val extension: String = name?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
        ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""

    /**
     * With a null name and type application/pdf this gives file.pdf; with no extension found it is
     * plain file.
     */
    val originalName: String = name ?: "file" + if (extension.isEmpty()) "" else ".$extension"

    /** A unique name the file is uploaded under. */
    val fileName: String = UUID.randomUUID().toString() + if (extension.isEmpty()) "" else ".$extension"

    constructor(path: String) : this(File(path))

    /**
     * A missing file gets size 0, and the MIME type is guessed from the name's extension.
     */
    private constructor(file: File) : this(
        Uri.fromFile(file), file.name, mimeTypeOf(file.name), if (file.exists()) file.length() else 0L
    )

    /**
     * When the resolver reports no type, the name is queried a second time so the type can be
     * guessed from its extension.
     */
    constructor(context: Context, uri: Uri) : this(
        uri,
        queryName(context, uri),
        context.contentResolver.getType(uri) ?: mimeTypeOf(queryName(context, uri)),
        querySize(context, uri)
    )

    /**
     * Two instances for the same Uri are equal even though each has its own random fileName.
     */
    override fun equals(other: Any?): Boolean = other is SUri && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = uri.toString()

    override fun describeContents(): Int = 0

    /**
     * Only the four constructor values are written, so a copy read back derives its names again
     * and gets a new random fileName.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(name)
        dest.writeString(mimeType)
        dest.writeLong(size)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SUri> {
            // Reads in the order writeToParcel wrote; a null type becomes
            // application/octet-stream.
            override fun createFromParcel(source: Parcel): SUri = SUri(
                source.readParcelable(Uri::class.java.classLoader)!!,
                source.readString(),
                source.readString() ?: "application/octet-stream",
                source.readLong()
            )

            override fun newArray(size: Int): Array<SUri?> = arrayOfNulls(size)
        }

        /** A file known only by its address: name and type come from the address. */
        @JvmStatic
        fun from(uri: Uri): SUri {
            // A Uri without a scheme is taken as a path; a file Uri without a path falls through
            // to the generic case.
            if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) {
                uri.path?.let { return SUri(File(it)) }
            }
            val name = uri.lastPathSegment
            // Without a context there is no resolver lookup, so the size is 0 and the type comes
            // from the last segment.
            return SUri(uri, name, mimeTypeOf(name), 0L)
        }

        private fun mimeTypeOf(name: String?): String {
            // Lowercased so REPORT.PDF maps like report.pdf; a name without a dot gives an empty
            // extension and so application/octet-stream.
            val extension = name?.substringAfterLast('.', "")?.lowercase().orEmpty()
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        }

        private fun queryName(context: Context, uri: Uri): String? {
            // Non-content Uris have no resolver row, so the last path segment serves as the name.
            if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri.lastPathSegment
            return try {
                // No cursor, no row or a null name falls back to the last segment, as does any
                // exception.
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                } ?: uri.lastPathSegment
            } catch (e: Exception) {
                uri.lastPathSegment
            }
        }

        private fun querySize(context: Context, uri: Uri): Long {
            if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
                // For files the length is read from disk; a missing file or a pathless Uri gives
                // 0.
                return uri.path?.let { File(it) }?.takeIf { it.exists() }?.length() ?: 0L
            }
            return try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
                } ?: context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
            } catch (e: Exception) {
                0L
            }
        }
    }
}
