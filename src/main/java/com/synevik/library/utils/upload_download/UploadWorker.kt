/*
 * Uploads the files listed in this worker's input data to a remote API and turns the per-file
 * outcomes into one WorkManager result. doWork collects the URIs, and startUpload runs uploadUri
 * for every file at the same time, then merges the results. uploadUri reuses a stored record when
 * its size matches. Otherwise it marks the record UPLOADING, reads the whole file into memory,
 * sends it as a multipart part that reports progress, and writes UPLOADED or ERROR back through
 * FilesDao. Progress is published with setProgressAsync as a value times 100, keyed by the file's
 * path.
 */
package com.synevik.library.utils.upload_download

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.concurrent.futures.await
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import java.net.URLEncoder

/**
 * Result.Success and Result.Failure are built directly with their constructors below, which this
 * suppression covers.
 */
@SuppressLint("RestrictedApi")
internal class UploadWorker(private val appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * All three dependencies come from the hcKoin container and are resolved on first use, not
     * when the worker is constructed.
     */
    private val remoteRepository by lazy { hcKoin().get<HcRemoteRepository>() }
    private val filesDao by lazy { hcKoin().get<FilesDao>() }
    internal val logger by lazy { hcKoin().get<HcLogger>() }

    override suspend fun doWork(): Result {
        // Only entries whose key starts with "path" become files. Each value is parsed from its
        // toString form, and all other keys are ignored.
        val files: List<SUri> = inputData.keyValueMap.mapNotNull { (key, value) ->
            return@mapNotNull if (key.startsWith("path")) {
                SUri(appContext, Uri.parse(value.toString()))
            } else {
                null
            }
        }
        return startUpload(files)
    }

    private suspend fun startUpload(files: List<SUri>): Result = coroutineScope {
        // The read and upload steps inside uploadUri catch their own exceptions and return
        // Failure, so one bad file does not cancel its siblings.
        val workers = files.map { async { uploadUri(it) } }.awaitAll()
        val failedWorkers = workers.filterIsInstance<Result.Failure>()
        val doneWorkers = workers.filterIsInstance<Result.Success>()
        // Only successes that carry a "path" string count as uploaded.
        val uploadedFiles = doneWorkers.mapNotNull { it.outputData.getString("path")}.toTypedArray()
        // The empty check comes first, so input with no "path" keys also ends as a Failure. With
        // three files and one failure, the else branch returns Success listing two paths plus a
        // message for the failed one.
        return@coroutineScope when {
            uploadedFiles.isEmpty() -> {
                Result.Failure(workDataOf("message" to "Failed to upload all files"))
            }
            failedWorkers.isEmpty() -> {
                Result.Success(workDataOf("files" to uploadedFiles))
            }
            failedWorkers.size == workers.size -> {
                Result.Failure(
                    workDataOf("message" to "Failed to upload all files" +
                            "\n - ${failedWorkers.joinToString("\n - ") { getFailureMessage(it) }}")
                )
            }
            else -> {
                Result.Success(
                    workDataOf(
                        "files" to uploadedFiles,
                        "message" to "Failed to upload some files" +
                                "\n - ${failedWorkers.joinToString("\n - ") { getFailureMessageText(it) }}"
                    )
                )
            }
        }
    }

    private suspend fun uploadUri(sUri: SUri): Result = coroutineScope {
        // Database rows are keyed by the URI string. A size match is taken to mean the file is
        // already on the server.
        val fileInDb = filesDao.getById(sUri.uri.toString())
        if (fileInDb != null && fileInDb.size == sUri.size) {
            logger.debug("HCLog", "File already uploaded: ${fileInDb.url}")
            // The stored type fills both "format" and "mimeType" here.
            return@coroutineScope Result.Success(workDataOf(
                Pair("originalFilename", fileInDb.name),
                Pair("url", fileInDb.url),
                Pair("format", fileInDb.type),
                Pair("cdnName", fileInDb.cdnName),
                Pair("size", fileInDb.size),
                Pair("mimeType", fileInDb.type),
                Pair("path", sUri.uri.toString())
            ))
        }
        // The status is set before any reading, so a later exception can flip it to ERROR.
        filesDao.updateStatus(sUri.uri.toString(), DFile.Status.UPLOADING)
        try {
            // A null stream becomes an exception, which the catch below turns into a Failure for
            // this file.
            val inputStream = appContext.contentResolver.openInputStream(sUri.uri) ?: throw IllegalStateException("Can't read file")
            val part = createFilePart(
                fileName = sUri.name ?: "",
                mimeType = sUri.mimeType,
                file = inputStream.use { it.readBytes() },
                progressCallback = { progress: Float ->
                    launchProgressUpdate(this, this@UploadWorker, sUri.uri.toString(), progress)
                }
            )
            val response = remoteRepository.api.uploadFileAsync(part)
            val originalFilename =
                withContext(Dispatchers.IO) {
                    // makeFileName runs on the IO dispatcher.
                    response.makeFileName()
                }
            val data = workDataOf(
                Pair("originalFilename", originalFilename),
                Pair("url", response.url),
                Pair("format", response.format),
                Pair("cdnName", response.cdnName),
                Pair("size", response.size ?: 0L),
                Pair("mimeType", sUri.mimeType),
                Pair("path", sUri.uri.toString())
            )
            // An existing row keeps its local uri, name, size and type and takes cdnName and url
            // from the response. A new row takes name and size from the response, using "" or 0
            // when they are null.
            val file = filesDao.getById(sUri.uri.toString())
            if (file != null) {
                filesDao.update(DFile(
                    file.uri,
                    file.name,
                    response.cdnName ?: "",
                    file.size,
                    response.url ?: "",
                    file.type,
                    DFile.Status.UPLOADED
                ))
            } else {
                filesDao.insert(DFile(
                    sUri.uri.toString(),
                    originalFilename ?: "",
                    response.cdnName ?: "",
                    response.size ?: 0L,
                    response.url ?: "",
                    sUri.mimeType,
                    DFile.Status.UPLOADED
                ))
            }
            Result.Success(data)
        } catch (e: Exception) {
            logger.error("HCLog", "Upload error: ${e.localizedMessage}")
            e.printStackTrace()
            // The message stored with the failure may be null if the exception has no message.
            filesDao.updateStatus(sUri.uri.toString(), DFile.Status.ERROR)
            Result.Failure(workDataOf(
                Pair("path", sUri.uri.toString()),
                Pair("message", e.localizedMessage)
            ))
        }
    }

    private fun createFilePart(
        fileName: String,
        mimeType: String,
        file: ByteArray,
        progressCallback: (Float) -> Unit
    ): MultipartBody.Part {
        // The name is URL-encoded for the header, so "a b.pdf" becomes "a+b.pdf".
        val originalFilename = URLEncoder.encode(fileName, "utf-8")
        val requestBody = file.toRequestBody(mimeType.toMediaType(), 0, file.size)
        // The counting body gets both the raw bytes and the request body and passes its progress
        // values straight to the callback.
        val fileCountingRequestBody =
            CountingRequestBody(file, requestBody) { n: Float ->
                progressCallback(n)
            }
        return MultipartBody.Part.create(
            Headers.Builder().add(
                "Content-Disposition",
                "form-data; name=\"file\"; filename=\"" + originalFilename + "\""
            ).build(),
            fileCountingRequestBody
        )
    }

    fun launchProgressUpdate(scope: CoroutineScope, worker: UploadWorker, uri: String, progress: Float) {
        // Runs in the caller's scope, and the progress is multiplied by 100, so 0.25 is published
        // as 25.0.
        scope.launch {
            val data: Data = workDataOf(
                "progress" to progress * 100,
                "path" to uri
            )
            worker.setProgressAsync(data).await()
        }
    }

    private fun getFailureMessage(it: Result.Failure) = it.outputData.getString("message") ?: ""

    private fun getFailureMessageText(it: Result.Failure) = it.outputData.getString("message") ?: ""

    /**
     * Calls launchEach with n, n-1, down to 0 and waits delay after each call, giving n+1 calls. A
     * negative n makes no calls.
     */
    private suspend fun countdown(delay: Long, launchEach: (Int) -> Unit, n: Int) {
        var current = n
        while (current >= 0) {
            launchEach(current--)
            delay(delay)
        }
    }

    /**
     * Returns the same container the lazy fields resolve from.
     */
    override fun getKoin(): Koin = hcKoin()

    companion object
}
