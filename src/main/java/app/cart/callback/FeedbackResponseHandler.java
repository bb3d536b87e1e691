/*
 * Turns a Retrofit Response from a feedback request into one signal on a SingleEmitter. A
 * successful response with a body goes to MiscHelpers.emitResponseBody, and status 503 goes to
 * MiscHelpers.emitError. Any other case reads the error body text and emits the Throwable built by
 * BaseRepository.Companion.errorFromResponse. All three branches of the $kind switch run this same
 * logic, and anything thrown, including a checked IOException from reading the error body, is
 * rethrown unchanged through sneakyThrow.
 */
package app.cart.callback;

import app.api.rx.MiscHelpers;

import com.app.foodmandu.feature.shared.base.BaseRepository;
import com.app.foodmandu.mvpArch.feature.repository.SendFeedbackRepository;

import io.reactivex.SingleEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class FeedbackResponseHandler implements Function1<Object, Object> {
    public final int $kind;
    /**
     * Each invoke calls exactly one of the three emit paths on it.
     */
    public final SingleEmitter emitter;
    public final SendFeedbackRepository repository;

    public FeedbackResponseHandler(SingleEmitter singleEmitter, SendFeedbackRepository sendFeedbackRepository, int n) {
        this.$kind = n;
        this.emitter = singleEmitter;
        this.repository = sendFeedbackRepository;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int n3 = this.$kind;
            // The cast throws ClassCastException for anything but a Response; the catch below
            // rethrows it unchanged.
            Response response = (Response) object;
            switch (n3) {
                default: {
                    // A 2xx response with a null body is not treated as success: it fails the 503
                    // test and reaches the else branch, where errorBody() is null for a successful
                    // Retrofit response, so errorFromResponse gets, say, code 204 and a null
                    // string.
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // OkHttp's string() reads and closes the body and can throw IOException;
                        // without an error body the message passed on is null.
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        // Throws NullPointerException when repository is null, before any error is
                        // emitted.
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
                case 0: {
                    if (response.isSuccessful() && response.body() != null) {
                        MiscHelpers.emitResponseBody(response, this.emitter);
                    } else if (response.code() == 503) {
                        MiscHelpers.emitError("503", this.emitter);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        String string = errorBody != null ? errorBody.string() : null;
                        Integer code = response.code();
                        this.repository.getClass();
                        this.emitter.onError(BaseRepository.Companion.errorFromResponse(code, string));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // Catches Throwable so the checked IOException can leave invoke, which declares none
            // under Function1.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased and never fails at run time, so the original throwable propagates
        // with its own type; the RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) throwable;
    }
}
