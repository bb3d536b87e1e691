package com.synevik.library.utils.upload_download;

import androidx.work.ListenableWorker;

import kotlin.jvm.functions.Function1;

public final class UploadFailureMapper implements Function1 {
    public final int variant;

    public UploadFailureMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o) {
        int variant = this.variant;
        // The argument must be a ListenableWorker.Result.Failure or the cast throws. Variant 0
        // uses describeFailure; every other value uses describeFailureText.
        ListenableWorker.Result.Failure failure = (ListenableWorker.Result.Failure) o;
        // The variant selects which failure mapping is applied
        switch (variant) {
            case 0:
                return UploadWorker$startUpload$2.describeFailure(failure);
            default:
                return UploadWorker$startUpload$2.describeFailureText(failure);
        }
    }
}
