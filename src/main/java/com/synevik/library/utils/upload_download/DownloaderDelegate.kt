/*
 * Starts downloads through the system DownloadManager into the public Downloads folder and turns
 * completion broadcasts into listener calls. download enqueues a request and records the returned
 * id. The receiver, which the owner must register, reacts only to recorded ids, removes each, and
 * reads the stored status to choose between completed and canceled.
 */
package com.synevik.library.utils.upload_download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import com.synevik.library.utils.logger.HcLogger

/**
 * Downloads a message's file or image through the system's DownloadManager into Downloads. The
 * owner registers receiver for ACTION_DOWNLOAD_COMPLETE; the listener hears when a download
 * starts, completes or fails.
 */
class DownloaderDelegate(val context: Context?, private val logger: HcLogger? = null) {

    /**
     * Keeps the application context, which is null while the fragment is detached; download then
     * returns without doing anything.
     */
    constructor(fragment: Fragment) : this(fragment.context?.applicationContext)

    interface Listener {
        fun onDownloadStarted()
        fun onDownloadCompleted()
        fun onDownloadCanceled()
    }

    var listener: Listener? = null

    private val downloadIds = HashSet<Long>()

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Ids this delegate did not enqueue are ignored, and removing the id means a repeated
            // broadcast is not reported twice.
            if (!downloadIds.remove(id)) return
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
            // A null cursor, an empty cursor or any status but STATUS_SUCCESSFUL counts as a
            // failure and is reported as canceled.
            val succeeded = manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                cursor.moveToFirst() &&
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
            } ?: false
            if (succeeded) listener?.onDownloadCompleted() else listener?.onDownloadCanceled()
        }
    }

    val downloadReceiver: BroadcastReceiver get() = receiver

    /** Starts the download; a missing name is taken from the address, images default to .jpeg. */
    fun download(url: String, fileName: String?, isImage: Boolean) {
        val context = context ?: return
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        // The given name if not blank, else the URL's last path segment, else the current time in
        // ms, with .jpeg added only in that last case for images; e.g. a blank name for
        // .../photos/cat.png gives cat.png.
        val name = fileName?.takeIf { it.isNotBlank() }
            ?: Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() }
            ?: "${System.currentTimeMillis()}" + if (isImage) ".jpeg" else ""
        try {
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            downloadIds += manager.enqueue(request)
            listener?.onDownloadStarted()
        } catch (e: Exception) {
            // A failure building or enqueuing the request is logged and reported as a cancel, so
            // the listener still hears an outcome.
            logger?.errorWithException("DownloaderDelegate", e)
            listener?.onDownloadCanceled()
        }
    }
}
