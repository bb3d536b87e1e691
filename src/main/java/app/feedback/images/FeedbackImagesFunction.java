/*
 * Holds a mode and a feedback image adapter behind Kotlin's one-argument function interface.
 * invoke first casts its argument to Integer, so any other type fails with ClassCastException, and
 * a null fails with NullPointerException when it is unboxed.
 */
package app.feedback.images;

import com.app.foodmandu.mvpArch.feature.shared.adapter.feedback.FeedbackSendImagesAdapter;

import kotlin.jvm.functions.Function1;

public final class FeedbackImagesFunction implements Function1 {
    public final int mode;
    public final FeedbackSendImagesAdapter adapter;

    public FeedbackImagesFunction(FeedbackSendImagesAdapter feedbackSendImagesAdapter, int mode) {
        this.mode = mode;
        this.adapter = feedbackSendImagesAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        switch (mode) {
            case 0:
                adapter.getClass();
                throw null;
            default:
                adapter.getClass();
                throw null;
        }
    }
}
