/*
 * Starts a chat file download as a Kotlin no-argument callback. It makes the chat fragment the
 * downloader's listener, registers the downloader's completion receiver, then passes on the URL,
 * file name and open-after flag.
 */
package com.synevik.library.ui.screens.chat.chat;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.synevik.library.utils.upload_download.DownloaderDelegate;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChatDownloadStarter implements Function0 {
    public final HcChatFragment fragment;
    public final String url;
    public final String fileName;
    public final boolean openAfterDownload;

    public ChatDownloadStarter(HcChatFragment fragment, String url, String fileName, boolean openAfterDownload) {
        this.fragment = fragment;
        this.url = url;
        this.fileName = fileName;
        this.openAfterDownload = openAfterDownload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The Lazy is read three times below. A Kotlin Lazy keeps its value once initialized, so
        // every read refers to the same delegate.
        Lazy downloaderDelegate = fragment.getDownloader();
        ((DownloaderDelegate) downloaderDelegate.getValue()).setListener(fragment);
        DownloaderDelegate delegate = (DownloaderDelegate) downloaderDelegate.getValue();
        Context context = delegate.getContext();
        // Without a context no receiver is registered, but the download below still starts.
        if (context != null) {
            // Listen for the system broadcast sent when a download finishes
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            ContextCompat.registerReceiver(context, delegate.getDownloadReceiver(), filter, ContextCompat.RECEIVER_EXPORTED);
        }
        ((DownloaderDelegate) downloaderDelegate.getValue()).download(url, fileName, openAfterDownload);
        return Unit.INSTANCE;
    }
}
