/*
 * Tracks the upload of one file for a lifecycle-bound view. subscribeByPath checks the injected
 * upload tracker's queues and shows the loading state. If the file is uploading, it collects that
 * path's progress events in the lifecycle scope. Subclasses draw visibility and progress, while
 * failure and success end the loading through cancelLoading, which hides it and stops the
 * collector. Each new subscription cancels the previous one, so one delegate follows one file at a
 * time.
 */
package com.synevik.library.utils.views.messages

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.utils.appKoin
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class LoadingDelegate(private val lifecycleOwner: LifecycleOwner) : KoinComponent {

    /**
     * Resolved lazily from the Koin instance returned by getKoin.
     */
    private val uploadWarden: UploadWarden by inject()
    private val logger: HcLogger by inject()

    private var fileName: String? = null

    private var loadingTag = ""

    private var job: Job? = null

    abstract fun setLoadingVisible(isVisible: Boolean)
    abstract fun onProgress(progress: Float)
    /**
     * The default hides the loading and stops collecting. An override that skips super still ends
     * loading, because the collector calls cancelLoading right after onFailed.
     */
    open fun onFailed(cancelled: Boolean) {
        cancelLoading()
    }

    fun subscribeByPath(fileName: String?, loadingTag: String) {
        // Any earlier collector is dropped first, even when the new name turns out to be null.
        job?.cancel()
        job = null
        if (fileName == null) {
            logger.debug("LoadingDelegate", "Can't subscribe. The fileName is null")
            return
        }
        this.fileName = fileName
        this.loadingTag = loadingTag

        // A file counts as uploading if it appears in any of the three tracker structures. The
        // pending map is keyed by the tag-and-name pair.
        val isUpload = uploadWarden.uploadQueueKeys[fileName] != null ||
                uploadWarden.pendingUploads[loadingTag to fileName] != null ||
                uploadWarden.subscriptionQueue.contains(fileName)
        logger.debug("LoadingDelegate", "isUpload: $isUpload")
        setLoadingVisible(isUpload)
        if (isUpload) {
            val nameToCheck = fileName
            job = lifecycleOwner.lifecycleScope.launch {
                uploadWarden.stateFlow
                    .filter { fileProgressState ->
                        fileProgressState.uriPath == nameToCheck
                    }
                    .collect {
                        when (it) {
                            is UploadWarden.FileDownloadProgressState.FailedLoad -> {
                                // A cancellation that belongs to another load is ignored
                                if (it.cid != loadingTag && it.isCancel) return@collect
                                onFailed(it.isCancel)
                                cancelLoading()
                            }
                            is UploadWarden.FileDownloadProgressState.ProgressDownload -> {
                                setLoadingVisible(true)
                                // Download events carry no progress value here, so the indicator
                                // is reset to zero.
                                onProgress(0f)
                            }
                            is UploadWarden.FileDownloadProgressState.ProgressUpload -> {
                                setLoadingVisible(true)
                                onProgress(it.progress)
                            }
                            is UploadWarden.FileDownloadProgressState.SuccessLoad -> {
                                cancelLoading()
                            }
                        }
                    }
            }

            setLoadingVisible(true)
        }
    }

    fun cancelLoading() {
        setLoadingVisible(false)
        job?.cancel()
        job = null
    }

    /**
     * Injection in this class resolves against the Koin returned by appKoin.
     */
    override fun getKoin(): Koin = appKoin()

    companion object {}
}
