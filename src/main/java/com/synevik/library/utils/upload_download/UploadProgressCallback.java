/*
 * Forwards each upload progress value to the worker: invoke unboxes its argument as a Float and
 * passes it to the worker's launchProgressUpdate, together with the scope, worker and uri captured
 * at construction, then returns Unit.
 */
package com.synevik.library.utils.upload_download;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class UploadProgressCallback implements Function1 {
    public final CoroutineScope scope;
    public final UploadWorker worker;
    public final String uri;

    public UploadProgressCallback(CoroutineScope scope, UploadWorker worker, String uri) {
        this.scope = scope;
        this.worker = worker;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object o) {
        float progress = (Float) o;
        worker.launchProgressUpdate(scope, worker, uri, progress);
        return kotlin.Unit.INSTANCE;
    }
}
