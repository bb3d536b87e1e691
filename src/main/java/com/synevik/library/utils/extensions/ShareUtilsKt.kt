/*
 * Builds one ACTION_SEND intent from optional text and an optional file URI, wraps it in a system
 * chooser titled with the share string, and starts it only if some activity can handle the send.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.content.Intent
import com.synevik.library.R
import com.synevik.library.utils.uri.SUri

internal fun Context.shareContent(uri: SUri? = null, sharedText: String? = null, title: String? = null) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    val shareChooser: Intent

    if (sharedText != null) {
        if (title != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title)
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText)
        // This type is only provisional: when a file URI is also present, the file's MIME type
        // replaces it below, and the text stays on as an extra.
        shareIntent.type = "text/plain"
    }

    if (uri != null) {
        uri.uri?.let { fileUri ->
            shareIntent.type = uri.mimeType
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // Granting read permission lets the receiving app open the content URI in
            // EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    val shareTitle = resources.getString(R.string.hc_share)
    shareChooser = Intent.createChooser(shareIntent, shareTitle)

    // The check runs on the plain send intent, not the chooser; if no app can handle it, the call
    // does nothing.
    if (shareIntent.resolveActivity(packageManager) != null) {
        startActivity(shareChooser, null)
    }
}

/** Offers the file to the apps that take it. */
internal fun Context.shareFile(uri: SUri) = shareContent(uri = uri)
