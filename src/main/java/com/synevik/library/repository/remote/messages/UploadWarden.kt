/*
 * Uploads content URIs through WorkManager and lets several messages share one running upload of
 * the same URI. upload first waits on any work already running for one of the given URIs
 * (subscribeOnUploading), then enqueues one UploadWorker for the URIs not yet tracked
 * (uploadFiles). Both suspend until their work finishes and append its "files" output to the
 * shared result. uploadQueueKeys maps each URI to its work id and pathMessagesRelation pairs
 * message ids with URIs; forgetUpload clears both when a URI finishes, fails or is cancelled,
 * while handleWorkData turns WorkInfo updates into states on stateFlow.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.upload_download.UploadWorker
import com.synevik.library.utils.uri.SUri
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadWarden(
    val context: Context,
    val logger: HcLogger
) {
    /**
     * Keyed by URI string; every URI batched into the same work maps to the same UUID, which is
     * how cancelUpload finds a URI's siblings.
     */
    internal val uploadQueueKeys = ConcurrentHashMap<String, UUID>()
    internal val pendingUploads = ConcurrentHashMap<Pair<String, String>, File>()
    /**
     * Created with no replay and no buffer, so a state emitted while nobody collects stateFlow is
     * dropped.
     */
    private val mutableStateFlow = MutableSharedFlow<FileDownloadProgressState>()
    val stateFlow: SharedFlow<FileDownloadProgressState> = mutableStateFlow.asSharedFlow()

    /**
     * Each pair is (messageId, uri); several messages may hold the same URI, and cancelUpload
     * counts these pairs to decide whether the work can be cancelled.
     */
    private val pathMessagesRelation = CopyOnWriteArraySet<Pair<String, String?>>()

    internal val subscriptionQueue = CopyOnWriteArraySet<String>()

    suspend fun upload(
        owner: LifecycleOwner,
        data: List<SUri>,
        cid: String
    ): List<String?> {
        // Filled in order: the output of an already running work first, then the output of the
        // newly enqueued one.
        val result = ArrayList<String?>()

        // Runs to completion before uploadFiles, so new URIs are enqueued only after the existing
        // work finishes; if that work failed, the exception thrown here ends upload before
        // anything new is enqueued.
        subscribeOnUploading(data, cid, owner, result)

        uploadFiles(data, cid, owner, result)

        return result
    }

    suspend fun subscribeOnUploading(
        list: List<SUri>,
        messageId: String,
        owner: LifecycleOwner,
        result: ArrayList<String?>
    ) {
        // Only the first URI already tied to a running work is looked up; URIs queued under that
        // work are then linked to it.
        val key = list.firstOrNull { uploadQueueKeys[it.uri.toString()] != null }

        val id = key?.uri?.toString()?.let { uploadQueueKeys[it] }

        if (id != null) {
            // Only URIs already queued under the found work are linked to it here. uploadFiles then
            // enqueues the rest.
            list.filter { uploadQueueKeys[it.uri.toString()] == id }.forEach { f ->
                val pair = messageId to f.uri.toString()
                uploadQueueKeys[f.uri.toString()] = id

                pathMessagesRelation.add(pair)
                subscriptionQueue.remove(f.uri.toString())
            }

            // Suspends until the observed work finishes; progress updates only emit states and do
            // not resume the continuation.
            result.addAll(suspendCancellableCoroutine { cont: CancellableContinuation<List<String?>> ->
                val liveData = WorkManager.getInstance(context)
                    .getWorkInfoByIdLiveData(id)
                liveData.observe(owner) { workInfo ->
                        handleWorkData(owner, cont, workInfo!!)
                        // Stops further callbacks once the work has finished and the continuation
                        // has been resumed.
                        if (workInfo.state.isFinished) liveData.removeObservers(owner)
                    }
            })
        }
    }

    suspend fun uploadFiles(
        list: List<SUri>,
        messageId: String,
        owner: LifecycleOwner,
        result: MutableList<String?>
    ) {
        // URIs already tied to a work are skipped so the same file is not uploaded twice.
        val sUris: List<SUri> = list.filter {
            uploadQueueKeys[it.uri.toString()] == null
        }

        if (sUris.isEmpty()) return

        result.addAll(suspendCancellableCoroutine { cont: CancellableContinuation<List<String?>> ->
            val workManager = WorkManager.getInstance(context)
            // Each URI gets an indexed key, for example two URIs become "path0" and "path1" in the
            // worker's input.
            val taskData = Data.Builder().putAll(mapOf(
                *sUris.mapIndexed { index, sUri ->
                    "path$index" to sUri.uri.toString()
                }.toTypedArray()
            )).build()

            val fileWork = OneTimeWorkRequestBuilder<UploadWorker>()
                .setInputData(taskData)
                .build()

            workManager.beginWith(fileWork).enqueue()

            val id = fileWork.id

            // LiveData hands a new observer the latest value, so a state reached between enqueue
            // and observe is still delivered.
            val liveData = workManager.getWorkInfoByIdLiveData(id)
            liveData.observe(owner) { workInfo ->
                handleWorkData(owner, cont, workInfo!!)
                if (workInfo.state.isFinished) liveData.removeObservers(owner)
            }

            // Recorded right after enqueueing, so a later call with one of these URIs finds this
            // id in subscribeOnUploading and waits on this work.
            sUris.forEach { f ->
                val pair = messageId to f.uri.toString()
                uploadQueueKeys[f.uri.toString()] = id

                pathMessagesRelation.add(pair)
                subscriptionQueue.remove(f.uri.toString())
            }
        })
    }

    fun handleWorkData(
        owner: LifecycleOwner,
        cont: CancellableContinuation<List<String?>>,
        workInfo: WorkInfo
    ) {
        val outputData = workInfo.outputData
        // Null when the work put no "files" array in its output.
        val resultUris = outputData.getStringArray("files")?.toList()

        // A failed work returns here, so its files are never reported as loaded.
        if (workInfo.state == WorkInfo.State.FAILED) {
            resultUris?.forEach {
                owner.lifecycleScope.launch {
                    mutableStateFlow.emit(
                        FileDownloadProgressState.FailedLoad(
                            uriPath = it!!,
                            cid = null,
                            isCancel = false
                        )
                    )
                }
                forgetUpload(it)
            }

            val exception = OpenFileException()
            // isActive guards against resuming twice, which would throw, and against resuming a
            // cancelled coroutine.
            if (cont.isActive) cont.resumeWithException(exception)
            return
        }

        // A work that has not finished is still in progress
        if (!workInfo.state.isFinished) {
            showProgress(owner, workInfo.progress)
            return
        }

        // CANCELLED also counts as finished and reaches this branch; with no "files" array it
        // resumes with an empty list.
        resultUris?.forEach {
            // Emitted in a coroutine because emit suspends and the observer callback is not a
            // suspend function.
            owner.lifecycleScope.launch {
                mutableStateFlow.emit(FileDownloadProgressState.SuccessLoad(uriPath = it!!))
            }
            forgetUpload(it)
        }
        if (cont.isActive) cont.resume(resultUris ?: emptyList())
    }

    private fun showProgress(owner: LifecycleOwner, progressData: Data) {
        owner.lifecycleScope.launch {
            // Progress without a "path" entry emits nothing; a missing "progress" reads as 0.
            val path = progressData.getString("path") ?: return@launch
            val progress = progressData.getFloat("progress", 0f)
            mutableStateFlow.emit(
                FileDownloadProgressState.ProgressUpload(
                    uriPath = path,
                    progress = progress
                )
            )
            logger.debug("HCMessagesSender", "Progress $path: $progress")
        }
    }

    fun cancelUpload(
        lifecycleOwner: LifecycleOwner,
        uriPath: String,
        cid: String
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Counts how many messages reference this URI, for example messages m1 and m2 both
            // holding URI A gives 2, so the shared work keeps running and only this message's link
            // is dropped.
            val sameUriUploadCount = pathMessagesRelation.filter {
                it.second == uriPath
            }.size

            val isUploadProcessing = sameUriUploadCount > 1

            // A URI with no tracked work ends here without emitting any state.
            val id = uploadQueueKeys[uriPath]
                ?: run {
                    logger.debug("HCMessagesSender", "Upload worker not found")
                    return@launch
                }

            if (!isUploadProcessing) {
                // Cancelling stops every URI batched in the same work, so the loop below reports
                // each of the others as a failed, non-user-cancelled load.
                WorkManager.getInstance(context).cancelWorkById(id)

                // filter copies matching entries into a new map, so forgetting them inside the
                // loop does not disturb the iteration.
                uploadQueueKeys.filter { it.value == id && it.key != uriPath }.keys.forEach {
                    mutableStateFlow.emit(
                        FileDownloadProgressState.FailedLoad(uriPath = it, cid = null, isCancel = false)
                    )
                    forgetUpload(it)
                }
                forgetUpload(uriPath)
            }

            // Emitted in both branches, tagged with the caller's cid and isCancel true.
            mutableStateFlow.emit(
                FileDownloadProgressState.FailedLoad(
                    uriPath = uriPath,
                    cid = cid,
                    isCancel = true
                )
            )

            pathMessagesRelation.remove(cid to uriPath)
            logState()
        }
    }

    private fun logState() {
        Log.d("UploadWarden", "uploadQueueKeys: $uploadQueueKeys")
        Log.d("UploadWarden", "pathMessagesRelation: $pathMessagesRelation")
        Log.d("UploadWarden", "subscriptionQueue: $subscriptionQueue")
    }

    private fun forgetUpload(tUri: String?) {
        uploadQueueKeys.remove(tUri)
        // Drops the URI's links to every message, not only one, by collecting the matching pairs
        // first and removing them in one call.
        pathMessagesRelation.removeAll(pathMessagesRelation.filter { it.second == tUri }.toSet())

        subscriptionQueue.remove(tUri)

        logState()
    }

    sealed class FileDownloadProgressState(
        open val uriPath: String?
    ) {

        data class FailedLoad(
            override val uriPath: String,
            val cid: String?,
            val isCancel: Boolean
        ) : FileDownloadProgressState(uriPath)

        data class SuccessLoad(
            override val uriPath: String
        ) : FileDownloadProgressState(uriPath)

        data class ProgressUpload(
            override val uriPath: String,
            val progress: Float
        ) : FileDownloadProgressState(uriPath)

        /**
         * The private constructor lets only code inside this class create it, and it always
         * carries a null uriPath.
         */
        class ProgressDownload private constructor() : FileDownloadProgressState(null)
    }
}
