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
        // The argument must be a ListenableWorker.Result.Failure or the cast throws. Both variants
        // give the failure's "message" output, or "" when it has none.
        ListenableWorker.Result.Failure failure = (ListenableWorker.Result.Failure) o;
        String message = failure.getOutputData().getString("message");
        // The variant selects which failure mapping is applied
        switch (variant) {
            case 0:
                return message != null ? message : "";
            default:
                return message != null ? message : "";
        }
    }
}
